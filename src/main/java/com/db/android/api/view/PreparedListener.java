package com.db.android.api.view;

import android.media.MediaPlayer;

import com.ali.fixHelper;

final class PreparedListener implements MediaPlayer.OnPreparedListener {
  private DBVideoView videoView;

  // Binds the native method bodies of this class through fixHelper.
  static {
    fixHelper.fixfunc(new int[]{916, 917});
  }
  
  PreparedListener(DBVideoView videoView) {
    this.videoView = videoView;
  }
  
  /**
   * MediaPlayer calls this once preparation finishes. Only after that may start or seekTo be used.
   */
  @Override
  public final void onPrepared(final MediaPlayer mp) {
    videoView.onMediaPrepared(mp);
  }
  
}
