/*
 * Runs the launch path under Robolectric with a local promo server. It checks the application
 * class and the launcher intent, renders the splash, then advances the main looper clock to show
 * that the hand-over happens between 4900 and 5000 ms. StartActivity is then built from the
 * splash's own intent, and the test waits until its grid adapter is set. The second test shows
 * that pausing and resuming the splash does not cancel the timed hand-over.
 */
package com.velravik.videocast.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;

import com.velravik.videocast.hdvideoplayer.SplashExit.SplashActivity;
import com.velravik.videocast.hdvideoplayer.SplashExit.StartActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import adapter.ExitAdapter;
import promo.PromoServer;

/**
 * The app's start as Android runs it: the application, the manifest's launcher, the splash's
 * hand-over to StartActivity and its promo grid from the promo stand-in. Prints what the screens
 * show (the README's start command runs this test).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsTitleThenStartActivityWithPromoGrid() throws Exception {
        // The server has to be running before StartActivity is built so that its promo fetch gets
        // an answer; the finally block stops it even when an assertion fails.
        PromoServer server = TestSupport.startPromoServer();
        try {
            assertTrue(RuntimeEnvironment.getApplication() instanceof AppController1);
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            assertEquals("HD Video Player", splash.titleText.getText().toString());
            // The title must use the typeface loaded from that asset, and the next line also rules
            // out the platform default.
            assertEquals(Typeface.createFromAsset(splash.getAssets(), "ANYDORE.OTF"), splash.titleText.getTypeface());
            assertNotEquals(Typeface.DEFAULT, splash.titleText.getTypeface());
            System.out.println("SplashActivity shows \"" + splash.titleText.getText() + "\" in ANYDORE.OTF");

            // Idling 4900 ms and then 100 ms more brackets the delay: nothing has started at 4900
            // ms, and StartActivity's intent is there by 5000 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
            assertEquals(null, shadowOf(splash).peekNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
            // The splash finishes itself after starting the next screen.
            assertTrue(splash.isFinishing());

            final StartActivity start = Robolectric.buildActivity(StartActivity.class, next).setup().get();
            // The adapter is only set once the promo answer arrives off the main thread, so the
            // test polls instead of asserting at once.
            TestSupport.waitFor(() -> start.appGrid.getAdapter() != null);
            ExitAdapter grid = (ExitAdapter) start.appGrid.getAdapter();
            // The served promo list gives ten grid entries.
            assertEquals(10, grid.getCount());
            System.out.println("StartActivity shows the promo grid: " + grid.appNames);
        } finally {
            server.stop();
        }
    }

    @Test
    public void splashLeftBrieflyStillHandsOverToStartActivity() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Pausing and resuming stands for a brief trip away from the splash; after 5000 ms of
        // idling the StartActivity intent must still appear.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
    }
}
