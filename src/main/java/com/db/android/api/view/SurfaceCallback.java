/*
 * Ties the surface lifecycle to the video view. Creation hands over the holder and opens any
 * pending video, size changes re-read the video dimensions, and destruction drops the holder and
 * releases the player. DBVideoView registers one instance in its constructors.
 */
package com.db.android.api.view;

import android.view.SurfaceHolder;

import com.ali.fixHelper;

final class SurfaceCallback implements SurfaceHolder.Callback {
  private DBVideoView videoView;

  // Binds the native method bodies of this class through fixHelper.
  static {
    fixHelper.fixfunc(new int[]{634, 635, 636, 637});
  }

  SurfaceCallback(DBVideoView videoView) {
    this.videoView = videoView;
  }
  
  @Override
  public final void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
    videoView.updateSurfaceSize();
  }
  
  @Override
  public final void surfaceCreated(final SurfaceHolder holder) {
    videoView.attachSurface();
  }

  @Override
  public final void surfaceDestroyed(final SurfaceHolder holder) {
    videoView.detachSurface();
  }
  
}
