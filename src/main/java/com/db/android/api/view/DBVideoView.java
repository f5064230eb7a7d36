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
  /**
   * These codes, with STATE_ERROR at -1 above, must stay distinct. None is final, so reassigning
   * one changes every comparison that reads it.
   */
  private static int STATE_IDLE     = 0;
  private static int STATE_PREPARING  = 1;
  private static int STATE_PREPARED   = 2;
  private static int STATE_PLAYING  = 3;
  private static int STATE_PAUSED     = 4;
  private static int STATE_COMPLETED    = 5;
  private static int STATE_SUSPENDED    = 6;
  private static int STATE_RESUMING       = 7;

  private int currentState;
  private int targetState;

  private int seekPosition;
  private int videoWidth;
  private int videoHeight;
  private int surfaceWidth;
  private int surfaceHeight;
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
  
  protected int cachedPercent;
  private boolean surfaceReady;
  private boolean mediaPrepared;
  private boolean startRequested;
  private boolean controllerShown;
  private boolean userPaused;
  private boolean mediaCompleted;
  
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
  }

  public DBVideoView(Context context, AttributeSet attrs) {
    // Passes defStyle 0, so no default style attribute from the theme is applied.
    this(context, attrs, 0);
    mContext = context;
  }

  public DBVideoView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    mContext = context;
 
  }

  /**
   * Fits a desired size into a measure spec. AT_MOST caps it: 480 in a 300 spec gives 300. EXACTLY
   * replaces it: 480 in a 500 spec gives 500. UNSPECIFIED returns it unchanged.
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

  
  private native void setVideoURI(Uri uri);
  
  private native void updateSurfaceSize();
  
  private native void openVideo();
  
	private native void attachSurface();
          
  private native void detachSurface();
  
  private native void seekInternal(int duration);
  
  private native void releasePlayer();
  
  private native void pauseInternal();
  
  private native void rewind();
  
  private native void setMediaController(final MediaController controller);
  
  private native boolean canOpen();
  
  private native boolean isInPlaybackState();
  
  private native boolean isPrepared();
  
  private native boolean isCompleted();
  
  private native boolean isPaused();
  
  private native int getCurrentPositionInternal();
  
  /**
   * Required by MediaController.MediaPlayerControl. The controller polls these getters to draw its
   * progress and state.
   */
  @Override
  public native int getAudioSessionId();
  
  @Override
  public native int getBufferPercentage();

  /**
   * Positions, duration and seekTo all use milliseconds, the unit MediaPlayer reports.
   */
  @Override
  public native int getCurrentPosition();
  
  @Override
  public native int getDuration();

  /**
   * MediaController reads these checks to decide whether its pause and seek buttons are enabled.
   */
  @Override
  public native boolean canPause();

  @Override
  public native boolean canSeekBackward();

  @Override
  public native boolean canSeekForward();
  
  @Override
  public native boolean isPlaying();
  
  private native void setLooping(boolean looping);
  
  private native void setMuted(boolean muted);
  
  @Override
  public native void pause();
  
  @Override
  public native void start();
  
  @Override
  public native void seekTo(int msec);
  
  private native BitmapWorker getBitmapWorker();
  
  private native void setBitmapWorker(BitmapWorker bitmapWorker);
  
  public final native void setFullScreen(boolean fullScreen); 
  
  public final native void setOnCompletionListener(MediaPlayer.OnCompletionListener listener);
  
  public final native void setOnErrorListener(MediaPlayer.OnErrorListener listener);
  
  public final native void setOnPreparedListener(MediaPlayer.OnPreparedListener listener);
  
  public final native void stopPlayback();
  
  public final native void setVideoPath(String url);
  
  /**
   * Must call setMeasuredDimension before returning, or the framework throws
   * IllegalStateException.
   */
  @Override
  protected native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

  /**
   * Returning true consumes the key. Returning false passes it on to the next handler.
   */
  @Override
  public native boolean onKeyDown(int keyCode, KeyEvent event);
  
  /**
   * Returning false on ACTION_DOWN stops this view from receiving the rest of that gesture.
   */
  @Override
  public native boolean onTouchEvent(MotionEvent ev);

  @Override
  public native boolean onTrackballEvent(MotionEvent ev);

}
