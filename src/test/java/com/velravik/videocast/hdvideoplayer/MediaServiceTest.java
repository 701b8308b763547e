/*
 * Exercises GetFileList1 against FakeMediaStore, which is set up fresh before each test. It checks
 * the static bucket query and its sort, and the service started with an action and a Messenger:
 * what it queries and what it replies. reply runs the service and polls the main looper until the
 * messenger's handler keeps a message. start turns FakeMediaStore's recorded paths into short
 * names, so the MediaStore reads made for each action can be compared in order. LocalStore's
 * network check is tested by disconnecting every network the shadow ConnectivityManager knows.
 */
package com.velravik.videocast.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.velravik.videocast.hdvideoplayer.Services1.GetFileList1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.player.LocalStore;
import model.AlbumItem;
import model.VideoItem;

/**
 * The media service's MediaStore reading (GetFileList1) and the network check (LocalStore).
 */
@RunWith(RobolectricTestRunner.class)
public class MediaServiceTest {

    @Before
    public void device() {
        // Resets the rows and recorded paths and registers the provider again before each test.
        FakeMediaStore.installVideos();
    }

    @Test
    public void videosInBucketSortedByNameIgnoringCase() {
        // Bucket b0 holds Beach and alps, and a sort by name ignoring case puts "alps" first even
        // though the provider returns Beach first.
        ArrayList<VideoItem> videos = GetFileList1.getVideosInBucket(RuntimeEnvironment.getApplication(), "b0");
        assertEquals(2, videos.size());
        assertEquals("alps.final.mkv", videos.get(0).displayName);
        assertEquals("Beach.mp4", videos.get(1).displayName);
        VideoItem alps = videos.get(0);
        assertEquals("alps.final", alps.title);
        assertEquals(1280, alps.width);
        assertEquals(720, alps.height);
        assertEquals("/storage/emulated/0/alps.final.mkv", alps.path);
        assertEquals("0", alps.bucketName);
        assertEquals("b0", alps.bucketId);
        assertEquals("2048", alps.size);
        assertEquals(3725000, alps.duration);
        // The date comes from 1615809600000 ms, noon UTC on 15 Mar 2021, formatted as month and
        // day.
        assertEquals("Mar 15", alps.date);
    }

    /** Starts the service with a messenger on the main thread; its reply, or null after 3 s. */
    static Message reply(String action) throws InterruptedException {
        final Message[] reply = new Message[1];
        Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copies the message, because the looper recycles the original after handleMessage
                // returns.
                reply[0] = Message.obtain(msg);
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetFileList1.class)
                .putExtra("action", action).putExtra("messenger", messenger);
        Robolectric.buildService(GetFileList1.class, intent).create().startCommand(0, 1);
        // Up to 300 rounds of a 10 ms sleep and a main-looper idle, about 3 s in all, ending as
        // soon as a reply is kept.
        for (int i = 0; i < 300 && reply[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return reply[0];
    }

    /** What the service asked MediaStore for, thumbnails left out. */
    static List<String> start(String action) throws InterruptedException {
        FakeMediaStore.queried.clear();
        reply(action);
        List<String> media = new ArrayList<>();
        for (String path : FakeMediaStore.queried) {
            if (!path.contains("thumbnails")) {
                // Shortens each path: "/external/video/media" becomes "video", and
                // "/external/images/media" becomes "images".
                media.add(path.replace("/external/", "").replace("/media", ""));
            }
        }
        return media;
    }

    @Test
    public void serviceLoadsWhatTheActionNames() throws InterruptedException {
        // Photo reads images only, tools reads video three times, ALBUM reads images and then
        // video twice, and a null action reads nothing.
        assertEquals(Arrays.asList("images"), start("Photo"));
        assertEquals(Arrays.asList("video", "video", "video"), start("tools"));
        assertEquals(Arrays.asList("images", "video", "video"), start("ALBUM"));
        assertEquals(Arrays.asList(), start(null));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void serviceSendsEachResultToTheCallersMessengerFromAWorkerThread() throws InterruptedException {
        FakeMediaStore.threads.clear();
        Message tools = reply("tools");
        assertEquals(21, tools.what);
        List<AlbumItem> albums = (List<AlbumItem>) tools.obj;
        // Albums come in bucket order b0 then b1, and the videos inside each album are sorted as
        // getVideosInBucket sorts them.
        assertEquals(Arrays.asList("b0", "b1"), Arrays.asList(albums.get(0).bucketId, albums.get(1).bucketId));
        assertEquals("alps.final.mkv", albums.get(0).videos.get(0).displayName);
        assertEquals("Cats", ((List<AlbumItem>) reply("album").obj).get(1).bucketName);
        // The photo action replies with the three video paths in provider order.
        assertEquals(Arrays.asList("/storage/emulated/0/Beach.mp4", "/storage/emulated/0/Cats/cat.mp4",
                "/storage/emulated/0/alps.final.mkv"), reply("photo").obj);
        // No query ran on the test thread, so the service read MediaStore on another thread.
        assertFalse(FakeMediaStore.threads.contains(Thread.currentThread()));
    }

    @Test
    public void networkCheckFollowsConnectivity() {
        Context app = RuntimeEnvironment.getApplication();
        // The shadow ConnectivityManager starts out connected.
        assertTrue(new LocalStore(app).isNetworkConnected());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks each known network type disconnected, after which the check must report no
        // connection.
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(cm).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    info.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
        }
        assertFalse(new LocalStore(app).isNetworkConnected());
    }
}
