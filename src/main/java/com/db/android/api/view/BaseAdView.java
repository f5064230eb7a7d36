package com.db.android.api.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.db.android.api.inter.AdViewCallback;
import com.db.android.api.ui.factory.ViewConfig;

/**
 * Base for the ad views. The AdViewCallback attach and detach hooks are final here, so subclasses
 * cannot replace them.
 */
public class BaseAdView extends RelativeLayout implements AdViewCallback {

  public TextView titleView;
  public TextView labelView;
	int mModel;
	private float scale, touchSlop, touchDownX, touchDownY;
	private int heightPx, widthPx;
	int state;
	private static int defaultModel = 2;
  private static String adLabel = "\u5e7f\u544a";
  ViewConfig config;
	boolean attached;

  // Binds the native method bodies of this class through fixHelper.
  static {
    fixHelper.fixfunc(new int[]{901, 902, 903, 904, 905, 906, 907, 908, 909, 910, 911, 912, 913});
  }

	public BaseAdView(Context context) {
    // Uses defaultModel. It is static and not final, so reassigning it changes the model for every
    // instance built this way afterwards.
    this(context, defaultModel);
  }
	
  public BaseAdView(Context context, int model) {
    super(context);
  }
  
  public BaseAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BaseAdView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  private BaseAdView(Context context, AttributeSet attrs, int defStyle, int model) {
    super(context, attrs, defStyle);
  }
  
  public BaseAdView(Context context, ViewConfig config) {
    super(context);
  }

  public final native void initLayout();
  
  public final native void setText(int duration);
  
  @Override
  public native void invalidate();
  
  @Override
  public final native void onViewAttached(View changedView);
  
  /**
   * Not final here. PictureAdView overrides it and seals it.
   */
  public native void setVisibleFlag(boolean visible);
  
  @Override
  public final native void onViewDetached(View changedView);
  
	public native void clear();
}
