/*
 * Runs a demo screen under Robolectric and prints what each ad view shows instead of asserting it.
 * run() registers fake media for the video path and builds AdActivity, whose onCreate fills all
 * three views and starts the video. It then creates the video surface by hand and advances the
 * main looper one second at a time to watch playback.
 */
package com.db.android.api.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.widget.LinearLayout;

import com.db.android.api.view.DBVideoView;
import com.db.android.api.view.GifAdView;
import com.db.android.api.view.PictureAdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/** Shows the three views at work: run with {@code mvn -B test -Dtest=ExampleRun}. */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
  /**
   * run() registers this string with ShadowMediaPlayer and onCreate sets it on the video view, so
   * the two must match or the player has no media for it.
   */
  static final String VIDEO = "file:///sdcard/ad.mp4";

  /** An app's screen with a picture ad, a GIF ad and a video ad. */
  public static class AdActivity extends Activity {
    PictureAdView picture;
    GifAdView gif;
    DBVideoView video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      LinearLayout screen = new LinearLayout(this);
      screen.setOrientation(LinearLayout.VERTICAL);

      picture = new PictureAdView(this);
      Bitmap bitmap = Bitmap.createBitmap(320, 100, Bitmap.Config.ARGB_8888);
      bitmap.eraseColor(Color.YELLOW);
      picture.imageView.setImageBitmap(bitmap);
      picture.setText(5);
      screen.addView(picture, new LinearLayout.LayoutParams(320, 100));

      gif = new GifAdView(this);
      // Two 200 ms colour frames make an Animatable, which GifImageView starts when it is set.
      AnimationDrawable frames = new AnimationDrawable();
      frames.addFrame(new ColorDrawable(Color.RED), 200);
      frames.addFrame(new ColorDrawable(Color.BLUE), 200);
      gif.gifImageView.setImageDrawable(frames);
      screen.addView(gif, new LinearLayout.LayoutParams(320, 100));

      video = new DBVideoView(this);
      video.setOnPreparedListener(mp -> System.out.println("video prepared"));
      video.setOnCompletionListener(mp -> System.out.println("video completed"));
      // Returning true marks the error as handled under the OnErrorListener contract.
      video.setOnErrorListener((mp, what, extra) -> {
        System.out.println("video error " + what);
        return true;
      });
      // start() is asked for before any surface exists; run() supplies the surface later.
      video.setVideoPath(VIDEO);
      video.start();
      screen.addView(video, new LinearLayout.LayoutParams(320, 180));
      setContentView(screen);
    }
  }

  @Test
  public void run() {
    // This must come before buildActivity, because onCreate already sets the path; MediaInfo(3000,
    // 0) gives a 3000 ms video with no preparation delay.
    ShadowMediaPlayer.addMediaInfo(
        DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(VIDEO)),
        new ShadowMediaPlayer.MediaInfo(3000, 0));
    AdActivity activity = Robolectric.buildActivity(AdActivity.class).setup().get();
    // Robolectric creates no real surface, so the view's SurfaceHolder callbacks are fired by
    // hand.
    ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(activity.video).getFakeSurfaceHolder();
    for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
      callback.surfaceCreated(holder);
    }
    System.out.println("picture ad: label " + activity.picture.labelView.getText()
        + ", countdown " + activity.picture.titleView.getText()
        + ", picture shown " + (activity.picture.imageView.getDrawable() != null));
    System.out.println("gif ad: label " + activity.gif.labelView.getText() + ", animation running "
        + ((AnimationDrawable) activity.gif.gifImageView.getDrawable()).isRunning());
    // Four snapshots at 0, 1000, 2000 and 3000 ms of looper time cover the 3000 ms video; posted
    // work runs only inside idleFor, after each print.
    for (int second = 0; second <= 3; second++) {
      System.out.println("video: playing " + activity.video.isPlaying() + ", at "
          + activity.video.getCurrentPosition() + " of " + activity.video.getDuration() + " ms");
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
  }
}
