/*
 * Tests the promo start screen under Robolectric. Each test gets a fresh local promo server, which
 * also receives the screen's reports, and reads the package-named preferences where the screen
 * keeps its cached JSON, cache time and first-launch flag. The helpers build the screen through
 * its whole launch lifecycle, make the device look offline by clearing the active network, and
 * write cache times a given number of hours back. The tests cover the fetched grid and its taps,
 * the one-time launch report, the six-hour cache rule, asking again for storage, and exiting with
 * a double back press.
 */
package com.velravik.videocast.hdvideoplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.velravik.videocast.hdvideoplayer.SplashExit.Main3Activity;
import com.velravik.videocast.hdvideoplayer.SplashExit.StartActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import promo.PromoServer;

/** The promo screen (StartActivity), its cache, first-launch report and back rule. */
@RunWith(RobolectricTestRunner.class)
public class PromoScreenTest {
    /**
     * Recreated for every test; its reports list collects each report request the screen sends.
     */
    PromoServer server;
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Starting the server also sets AppConfig.baseUrl, so it has to happen before any screen
        // is built.
        server = TestSupport.startPromoServer();
        prefs = prefs();
    }

    @After
    public void tearDown() throws Exception {
        // Waits for the screen's worker threads and drains their main-looper posts, so a late
        // fetch cannot land in the next test.
        TestSupport.stopPromoServer(server);
    }

    static SharedPreferences prefs() {
        // The preferences file named after the package is the one the tests read splash1_json,
        // time_of_get_app_splash and gm from.
        return RuntimeEnvironment.getApplication().getSharedPreferences(
                RuntimeEnvironment.getApplication().getPackageName(), Context.MODE_PRIVATE);
    }

    static void offline() {
        // With no active network info the screen sees no connection. Tests that need the network
        // back restore the saved info themselves.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    static String hoursAgo(int hours) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.HOUR_OF_DAY, -hours);
        // Day first and 24-hour time, matching the strings the tests compare against
        // time_of_get_app_splash.
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(c.getTime());
    }

    static StartActivity start() {
        // setup() runs create through resume, so the screen's fetch or cache read has already
        // started when this returns.
        return Robolectric.buildActivity(StartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StartActivity.class)).setup().get();
    }

    @Test
    public void gridFromServerOpensTappedAppAndStartOpensHomeMenu() throws Exception {
        StartActivity start = start();
        // The adapter is set only after the worker thread's fetch posts back, so the test keeps
        // pumping the main looper until it appears.
        TestSupport.waitFor(() -> start.appGrid.getAdapter() != null);
        // Calling getView directly inflates the second cell without any layout pass.
        View cell = start.appGrid.getAdapter().getView(1, null, start.appGrid);
        assertEquals("Photo Editor", ((TextView) cell.findViewById(R.id.app_name)).getText().toString());
        assertTrue(prefs.getString("splash1_json", "").contains("Photo Editor"));

        // Position 1 is the second app. Its tap must open a store view intent for that app.
        start.appGrid.performItemClick(null, 1, 1);
        Intent view = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=com.example.photoeditor", view.getDataString());

        // With checkActivities on, starting an intent that nothing resolves throws. The third
        // app's tap therefore takes the failure path and shows a toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        start.appGrid.performItemClick(null, 2, 2);
        assertNull(shadowOf(start).getNextStartedActivity());
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());

        start.findViewById(R.id.t_start).performClick();
        assertEquals(Main3Activity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstLaunchIsReportedOnceWhenOnline() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Kept so the online launch below can put the network back.
        NetworkInfo network = cm.getActiveNetworkInfo();
        offline();
        // The first launch is offline, so the flag stays "0" and nothing is reported.
        start();
        assertEquals("0", prefs.getString("gm", ""));
        shadowOf(cm).setActiveNetworkInfo(network);
        // An online launch sets the flag to "1" and reports. The launch after that must not report
        // again.
        start();
        assertEquals("1", prefs.getString("gm", ""));
        start();
        TestSupport.waitFor(() -> !server.reports.isEmpty());
        // Gives any duplicate report 300 ms to arrive before the list is checked for exactly one
        // entry.
        Thread.sleep(300);
        // The app name is URL-encoded, with %20 in place of each space.
        assertEquals("[hdvideoplayer app_name=HD%20Video%20Player]", server.reports.toString());
    }

    @Test
    public void cachedJsonUsedForSixHoursOrOfflineThenRefetched() throws Exception {
        // A cache with one entry, so a count of 1 shows the cache was used, while the server's
        // list gives 10.
        String cached = "{\"data\":[{\"application_name\":\"Cached\",\"application_link\":\"market://details?id=c\",\"icon\":\"c.png\",\"banner\":\"b.png\"}]}";
        prefs.edit().putString("splash1_json", cached).putString("time_of_get_app_splash", hoursAgo(5)).commit();
        // Five hours old is still fresh, so the adapter is filled from the cache at once and no
        // waitFor is needed.
        assertEquals(1, start().appGrid.getAdapter().getCount());

        // At six hours the cache counts as stale: the screen refetches and stores a new fetch
        // time.
        String stale = hoursAgo(6);
        prefs.edit().putString("time_of_get_app_splash", stale).commit();
        StartActivity start = start();
        TestSupport.waitFor(() -> start.appGrid.getAdapter() != null);
        assertEquals(10, start.appGrid.getAdapter().getCount());
        assertNotEquals(stale, prefs.getString("time_of_get_app_splash", ""));

        // Stale again, but offline: the cache is still shown and the time is left alone because
        // nothing was fetched.
        prefs.edit().putString("splash1_json", cached).putString("time_of_get_app_splash", stale).commit();
        offline();
        assertEquals(1, start().appGrid.getAdapter().getCount());
        assertEquals(stale, prefs.getString("time_of_get_app_splash", ""));
    }

    @Test
    public void deniedStorageIsAskedAgainOnlyWhileItMayStillBeAsked() {
        StartActivity start = start();
        String[] read = {Manifest.permission.READ_EXTERNAL_STORAGE};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // Request code 1, denied, with no rationale flag set, so the screen does not ask again.
        start.onRequestPermissionsResult(1, read, denied);
        assertNull(shadowOf(start).getLastRequestedPermission());
        // A rationale of true means the permission may still be asked for, so the same denial now
        // triggers a new request.
        shadowOf(start.getPackageManager()).setShouldShowRequestPermissionRationale(read[0], true);
        start.onRequestPermissionsResult(1, read, denied);
        assertArrayEquals(read, shadowOf(start).getLastRequestedPermission().requestedPermissions);
    }

    /** Offline with no exit data: a press, > 2 s, a press, then a press within 2 s ends the app. */
    static void assertDoubleBackToExit(Activity screen, Runnable back) {
        // The first press only shows the toast and starts the two-second window.
        back.run();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // 2001 ms passes the 2000 ms window, so the next press starts a new window instead of
        // exiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        back.run();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // 1900 ms after the second press is still inside its window, so the third press kills the
        // process.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        back.run();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Exiting ends the process; it does not open another screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void offlineBackWithoutExitDataNeedsTwoPressesWithinTwoSeconds() {
        offline();
        StartActivity start = start();
        // The method reference runs the screen's own back handling.
        assertDoubleBackToExit(start, start::onBackPressed);
    }
}
