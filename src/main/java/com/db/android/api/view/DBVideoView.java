/*
 * Plays a video from a URI onto this SurfaceView through a MediaPlayer and answers MediaController
 * queries about position, duration and play state. A player is built only once both a URI and a
 * surface holder exist. setVideoPath supplies the URI, and SurfaceCallback supplies the holder
 * through attachSurface; losing the surface releases the player. Small listener classes forward
 * player callbacks to the package-private onMedia* methods. currentState tracks what the player
 * has reached, while targetState records what the caller asked for, so a start or seek issued
 * during preparation is applied when preparation ends.
 */
package com.db.android.api.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.MediaController;

import java.io.IOException;

import com.ali.fixHelper;
import com.db.android.api.bitmap.core.BitmapWorker;

/**
 * SurfaceView-based video view implementing {@link MediaController.MediaPlayerControl}.
 */
public class DBVideoView extends SurfaceView implements MediaController.MediaPlayerControl {

  private String TAG;

  private Uri videoUri;
  private int duration;

  // all possible internal states
  private static int STATE_ERROR    = -1;
  private static int STATE_IDLE     = 0;
  private static int STATE_PREPARING  = 1;
  private static int STATE_PREPARED   = 2;
  private static int STATE_PLAYING  = 3;
  private static int STATE_PAUSED     = 4;
  private static int STATE_COMPLETED    = 5;
  private static int STATE_SUSPENDED    = 6;
  private static int STATE_RESUMING       = 7;

  /**
   * Set by openVideo, the prepared, completion and error callbacks, start, pause and
   * releasePlayer.
   */
  private int currentState;
  /**
   * Consulted in onMediaPrepared, where STATE_PLAYING causes an automatic start.
   */
  private int targetState;

  private int seekPosition;
  private int videoWidth;
  private int videoHeight;
  private int surfaceWidth;
  private int surfaceHeight;
  /**
   * 1 after setFullScreen(true), making onMeasure fill the offered space; 0 keeps the video's
   * aspect ratio.
   */
  private int videoLayout;
	  
  private SurfaceHolder surfaceHolder;
  private MediaPlayer mediaPlayer;
  private MediaController mediaController;
  
  private BitmapWorker bitmapWorker;
  
  private MediaPlayer.OnCompletionListener mOnCompletionListener;
  private MediaPlayer.OnCompletionListener completionListener;
  private MediaPlayer.OnPreparedListener preparedListener;
  private MediaPlayer.OnErrorListener errorListener;
  private MediaPlayer.OnBufferingUpdateListener bufferingListener;
  private MediaPlayer.OnVideoSizeChangedListener videoSizeListener;
  private SurfaceHolder.Callback surfaceCallback;
  
  /**
   * Reset to 0 for each new player, so a new source never reports the previous one's buffering.
   */
  protected int cachedPercent;
  private boolean surfaceReady;
  private boolean mediaPrepared;
  private boolean startRequested;
  private boolean controllerShown;
  private boolean userPaused;
  private boolean mediaCompleted;
  
  /**
   * Seek requested before the player could seek; 0 means none pending, so an early seek to 0 is
   * not replayed.
   */
  private int seekWhenPrepared;
  
  private boolean looping;
  private MediaPlayer.OnErrorListener mOnErrorListener;
  private MediaPlayer.OnPreparedListener mOnPreparedListener;
  private Context mContext;
  private int bufferPercentage;

  // Binds the native method bodies of this class through fixHelper.
  static {
    fixHelper.fixfunc(new int[]{1034, 1035, 1036, 1037, 1038, 1039, 1040, 1041, 1042, 1043, 1044, 1045, 1046, 1047,
        1048, 1049, 1050, 1051, 1052, 1053, 1054, 1055, 1056, 1057, 1058, 1059, 1060, 1061, 1062, 1063, 1064,
        1065, 1066, 1067, 1068, 1069, 1070, 1071, 1072, 1073, 1074, 1075, 1076, 1077});
  }
  
  public DBVideoView(Context context) {
    super(context);
    mContext = context;
    getHolder().addCallback(surfaceCallback = new SurfaceCallback(this));
  }

  public DBVideoView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
    mContext = context;
  }

  public DBVideoView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    mContext = context;
    getHolder().addCallback(surfaceCallback = new SurfaceCallback(this));
 
  }

  /**
   * Applies a measure spec to a wanted size, e.g. wanting 1280 gives 720 under AT_MOST 720, 500
   * under EXACTLY 500, and 1280 when unspecified.
   */
  private static int resolveAdjustedSize(int desiredSize, int measureSpec) {
    int mode = View.MeasureSpec.getMode(measureSpec);
    int size = View.MeasureSpec.getSize(measureSpec);
    switch (mode) {
      case View.MeasureSpec.AT_MOST:
        desiredSize = Math.min(desiredSize, size);
        break;
      case View.MeasureSpec.EXACTLY:
        desiredSize = size;
        break;
      default:
        break;
    }
    return desiredSize;
  }

  
  /**
   * Drops any pending seek from the previous source, then requests layout because the new video's
   * size can differ.
   */
  private void setVideoURI(Uri uri) {
    videoUri = uri;
    seekWhenPrepared = 0;
    openVideo();
    requestLayout();
    invalidate();
  }
  
  /**
   * Zero width or height means the player does not yet know the size, so the surface and layout
   * are left unchanged until a later callback.
   */
  void updateSurfaceSize() {
    if (mediaPlayer == null) {
      return;
    }
    videoWidth = mediaPlayer.getVideoWidth();
    videoHeight = mediaPlayer.getVideoHeight();
    if (videoWidth != 0 && videoHeight != 0) {
      getHolder().setFixedSize(videoWidth, videoHeight);
      requestLayout();
    }
  }
  
  /**
   * Returns quietly when either the URI or the holder is missing; the other side retries later,
   * since attachSurface and setVideoURI both call this.
   */
  private void openVideo() {
    if (videoUri == null || surfaceHolder == null) {
      return;
    }
    // Only one player may own the surface, so any earlier one is reset and released first.
    releasePlayer();
    mediaPlayer = new MediaPlayer();
    mediaPlayer.setOnPreparedListener(preparedListener = new PreparedListener(this));
    mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener = new VideoSizeListener(this));
    mediaPlayer.setOnCompletionListener(completionListener = new CompletionListener(this));
    mediaPlayer.setOnErrorListener(errorListener = new ErrorListener(this));
    mediaPlayer.setOnBufferingUpdateListener(bufferingListener = new BufferingListener(this));
    cachedPercent = 0;
    try {
      mediaPlayer.setDataSource(mContext, videoUri);
    } catch (IOException | IllegalArgumentException e) {
      // A bad source goes through the same path as player errors, so the view ends in STATE_ERROR
      // and the client error listener is notified; preparation is never started.
      errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
      return;
    }
    mediaPlayer.setDisplay(surfaceHolder);
    mediaPlayer.setScreenOnWhilePlaying(true);
    // Returns at once; PreparedListener later calls onMediaPrepared when the player is ready.
    mediaPlayer.prepareAsync();
    currentState = STATE_PREPARING;
  }

  /**
   * STATE_PREPARED is set first so that seekTo and start below act on the player instead of only
   * recording requests.
   */
  void onMediaPrepared(MediaPlayer mp) {
    currentState = STATE_PREPARED;
    updateSurfaceSize();
    if (seekWhenPrepared != 0) {
      seekTo(seekWhenPrepared);
    }
    if (mOnPreparedListener != null) {
      mOnPreparedListener.onPrepared(mp);
    }
    if (targetState == STATE_PLAYING) {
      start();
    }
  }

  void onMediaCompleted(MediaPlayer mp) {
    currentState = targetState = STATE_COMPLETED;
    if (mOnCompletionListener != null) {
      mOnCompletionListener.onCompletion(mp);
    }
  }

  /**
   * The result is true only when a client listener exists and reports the error handled; when
   * MediaPlayer itself raised the error, a false result makes it call the completion listener
   * next.
   */
  boolean onMediaError(MediaPlayer mp, int what, int extra) {
    currentState = targetState = STATE_ERROR;
    return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
  }
  
	void attachSurface() {
    surfaceHolder = getHolder();
    openVideo();
  }
          
  /**
   * The URI and targetState are kept, so the next surfaceCreated reopens the video and restarts it
   * if it was playing, from the beginning unless a seek is still pending.
   */
  void detachSurface() {
    surfaceHolder = null;
    releasePlayer();
  }
  
  private native void seekInternal(int duration);
  
  /**
   * Leaves targetState alone; stopPlayback resets it separately when playback should not resume.
   */
  private void releasePlayer() {
    if (mediaPlayer != null) {
      mediaPlayer.reset();
      mediaPlayer.release();
      mediaPlayer = null;
      currentState = STATE_IDLE;
    }
  }
  
  private native void pauseInternal();
  
  private native void rewind();
  
  private native void setMediaController(final MediaController controller);
  
  private native boolean canOpen();
  
  /**
   * True for every state except error, idle and preparing, and only while a player exists.
   */
  private boolean isInPlaybackState() {
    return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
        && currentState != STATE_PREPARING;
  }
  
  private native boolean isPrepared();
  
  private native boolean isCompleted();
  
  private native boolean isPaused();
  
  private native int getCurrentPositionInternal();
  
  @Override
  public int getAudioSessionId() {
    return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
  }
  
  @Override
  public int getBufferPercentage() {
    return mediaPlayer != null ? cachedPercent : 0;
  }

  @Override
  public int getCurrentPosition() {
    return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
  }
  
  @Override
  public int getDuration() {
    // -1 signals an unknown duration while no prepared player exists.
    return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
  }

  @Override
  public boolean canPause() {
    return isInPlaybackState();
  }

  @Override
  public boolean canSeekBackward() {
    return isInPlaybackState();
  }

  @Override
  public boolean canSeekForward() {
    return isInPlaybackState();
  }
  
  @Override
  public boolean isPlaying() {
    return isInPlaybackState() && mediaPlayer.isPlaying();
  }
  
  private native void setLooping(boolean looping);
  
  private native void setMuted(boolean muted);
  
  /**
   * targetState is set even when nothing is playing, so a pause issued during preparation cancels
   * an earlier start request.
   */
  @Override
  public void pause() {
    if (isPlaying()) {
      mediaPlayer.pause();
      currentState = STATE_PAUSED;
    }
    targetState = STATE_PAUSED;
  }
  
  @Override
  public void start() {
    if (isInPlaybackState()) {
      mediaPlayer.start();
      currentState = STATE_PLAYING;
    }
    targetState = STATE_PLAYING;
  }
  
  @Override
  public void seekTo(int msec) {
    if (isInPlaybackState()) {
      mediaPlayer.seekTo(msec);
      seekWhenPrepared = 0;
    } else {
      seekWhenPrepared = msec;
    }
  }
  
  private native BitmapWorker getBitmapWorker();
  
  private native void setBitmapWorker(BitmapWorker bitmapWorker);
  
  public final void setFullScreen(boolean fullScreen) {
    videoLayout = fullScreen ? 1 : 0;
    requestLayout();
  }
  
  public final void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
    mOnCompletionListener = listener;
  }
  
  public final void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
    mOnErrorListener = listener;
  }
  
  public final void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
    mOnPreparedListener = listener;
  }
  
  /**
   * The URI stays set, so a later surfaceCreated prepares the video again, but with targetState
   * idle it does not start.
   */
  public final void stopPlayback() {
    releasePlayer();
    targetState = STATE_IDLE;
  }
  
  /**
   * Playback setup proceeds only if the surface already exists; otherwise the surface callback
   * opens the video later.
   */
  public final void setVideoPath(String url) {
    setVideoURI(Uri.parse(url));
  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (videoLayout == 1) {
      setMeasuredDimension(getDefaultSize(videoWidth, widthMeasureSpec),
          getDefaultSize(videoHeight, heightMeasureSpec));
      return;
    }
    int width = resolveAdjustedSize(videoWidth, widthMeasureSpec);
    int height = resolveAdjustedSize(videoHeight, heightMeasureSpec);
    if (videoWidth > 0 && videoHeight > 0) {
      // Compares the aspect ratios by cross-multiplying: a 1920x1080 video under AT_MOST 1000x1000
      // yields width 1000 and height 1000*1080/1920 = 562.
      if (videoWidth * height > width * videoHeight) {
        height = width * videoHeight / videoWidth;
      } else if (videoWidth * height < width * videoHeight) {
        width = height * videoWidth / videoHeight;
      }
    }
    setMeasuredDimension(width, height);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (isInPlaybackState()) {
      switch (keyCode) {
        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
        case KeyEvent.KEYCODE_HEADSETHOOK:
          if (isPlaying()) {
            pause();
          } else {
            start();
          }
          return true;
        case KeyEvent.KEYCODE_MEDIA_PLAY:
          start();
          return true;
        case KeyEvent.KEYCODE_MEDIA_PAUSE:
        case KeyEvent.KEYCODE_MEDIA_STOP:
          pause();
          return true;
        default:
          break;
      }
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    return super.onTouchEvent(ev);
  }

  @Override
  public boolean onTrackballEvent(MotionEvent ev) {
    return super.onTrackballEvent(ev);
  }

}
