package com.db.android.api.bitmap.core;

/**
 * Loads the bitmaps that the views show.
 */
public class BitmapWorker {
}
