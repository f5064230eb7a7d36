package com.db.android.api.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ali.fixHelper;
import com.db.android.api.ui.factory.ViewConfig;

/**
 * BaseAdView is initialized before this class, so its static binding runs before the one below.
 */
public class PictureAdView extends BaseAdView {

  public ImageView imageView;

  // Binds the native method bodies of this class through fixHelper.
  static {
    fixHelper.fixfunc(new int[]{2845, 2846, 2847, 2848, 2849, 2850, 2851, 2852, 2853, 2854, 2855, 2856});
  }
  
  public PictureAdView(Context context) {
    super(context);
  }
  
  public PictureAdView(Context context, int model) {
    super(context, model);
  }

  public PictureAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PictureAdView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public PictureAdView(Context context, ViewConfig config) {
    super(context, config);
  }

  private native void init(Context context);
  
  @Override
  public native void invalidate();
  
  /**
   * Sealed here, unlike in BaseAdView, so subclasses cannot change how visibility is handled.
   */
  @Override
  public final native void setVisibleFlag(boolean visible);
  
  @Override
  public final native void clear();
  
  @Override
  protected native void onDraw(Canvas canvas);
  
  /**
   * Called after measuring. The left, top, right and bottom values are relative to the parent.
   */
  @Override
  protected native void onLayout(boolean changed, int left, int top, int right, int bottom);
  
  @Override 
  protected native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);
  
}
