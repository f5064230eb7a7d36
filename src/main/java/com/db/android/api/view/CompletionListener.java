package com.db.android.api.view;

import android.media.MediaPlayer;

import com.ali.fixHelper;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
  private DBVideoView videoView;

  // Binds the native method bodies of this class through fixHelper.
  static {
    fixHelper.fixfunc(new int[]{878, 879});
  }
  
  CompletionListener(DBVideoView videoView) {
    this.videoView = videoView;
  }
  
  /**
   * Called when playback reaches the end. It is not called while looping is enabled on the player.
   */
  @Override
  public final void onCompletion(final MediaPlayer mp) {
    videoView.onMediaCompleted(mp);
  }
}
