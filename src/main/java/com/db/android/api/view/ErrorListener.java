/*
 * Passes MediaPlayer errors to DBVideoView.onMediaError, which marks the view as failed. The
 * returned boolean tells MediaPlayer whether the client handled the error. openVideo also calls
 * this directly when the data source is rejected.
 */
package com.db.android.api.view;

import android.media.MediaPlayer;

import com.ali.fixHelper;

final class ErrorListener implements MediaPlayer.OnErrorListener {
  private DBVideoView videoView;

  // Binds the native method bodies of this class through fixHelper.
  static {
    fixHelper.fixfunc(new int[]{887, 888});
  }
  
  ErrorListener(DBVideoView videoView) { 
    this.videoView = videoView;
  }
  
  @Override
  public final boolean onError(final MediaPlayer mp, final int framework_err, final int impl_err) {
    return videoView.onMediaError(mp, framework_err, impl_err);
  }
  
}
