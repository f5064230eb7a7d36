package com.db.android.api.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.ali.fixHelper;
import com.db.android.api.gif.GifImageView;
import com.db.android.api.ui.factory.ViewConfig;

/**
 * BaseAdView is initialized first, so its static binding runs before the one below.
 */
public class GifAdView extends BaseAdView {

  public GifImageView gifImageView;

  // Binds the native method bodies of this class through fixHelper.
  static {
    fixHelper.fixfunc(new int[]{1311, 1312, 1313, 1314, 1315, 1316, 1317, 1318, 1319, 1320, 1321});
  }
  
  public GifAdView(Context context) {
    super(context);
  }
  
  public GifAdView(Context context, int model) {
    super(context, model);
  }

  public GifAdView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public GifAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public GifAdView(Context context, ViewConfig config) {
    super(context, config);
  }

  private native void init(Context context);
  
  @Override
  public native void invalidate();
  
  /**
   * Sealed here, so a subclass of GifAdView cannot replace clear.
   */
  @Override
  public final native void clear();
  
  @Override
  protected native void onDraw(Canvas canvas);
  
  @Override
  protected native void onLayout(boolean changed, int left, int top, int right, int bottom);
  
  /**
   * Must end by calling setMeasuredDimension, as with any View.onMeasure override.
   */
  @Override 
  protected native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);
  
}
