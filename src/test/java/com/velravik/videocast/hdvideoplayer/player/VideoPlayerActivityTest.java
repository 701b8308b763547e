/*
 * Robolectric tests of the simple player activity, driven through its static MediaPlayer and its
 * control views. Each test registers a 20-second media entry for the fixed file path, builds the
 * activity, and calls surfaceCreated by hand. It then advances the paused main looper with idle so
 * that playback and timed UI work run. The helpers read the position or the pending seek from the
 * static player field, and stopWorkers clears that field and the activity's executor after each
 * test.
 */
package com.velravik.videocast.hdvideoplayer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import com.velravik.videocast.hdvideoplayer.TestSupport;

import java.time.Duration;

import app.player.VideoPlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The simple player (app.player.VideoPlayerActivity) and its fixed file. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    /**
     * Each test assigns this so that stopWorkers can reach the executor afterwards.
     */
    VideoPlayerActivity activity;

    @After
    public void stopWorkers() {
        // Interrupts the executor's workers so that they do not carry on into the next test.
        activity.executor.shutdownNow();
        VideoPlayerActivity.mediaPlayer = null; // ends the progress thread's loop
    }

    static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs every task that falls due. With 0
        // it runs only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static int position() {
        return VideoPlayerActivity.mediaPlayer.getCurrentPosition();
    }

    /** Clicks a skip button; returns the position it asked the player for. */
    static int asked(View button) {
        button.performClick();
        // Read before idling, while the shadow's seek is still pending, so the value is the target
        // the click asked for rather than where the player ended up.
        int target = shadowOf(VideoPlayerActivity.mediaPlayer).getPendingSeek();
        idle(0);
        return target;
    }

    static void click(View view) {
        view.performClick();
        idle(0);
    }

    @Test
    public void playsFixedFileWithTimeSkipsFullScreenAndTapToggle() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/storage/emulated/0/Movies/abcdefd/MyVideo1454472652.mp4"),
                new ShadowMediaPlayer.MediaInfo(20000, 0));
        activity = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)).setup().get();
        activity.surfaceCreated(activity.surfaceHolder); // the host has no surfaces: stand in for the device
        idle(3000);
        assertTrue(VideoPlayerActivity.mediaPlayer.isPlaying());
        // The progress thread sets currentTime off the main looper, so the test waits for the
        // label instead of asserting it at once. Its format is "00 : 03 ", unlike totalTime's
        // "00:20".
        TestSupport.waitFor(() -> activity.currentTime.getText().toString().equals("00 : 03 "));
        assertEquals("00:20", activity.totalTime.getText().toString());
        assertEquals("00 : 03 ", activity.currentTimeLabel.getText().toString());

        // Near 3 s, a 5 s skip back would go below zero, so it asks for 0. Idling 0 ms then leaves
        // the clock there, so the forward skips give 5000 and 10000, and the backward skip gives
        // 5000.
        assertEquals(0, asked(activity.backwardButton)); // clamped at 0
        click(activity.forwardButton);
        click(activity.forwardButton);
        assertEquals(10000, position());
        click(activity.backwardButton);
        assertEquals(5000, position());
        idle(12000);
        // 5000 + 12000 = 17000, so a 5 s skip asks for 22000, which is clamped to 20000.
        assertEquals(20000, asked(activity.forwardButton)); // clamped at the duration

        click(activity.fullscreenButton);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        click(activity.fullscreenButton);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        // Each tap on the parent view flips the bottom controls and the title bar between hidden
        // and shown.
        click(activity.parentView);
        assertEquals(View.INVISIBLE, VideoPlayerActivity.bottomControl.getVisibility());
        assertEquals(View.INVISIBLE, VideoPlayerActivity.titleContainer.getVisibility());
        click(activity.parentView);
        assertEquals(View.VISIBLE, VideoPlayerActivity.bottomControl.getVisibility());
        assertEquals(View.VISIBLE, VideoPlayerActivity.titleContainer.getVisibility());
        assertEquals(View.VISIBLE, VideoPlayerActivity.playButton.getVisibility());
        idle(2000); // shown controls hide again after 2 s
        assertEquals(View.INVISIBLE, VideoPlayerActivity.bottomControl.getVisibility());
    }

    @Test
    public void keepsPlayingAfterBackgroundAndFreesPlayerAtDestroy() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/storage/emulated/0/Movies/abcdefd/MyVideo1454472652.mp4"),
                new ShadowMediaPlayer.MediaInfo(20000, 0));
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)).setup();
        activity = controller.get();
        activity.surfaceCreated(activity.surfaceHolder);
        idle(1000);
        MediaPlayer player = VideoPlayerActivity.mediaPlayer;
        // as on a device: calls its state forbids throw or report an error
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);

        controller.pause().stop(); // home: the surface goes with the window
        // Robolectric fires no surface callbacks, so the test tears down and rebuilds the surface
        // itself.
        activity.surfaceDestroyed(activity.surfaceHolder);
        controller.restart().resume();
        activity.surfaceCreated(activity.surfaceHolder);
        idle(1000);
        assertFalse(activity.isFinishing());
        // The same player object is still playing, so going to the background neither finished the
        // activity nor swapped the player.
        assertTrue(player.isPlaying());

        controller.pause().stop().destroy();
        assertTrue(activity.executor.isShutdown());
        // Destroy must stop the executor and release the player, and END is the state a released
        // player is in.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
