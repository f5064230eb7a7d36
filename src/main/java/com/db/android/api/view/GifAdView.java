/*
 * Builds an ad view that shows a GIF image under the label and title from BaseAdView. Each
 * constructor first runs the matching BaseAdView constructor, which builds the texts, and then
 * adds a full-size GifImageView. clear also drops the GIF drawable, so detaching the view releases
 * its image. The draw, layout and measure overrides only delegate to the parent.
 */
package com.db.android.api.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.ali.fixHelper;
import com.db.android.api.gif.GifImageView;
import com.db.android.api.ui.factory.ViewConfig;

public class GifAdView extends BaseAdView {

  public GifImageView gifImageView;

  // Binds the native method bodies of this class through fixHelper.
  static {
    fixHelper.fixfunc(new int[]{1311, 1312, 1313, 1314, 1315, 1316, 1317, 1318, 1319, 1320, 1321});
  }
  
  public GifAdView(Context context) {
    super(context);
    init(context);
  }
  
  public GifAdView(Context context, int model) {
    super(context, model);
    init(context);
  }

  public GifAdView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  public GifAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public GifAdView(Context context, ViewConfig config) {
    super(context, config);
    init(context);
  }

  /**
   * Inserted at child index 0 so it is drawn first, keeping the label and title added by
   * initLayout visible on top of the image.
   */
  private void init(Context context) {
    gifImageView = new GifImageView(context);
    addView(gifImageView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }
  
  @Override
  public void invalidate() {
    super.invalidate();
    gifImageView.invalidate();
  }
  
  @Override
  public final void clear() {
    super.clear();
    gifImageView.setImageDrawable(null);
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
