/*
 * Wraps ImageView so an Animatable drawable plays while it is shown: setImageDrawable stops the
 * drawable being replaced and starts the new one.
 */
package com.db.android.api.gif;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * An ImageView that plays what it shows: an animated drawable set on it is started, and the one
 * it replaces is stopped.
 */
public class GifImageView extends ImageView {

  public GifImageView(Context context) {
    super(context);
  }

  @Override
  public void setImageDrawable(Drawable drawable) {
    Drawable old = getDrawable();
    // The same drawable set again is not stopped, so it keeps running; start() is then called on
    // it while it already runs.
    if (old instanceof Animatable && old != drawable) {
      ((Animatable) old).stop();
    }
    super.setImageDrawable(drawable);
    if (drawable instanceof Animatable) {
      ((Animatable) drawable).start();
    }
  }
}
