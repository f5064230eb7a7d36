/*
 * Builds the base ad view, a RelativeLayout with a label text pinned to the top-left corner and a
 * title text pinned to the top-right. Subclasses insert their content view at child index 0, so it
 * is drawn under both texts. The AdViewCallback attach and detach hooks drive visibility and
 * cleanup. Attaching sets attached and shows the view. Detaching clears the flag and calls clear,
 * which empties the title; subclasses override clear to drop their image as well.
 */
package com.db.android.api.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.db.android.api.inter.AdViewCallback;
import com.db.android.api.ui.factory.ViewConfig;

public class BaseAdView extends RelativeLayout implements AdViewCallback {

  public TextView titleView;
  public TextView labelView;
	int mModel;
	private float scale, touchSlop, touchDownX, touchDownY;
	private int heightPx, widthPx;
	int state;
	/**
	 * Used as mModel only by the single-argument constructor; the constructors taking attributes
	 * or a ViewConfig leave mModel at 0.
	 */
	private static int defaultModel = 2;
  private static String adLabel = "\u5e7f\u544a";
  ViewConfig config;
	boolean attached;

  // Binds the native method bodies of this class through fixHelper.
  static {
    fixHelper.fixfunc(new int[]{901, 902, 903, 904, 905, 906, 907, 908, 909, 910, 911, 912, 913});
  }

	public BaseAdView(Context context) {
    this(context, defaultModel);
  }
	
  public BaseAdView(Context context, int model) {
    super(context);
    mModel = model;
    initLayout();
  }
  
  public BaseAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initLayout();
  }

  public BaseAdView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initLayout();
  }

  private BaseAdView(Context context, AttributeSet attrs, int defStyle, int model) {
    super(context, attrs, defStyle);
  }
  
  public BaseAdView(Context context, ViewConfig config) {
    super(context);
    this.config = config;
    initLayout();
  }

  /**
   * Runs from the public constructors before any subclass init, so the label is child 0 and the
   * title child 1 until a subclass inserts its view ahead of them.
   */
  public final void initLayout() {
    labelView = new TextView(getContext());
    labelView.setText(adLabel);
    addView(labelView, topCorner(ALIGN_PARENT_LEFT));
    titleView = new TextView(getContext());
    addView(titleView, topCorner(ALIGN_PARENT_RIGHT));
  }

  /**
   * Returns wrap-content params anchored to the parent's top edge and to the given side, e.g.
   * ALIGN_PARENT_RIGHT for the title.
   */
  private static LayoutParams topCorner(int side) {
    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    params.addRule(ALIGN_PARENT_TOP);
    params.addRule(side);
    return params;
  }
  
  /**
   * Shows the number as plain text in the title, e.g. 15 becomes "15".
   */
  public final void setText(int duration) {
    titleView.setText(String.valueOf(duration));
  }
  
  @Override
  public void invalidate() {
    super.invalidate();
    titleView.invalidate();
    labelView.invalidate();
  }
  
  @Override
  public final void onViewAttached(View changedView) {
    attached = true;
    setVisibleFlag(true);
  }
  
  public void setVisibleFlag(boolean visible) {
    // Hiding uses GONE rather than INVISIBLE, so a hidden view takes no space in its parent's
    // layout.
    setVisibility(visible ? VISIBLE : GONE);
  }
  
  @Override
  public final void onViewDetached(View changedView) {
    attached = false;
    clear();
  }
  
	public void clear() {
    titleView.setText("");
  }
}
