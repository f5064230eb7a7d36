/*
 * Records each buffering percentage the MediaPlayer reports in the video view's cachedPercent,
 * which getBufferPercentage then returns to a media controller.
 */
package com.db.android.api.view;

import android.media.MediaPlayer;

import com.ali.fixHelper;

final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
  private DBVideoView videoView;

  // Binds the native method bodies of this class through fixHelper.
  static {
    fixHelper.fixfunc(new int[]{638, 639});
  }
  
  BufferingListener(DBVideoView videoView) {
    this.videoView = videoView;
  }
  
  @Override
  public final void onBufferingUpdate(final MediaPlayer mp, final int percent) {
    videoView.cachedPercent = percent;
  }

}
