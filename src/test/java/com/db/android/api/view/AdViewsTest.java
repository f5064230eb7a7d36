/*
 * Checks the picture and GIF ad views under Robolectric. show() makes a view the activity's
 * content at a fixed 400x300, so the tests can assert exact child bounds, drawn output and text.
 * They also check how the views react to clear, attach, detach and invalidate.
 */
package com.db.android.api.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.MeasureSpec;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.db.android.api.ui.factory.ViewConfig;

@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {
  private Activity activity;

  @Before
  public void setUp() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
  }

  /**
   * EXACTLY specs and a layout at the origin pin the view at 400x300, whatever size the activity
   * window would give it.
   */
  private <T extends BaseAdView> T show(T view) {
    activity.setContentView(view);
    view.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
    view.layout(0, 0, 400, 300);
    return view;
  }

  /**
   * The content must be the first child and span the whole 400x300 area.
   */
  private static void assertFills(BaseAdView ad, View content) {
    assertSame(content, ad.getChildAt(0));
    assertEquals(400, content.getWidth());
    assertEquals(300, content.getHeight());
  }

  @Test
  public void showsAPictureAd() {
    PictureAdView ad = new PictureAdView(activity);
    Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.RED);
    ad.imageView.setImageBitmap(bitmap);
    ad.setText(5);
    // Under Robolectric a plain Canvas keeps a text description of what was drawn, and the next
    // assertion searches it for the bitmap's size and erase colour.
    Canvas screen = new Canvas();
    show(ad).draw(screen);
    assertTrue(shadowOf(screen).getDescription().contains("Bitmap (40, 30) erased with 0xffff0000"));
    assertEquals("\u5e7f\u544a", ad.labelView.getText().toString());
    // The number given to setText appears as the title text.
    assertEquals("5", ad.titleView.getText().toString());
    // The label is expected at the top-left corner, and the title's right edge at 400, the
    // top-right corner.
    assertEquals(List.of(0, 0), List.of(ad.labelView.getLeft(), ad.labelView.getTop()));
    assertEquals(List.of(400, 0), List.of(ad.titleView.getRight(), ad.titleView.getTop()));
    assertFills(ad, ad.imageView);
  }

  @Test
  public void playsAndClearsAGifAd() {
    GifAdView ad = show(new GifAdView(activity));
    AnimationDrawable gif = new AnimationDrawable();
    gif.addFrame(new ColorDrawable(Color.RED), 100);
    gif.addFrame(new ColorDrawable(Color.BLUE), 100);
    ad.gifImageView.setImageDrawable(gif);
    ad.setText(3);
    assertFills(ad, ad.gifImageView);
    assertTrue(gif.isRunning());

    // clear() is expected to empty the title, drop the drawable and leave the animation stopped.
    ad.clear();
    assertEquals("", ad.titleView.getText().toString());
    assertNull(ad.gifImageView.getDrawable());
    assertFalse(gif.isRunning());

    // A drawable that is not Animatable is kept as it is, with nothing to start.
    ColorDrawable still = new ColorDrawable(Color.GREEN);
    ad.gifImageView.setImageDrawable(still);
    assertSame(still, ad.gifImageView.getDrawable());
  }

  @Test
  public void followsTheAdsLife() {
    PictureAdView ad = show(new PictureAdView(activity));
    ad.imageView.setImageBitmap(Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888));
    ad.setText(2);
    // GONE from the flag, then VISIBLE again after the attach notice; the detach notice is
    // expected to empty the title and image.
    ad.setVisibleFlag(false);
    assertEquals(View.GONE, ad.getVisibility());
    ad.onViewAttached(ad);
    assertEquals(View.VISIBLE, ad.getVisibility());
    ad.onViewDetached(ad);
    assertEquals("", ad.titleView.getText().toString());
    assertNull(ad.imageView.getDrawable());

    // setText and setImageBitmap above have already invalidated the children, so the flags are
    // reset first; without that, the checks below would pass even if ad.invalidate() never reached
    // the children.
    shadowOf(ad.titleView).clearWasInvalidated();
    shadowOf(ad.labelView).clearWasInvalidated();
    shadowOf(ad.imageView).clearWasInvalidated();
    ad.invalidate();
    assertTrue(shadowOf(ad.titleView).wasInvalidated());
    assertTrue(shadowOf(ad.labelView).wasInvalidated());
    assertTrue(shadowOf(ad.imageView).wasInvalidated());
  }

  @Test
  public void keepsTheModelAndConfigItIsGiven() {
    ViewConfig config = new ViewConfig();
    assertSame(config, new GifAdView(activity, config).config);
    // A PictureAdView built without a model is expected to hold 2; GifAdView keeps the 1 it is
    // given.
    assertEquals(2, new PictureAdView(activity).mModel);
    assertEquals(1, new GifAdView(activity, 1).mModel);
  }
}
