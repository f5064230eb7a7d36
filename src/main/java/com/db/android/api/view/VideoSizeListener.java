/*
 * When the player reports new video dimensions, asks the view to re-read them and resize its
 * surface and layout; zero sizes are ignored there.
 */
package com.db.android.api.view;

import android.media.MediaPlayer;

import com.ali.fixHelper;

final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
  private DBVideoView videoView;

  // Binds the native method bodies of this class through fixHelper.
  static {
    fixHelper.fixfunc(new int[]{914, 915});
  }
  
  VideoSizeListener(DBVideoView videoView) {
    this.videoView = videoView;
  }
  @Override
  public final void onVideoSizeChanged(final MediaPlayer mp, final int width, final int height) {
    videoView.updateSurfaceSize();
  }
  
}
