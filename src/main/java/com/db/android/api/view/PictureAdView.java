/*
 * Builds an ad view that shows a static picture in an ImageView under the label and title from
 * BaseAdView. Every constructor runs the matching BaseAdView constructor first, which creates the
 * texts, then adds the image view filling the whole layout. Detaching the view runs clear, which
 * empties the title and removes the drawable. The visibility, draw, layout and measure overrides
 * only delegate.
 */
package com.db.android.api.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ali.fixHelper;
import com.db.android.api.ui.factory.ViewConfig;

public class PictureAdView extends BaseAdView {

  public ImageView imageView;

  // Binds the native method bodies of this class through fixHelper.
  static {
    fixHelper.fixfunc(new int[]{2845, 2846, 2847, 2848, 2849, 2850, 2851, 2852, 2853, 2854, 2855, 2856});
  }
  
  public PictureAdView(Context context) {
    super(context);
    init(context);
  }
  
  public PictureAdView(Context context, int model) {
    super(context, model);
    init(context);
  }

  public PictureAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public PictureAdView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  public PictureAdView(Context context, ViewConfig config) {
    super(context, config);
    init(context);
  }

  /**
   * Index 0 makes the picture the first child drawn, so both corner texts stay on top of it.
   */
  private void init(Context context) {
    imageView = new ImageView(context);
    addView(imageView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }
  
  @Override
  public void invalidate() {
    super.invalidate();
    imageView.invalidate();
  }
  
  @Override
  public final void setVisibleFlag(boolean visible) {
    super.setVisibleFlag(visible);
  }
  
  @Override
  public final void clear() {
    super.clear();
    imageView.setImageDrawable(null);
  }
  
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
  }
  
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
  }
  
  @Override 
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
  
}
