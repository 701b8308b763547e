/*
 * Tests BackActivity as reached by pressing back on the promo screen. It covers the exit grid,
 * which is fetched or else read from the exit_json preference along with its fetch time, and
 * tapping a grid item. It also covers the rating dialog shown on back, with its five faces and its
 * no and yes buttons. Each test starts a fresh promo server and clears BackActivity's static lists
 * so data from one test cannot show up in the next. The preference and promo-screen helpers come
 * from PromoScreenTest.
 */
package com.velravik.videocast.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageView;

import com.velravik.videocast.hdvideoplayer.SplashExit.BackActivity;
import com.velravik.videocast.hdvideoplayer.SplashExit.StartActivity;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import adapter.ExitAdapter;
import promo.PromoServer;

/** The exit screen (BackActivity), opened by the promo screen's back, and its rating dialog. */
@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {
    /**
     * The store page of this app's own package, which a rating of four or five faces opens.
     */
    static final String STORE = "market://details?id=com.velravik.videocast.hdvideoplayer";
    /**
     * Face view ids in order, so index i holds face i + 1; assertFaces walks them in this order.
     */
    static final int[] SMILES = {R.id.smile_1, R.id.smile_2, R.id.smile_3, R.id.smile_4, R.id.smile_5};
    PromoServer server;
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startPromoServer();
        // These lists are static and outlive each activity instance, so they would still hold the
        // last test's apps without this reset.
        BackActivity.appNames.clear();
        BackActivity.appLinks.clear();
        BackActivity.imageUrls.clear();
        prefs = PromoScreenTest.prefs();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopPromoServer(server);
    }

    /**
     * Opens the exit screen the way a user does: back on the promo screen, then BackActivity built
     * from the intent that back started.
     */
    static BackActivity exitScreen() {
        StartActivity start = PromoScreenTest.start();
        start.onBackPressed();
        return Robolectric.buildActivity(BackActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
    }

    @Test
    public void gridFromExitJsonOpensTappedApp() throws Exception {
        BackActivity back = exitScreen();
        TestSupport.waitFor(() -> back.gridview.getAdapter() != null);
        assertEquals("[Music Player, Photo Editor, File Manager, QR Scanner, Voice Recorder, Flashlight]",
                ((ExitAdapter) back.gridview.getAdapter()).appNames.toString());
        // A successful fetch stores the raw answer in preferences, which the cache test below
        // relies on.
        assertNotEquals("", prefs.getString("exit_json", ""));
        // Position 4 is the fifth name, Voice Recorder, and tapping it must open that app's store
        // link.
        back.gridview.performItemClick(null, 4, 4);
        assertEquals("market://details?id=com.example.recorder", shadowOf(back).getNextStartedActivity().getDataString());
    }

    @Test
    public void cachedExitJsonUsedForSixHoursOrOfflineThenRefetched() throws Exception {
        // A one-app list tells the cached answer (1 entry) apart from the server's answer (6
        // entries).
        String cached = "{\"data\":[{\"application_name\":\"Cached\",\"application_link\":\"market://details?id=c\",\"icon\":\"c.png\"}]}";
        // At 5 hours old the cache is used without a fetch, so the adapter is already set and no
        // wait is needed.
        prefs.edit().putString("exit_json", cached).putString("time_of_get_app_EXIT", PromoScreenTest.hoursAgo(5)).commit();
        assertEquals(1, exitScreen().gridview.getAdapter().getCount());

        // At 6 hours the cache is stale, and the server's six apps replace it.
        prefs.edit().putString("time_of_get_app_EXIT", PromoScreenTest.hoursAgo(6)).commit();
        BackActivity back = exitScreen();
        TestSupport.waitFor(() -> back.gridview.getAdapter() != null);
        assertEquals(6, back.gridview.getAdapter().getCount());

        // The cache is stale again, but with no connection the screen falls back to the cached
        // entry.
        prefs.edit().putString("exit_json", cached).putString("time_of_get_app_EXIT", PromoScreenTest.hoursAgo(6)).commit();
        PromoScreenTest.offline();
        assertEquals(1, exitScreen().gridview.getAdapter().getCount());
    }

    @Test
    public void emptyExitAnswerIsFetchedOnce() throws Exception {
        AtomicInteger fetches = new AtomicInteger();
        // Replaces the /exit_6/ handler with one that counts requests and answers 200 with no
        // body, since a length of -1 means no response body.
        server.server.createContext("/exit_6/", exchange -> {
            fetches.incrementAndGet();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        exitScreen();
        TestSupport.waitFor(() -> fetches.get() > 0);
        // Ten rounds of sleeping and running main-looper tasks give any repeat fetch about a
        // second to happen; exactly one fetch must still be seen.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, fetches.get());
    }

    /**
     * drawables must hold five resource ids, one for each face in SMILES order; each is compared
     * with the resource the face's drawable was made from.
     */
    static void assertFaces(Dialog dialog, int... drawables) {
        for (int i = 0; i < 5; i++) {
            ImageView face = dialog.findViewById(SMILES[i]);
            assertEquals("face " + (i + 1), drawables[i], shadowOf(face.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void backShowsRatingDialogWhoseFacesLightUpToTheTappedOne() {
        BackActivity back = exitScreen();
        back.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The drawable a face shows when it is not lit.
        int off = R.drawable.aaaa;

        // Tapping face n lights faces 1 to n with their own drawables and dims the rest; tapping
        // face 2 lights a1 and a2.
        dialog.findViewById(R.id.smile_2).performClick();
        assertFaces(dialog, R.drawable.a1, R.drawable.a2, off, off, off);
        dialog.findViewById(R.id.smile_1).performClick();
        assertFaces(dialog, R.drawable.a1, off, off, off, off);
        // Ratings of one or two faces start nothing.
        assertNull(shadowOf(back).getNextStartedActivity());

        dialog.findViewById(R.id.smile_3).performClick();
        assertFaces(dialog, R.drawable.a1, R.drawable.a2, R.drawable.a3, off, off);
        // A rating of three shows a thank-you toast but still opens no store page.
        assertEquals("Thank You For given Review..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(back).getNextStartedActivity());

        dialog.findViewById(R.id.smile_5).performClick();
        assertFaces(dialog, R.drawable.a1, R.drawable.a2, R.drawable.a3, R.drawable.a4, R.drawable.a5);
        // Five faces and then four both open this app's store page.
        assertEquals(STORE, shadowOf(back).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.smile_4).performClick();
        assertFaces(dialog, R.drawable.a1, R.drawable.a2, R.drawable.a3, R.drawable.a4, off);
        assertEquals(STORE, shadowOf(back).getNextStartedActivity().getDataString());
    }

    @Test
    public void dialogNoReturnsToPromoScreenAndYesEndsWithoutInterstitial() {
        BackActivity back = exitScreen();
        back.onBackPressed();
        // The no button starts the promo screen again and finishes the exit screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        Intent promo = shadowOf(back).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), promo.getComponent().getClassName());
        assertTrue(back.isFinishing());

        BackActivity again = exitScreen();
        again.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_yes).performClick();
        // The yes button closes the dialog and finishes the screen without starting any other
        // activity.
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(again).getNextStartedActivity());
        assertTrue(again.isFinishing());
    }
}
