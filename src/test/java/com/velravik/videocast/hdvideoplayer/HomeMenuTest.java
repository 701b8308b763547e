/*
 * Tests Main3Activity as built from the intent of the promo screen's start button. It covers the
 * promo card filled from StartActivity's static lists, the rate, more and privacy targets, back to
 * the exit screen, storage-gated start and share, and what happens offline or with no lists. It
 * also checks which links WebActivity keeps and which it hands to other apps. Each test starts a
 * promo server and clears StartActivity's lists, because the menu reads those lists instead of
 * fetching. click wraps every button press.
 */
package com.velravik.videocast.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.velravik.videocast.hdvideoplayer.SplashExit.BackActivity;
import com.velravik.videocast.hdvideoplayer.SplashExit.Main3Activity;
import com.velravik.videocast.hdvideoplayer.SplashExit.StartActivity;
import com.velravik.videocast.hdvideoplayer.SplashExit.WebActivity;
import com.velravik.videocast.hdvideoplayer.Ui.Activityes1.First_screen;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import api.AppConfig;
import promo.PromoServer;

/** Jobs 3 and 4: the home menu (Main3Activity), reached from the promo screen, and the privacy page. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {
    /**
     * The action of the intent Robolectric records when an activity asks for runtime permissions.
     */
    static final String PERMISSION_REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";
    PromoServer server;
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startPromoServer();
        // These lists are static and fill the menu's promo card, so clearing them keeps earlier
        // tests' data out.
        StartActivity.appNames.clear();
        StartActivity.appLinks.clear();
        StartActivity.iconUrls.clear();
        StartActivity.bannerUrls.clear();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopPromoServer(server);
    }

    /** The promo screen filled from the server, then its start button's intent. */
    static Intent homeMenuIntent() throws Exception {
        StartActivity start = PromoScreenTest.start();
        // Waiting for the grid makes sure the static lists are filled before start is pressed, so
        // the menu built from this intent has data.
        TestSupport.waitFor(() -> start.appGrid.getAdapter() != null);
        start.findViewById(R.id.t_start).performClick();
        return shadowOf(start).getNextStartedActivity();
    }

    static Intent click(Main3Activity menu, int id) {
        // Clearing first makes sure the intent returned was started by this click and not by an
        // earlier one.
        shadowOf(menu).clearNextStartedActivities();
        menu.findViewById(id).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        // If the first started intent is a permission request, the button's own target is the next
        // one; null means the click started nothing else.
        return started != null && PERMISSION_REQUEST.equals(started.getAction()) ? shadowOf(menu).getNextStartedActivity() : started;
    }

    @Test
    public void menuButtonsAndPromoCardOpenTheirTargets() throws Exception {
        Main3Activity menu = Robolectric.buildActivity(Main3Activity.class, homeMenuIntent()).setup().get();
        // With lists loaded the card is visible, and both its name and its install link come from
        // the list entry at menu.index.
        assertEquals(View.VISIBLE, menu.adLayout.getVisibility());
        assertEquals(StartActivity.appNames.get(menu.index), ((TextView) menu.findViewById(R.id.ad_appname)).getText().toString());
        assertEquals(Uri.parse(StartActivity.appLinks.get(menu.index)), click(menu, R.id.ad_call_to_install).getData());

        assertEquals("market://details?id=com.velravik.videocast.hdvideoplayer", click(menu, R.id.rate).getDataString());
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Apps", click(menu, R.id.more).getDataString());

        // Privacy opens the in-app WebActivity rather than an outside link.
        assertEquals(WebActivity.class.getName(), click(menu, R.id.privacy).getComponent().getClassName());

        shadowOf(menu).clearNextStartedActivities();
        // Back from the menu opens the exit screen and finishes the menu.
        menu.onBackPressed();
        assertEquals(BackActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void promoCardShowsAnAppOfAShortList() throws Exception {
        // Restarts the server on a copy of main_6.json cut down to its first four apps, written
        // into a temporary folder.
        server.stop();
        JSONObject promo = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/promo/main_6.json")), StandardCharsets.UTF_8));
        JSONArray apps = promo.getJSONArray("data");
        while (apps.length() > 4) apps.remove(4);
        File dir = tmp.newFolder();
        Files.write(new File(dir, "main_6.json").toPath(), promo.toString().getBytes(StandardCharsets.UTF_8));
        server = TestSupport.startPromoServer(dir);
        Intent intent = homeMenuIntent();
        // Shows that the promo screen loaded the short list before the menus are built.
        assertEquals(4, StartActivity.appNames.size());
        for (int open = 0; open < 20; open++) { // the index drawn is 0 to 9: some of 20 opens draw one past the list
            Main3Activity menu = Robolectric.buildActivity(Main3Activity.class, intent).setup().get();
            // Each freshly built menu must still show the name of a list entry.
            assertEquals(StartActivity.appNames.get(menu.index), ((TextView) menu.findViewById(R.id.ad_appname)).getText().toString());
        }
    }

    @Test
    public void privacyPageLoadsPrivacyLinkAndHandsOtherLinksToOtherApps() throws Exception {
        Main3Activity menu = Robolectric.buildActivity(Main3Activity.class, homeMenuIntent()).setup().get();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, click(menu, R.id.privacy)).setup().get();
        // The page loads the privacy URL when it opens.
        assertEquals("https://example.com/privacy.html", shadowOf(web.webView).getLastLoadedUrl());
        // false keeps an https link inside the WebView, and the next line shows no activity was
        // started.
        assertFalse(shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, "https://example.com/terms"));
        assertNull(shadowOf(web).getNextStartedActivity());
        // true means the client took over the mailto link and started an ACTION_VIEW intent for
        // it.
        assertTrue(shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, "mailto:help@example.com"));
        Intent mail = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:help@example.com", mail.getDataString());
    }

    @Test
    public void startAndShareNeedTheStoragePermission() throws Exception {
        Main3Activity menu = Robolectric.buildActivity(Main3Activity.class, homeMenuIntent()).setup().get();
        // Without the permission both buttons start only a permission request, with request code
        // 3, for write access to external storage.
        assertNull(click(menu, R.id.start));
        assertNull(click(menu, R.id.share));
        ShadowActivity.PermissionsRequest request = shadowOf(menu).getLastRequestedPermission();
        assertEquals(3, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        // Once the permission is granted, start opens First_screen and share opens a chooser
        // around an ACTION_SEND intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(First_screen.class.getName(), click(menu, R.id.start).getComponent().getClassName());
        Intent chooser = click(menu, R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(AppConfig.shareText, send.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream must decode to an image with the same size as the banner drawable.
        Bitmap shared = BitmapFactory.decodeStream(menu.getContentResolver().openInputStream(stream)); // as the host stored it
        Bitmap banner = BitmapFactory.decodeResource(menu.getResources(), R.drawable.banner);
        assertEquals(banner.getWidth(), shared.getWidth());
        assertEquals(banner.getHeight(), shared.getHeight());
    }

    @Test
    public void offlineOrWithoutPromoListsTheCardIsHiddenAndRateToasts() throws Exception {
        // An intent built directly, with the lists cleared in setUp, gives a menu with the card
        // hidden and the banner shown.
        Main3Activity menu = Robolectric.buildActivity(Main3Activity.class, new Intent(RuntimeEnvironment.getApplication(), Main3Activity.class)).setup().get();
        assertEquals(View.GONE, menu.adLayout.getVisibility());
        assertEquals(View.VISIBLE, menu.bannerLayout.getVisibility());

        Intent intent = homeMenuIntent();
        // The lists are loaded first, then the connection is dropped: the card is still hidden.
        PromoScreenTest.offline();
        menu = Robolectric.buildActivity(Main3Activity.class, intent).setup().get();
        assertEquals(View.GONE, menu.adLayout.getVisibility());
        assertEquals(View.VISIBLE, menu.bannerLayout.getVisibility());
        // Rate starts nothing while offline and shows a connection toast.
        assertNull(click(menu, R.id.rate));
        assertEquals("Chek Your Internet Connection", ShadowToast.getTextOfLatestToast());
        Main3Activity offlineMenu = menu;
        // Started activities are cleared so that only what the back presses start is checked.
        shadowOf(menu).clearNextStartedActivities();
        PromoScreenTest.assertDoubleBackToExit(menu, offlineMenu::onBackPressed);
    }
}
