/*
 * Drives DBVideoView against Robolectric's ShadowMediaPlayer. setUp registers a 10000 ms video for
 * PATH with no preparation delay and records each listener call in events. surface() fires the
 * SurfaceHolder callbacks by hand, and idle() advances the paused main looper so that posted
 * preparation and playback run. The prepared listener also saves the MediaPlayer, which
 * registered() and shadowOf(player) need, so those work only after preparation.
 */
package com.db.android.api.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View.MeasureSpec;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DBVideoViewTest {
  private static final String PATH = "file:///sdcard/ad.mp4";

  private Activity activity;
  private DBVideoView view;
  private final List<String> events = new ArrayList<>();
  private MediaPlayer player;

  @Before
  public void setUp() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    view = new DBVideoView(activity);
    activity.setContentView(view);
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(PATH)),
        new ShadowMediaPlayer.MediaInfo(10000, 0));
    view.setOnPreparedListener(mp -> {
      events.add("prepared");
      player = mp;
    });
    view.setOnCompletionListener(mp -> events.add("completed"));
    // List.add returns true, so this lambda returns true from onError, which the OnErrorListener
    // contract reads as handled.
    view.setOnErrorListener((mp, what, extra) -> events.add("error " + what));
  }

  private void surface(boolean create) {
    ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
    for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
      if (create) {
        callback.surfaceCreated(holder);
      } else {
        callback.surfaceDestroyed(holder);
      }
    }
  }

  private static void idle(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  /** The listener that the view registered on the player, to report as the player does. */
  private <T> T registered(String field) {
    // getField reads the private field by name; the cast to T is unchecked, so asking for the
    // wrong listener type fails only where the result is used.
    return ReflectionHelpers.getField(player, field);
  }

  private int[] measure(int width, int height) {
    // AT_MOST lets the view pick any size up to the bounds, which is where aspect fitting shows.
    view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
        MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
    return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
  }

  @Test
  public void playsToTheEnd() {
    // Path and start come before any surface here, and the view is expected to create no player
    // until surfaceCreated.
    view.setVideoPath(PATH);
    view.start();
    idle(0);
    assertTrue("no player before the surface", events.isEmpty() && !view.canPause());
    surface(true);
    idle(0);
    assertEquals(List.of("prepared"), events);
    assertTrue(view.isPlaying());
    assertEquals(10000, view.getDuration());
    // 4000 ms in, the position is 4000; another 6000 ms reaches the 10000 ms end and fires
    // completion.
    idle(4000);
    assertEquals(4000, view.getCurrentPosition());
    idle(6000);
    assertEquals(List.of("prepared", "completed"), events);
    assertFalse(view.isPlaying());
  }

  @Test
  public void controlsPlayback() {
    // The surface comes first this time, so setVideoPath alone prepares the player; until idle(0)
    // runs that preparation, pausing and seeking are refused.
    surface(true);
    view.setVideoPath(PATH);
    assertFalse(view.canPause() || view.canSeekBackward() || view.canSeekForward());
    // A seek asked for before preparation is expected to apply once the player is prepared, giving
    // position 3000 without playing.
    view.seekTo(3000);
    idle(0);
    assertFalse("prepared without start, it waits", view.isPlaying());
    assertTrue(view.canPause() && view.canSeekBackward() && view.canSeekForward());
    assertEquals(3000, view.getCurrentPosition());
    view.start();
    assertTrue(view.isPlaying());
    view.pause();
    assertFalse(view.isPlaying());
    view.start();
    view.seekTo(1000);
    idle(0);
    assertEquals(1000, view.getCurrentPosition());

    // Media keys are sent with a null event, so the view must handle them without reading it:
    // PLAY_PAUSE and HEADSETHOOK toggle, STOP and PAUSE end playing, PLAY plays.
    assertTrue(view.onKeyDown(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, null));
    assertFalse(view.isPlaying());
    assertTrue(view.onKeyDown(KeyEvent.KEYCODE_HEADSETHOOK, null));
    assertTrue(view.isPlaying());
    assertTrue(view.onKeyDown(KeyEvent.KEYCODE_MEDIA_STOP, null));
    assertFalse(view.isPlaying());
    assertTrue(view.onKeyDown(KeyEvent.KEYCODE_MEDIA_PLAY, null));
    assertTrue(view.isPlaying());
    assertTrue(view.onKeyDown(KeyEvent.KEYCODE_MEDIA_PAUSE, null));
    assertFalse(view.isPlaying());
    KeyEvent other = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
    assertFalse("other keys go to super", view.onKeyDown(KeyEvent.KEYCODE_A, other));

    // stopPlayback is expected to release the player (END state) and reset the duration to -1,
    // after which media keys fall through to super and need a real event.
    view.stopPlayback();
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    assertEquals(-1, view.getDuration());
    assertFalse(view.canPause());
    KeyEvent play = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY);
    assertFalse("keys outside playback go to super", view.onKeyDown(KeyEvent.KEYCODE_MEDIA_PLAY, play));
  }

  @Test
  public void buffersUntilTheSurfaceGoes() {
    surface(true);
    view.setVideoPath(PATH);
    view.start();
    idle(0);
    // The buffering listener that the view set on the player is called directly to feed it 40
    // percent.
    this.<MediaPlayer.OnBufferingUpdateListener>registered("mOnBufferingUpdateListener")
        .onBufferingUpdate(player, 40);
    assertEquals(40, view.getBufferPercentage());
    // Destroying the surface is expected to release the player and reset the buffer percentage to
    // 0.
    surface(false);
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    assertFalse(view.isPlaying());
    assertEquals(0, view.getBufferPercentage());
  }

  @Test
  public void reportsAPathThatCannotBePlayed() {
    // No media info is registered for this path, so the view is expected to report
    // MEDIA_ERROR_UNKNOWN once, not play, and give duration -1.
    surface(true);
    view.setVideoPath("file:///sdcard/missing.mp4");
    view.start();
    idle(0);
    assertEquals(List.of("error " + MediaPlayer.MEDIA_ERROR_UNKNOWN), events);
    assertFalse(view.isPlaying());
    assertEquals(-1, view.getDuration());
  }

  @Test
  public void keepsTheVideoAspect() {
    surface(true);
    view.setVideoPath(PATH);
    idle(0);
    // The width is 0 while the video size is unknown.
    assertEquals(0, measure(300, 300)[0]);
    // The shadow player's size fields are set and the view's size listener is called by hand with
    // 640x360.
    ReflectionHelpers.setField(shadowOf(player), "videoWidth", 640);
    ReflectionHelpers.setField(shadowOf(player), "videoHeight", 360);
    this.<MediaPlayer.OnVideoSizeChangedListener>registered("mOnVideoSizeChangedListener")
        .onVideoSizeChanged(player, 640, 360);
    // Width binds first: 300 * 360 / 640 = 168.75, giving 300x168. At 300x90 the height binds: 90
    // * 640 / 360 = 160, giving 160x90.
    assertEquals(List.of(300, 168), List.of(measure(300, 300)[0], measure(300, 300)[1]));
    assertEquals(List.of(160, 90), List.of(measure(300, 90)[0], measure(300, 90)[1]));
    // Full screen ignores the aspect and takes the whole 300x300.
    view.setFullScreen(true);
    assertEquals(List.of(300, 300), List.of(measure(300, 300)[0], measure(300, 300)[1]));
  }
}
