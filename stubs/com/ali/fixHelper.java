/*
 * Stand-in for the protection runtime that bound the views' native method bodies. It is not to be
 * had here, and the bodies are now written in Java, so binding them is a no-op.
 */
package com.ali;

public class fixHelper {
  public static void fixfunc(int[] ids) {
  }
}
