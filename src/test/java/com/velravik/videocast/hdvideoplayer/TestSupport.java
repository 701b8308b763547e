package com.velravik.videocast.hdvideoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;

import api.AppConfig;
import promo.PromoServer;

/**
 * Helpers for the screens' tests: the promo stand-in server and waiting for worker threads.
 */
public class TestSupport {

    /** Starts the promo stand-in on a free port of this machine and points the app at it. */
    public static PromoServer startPromoServer() throws Exception {
        return startPromoServer(new File("stubs/promo"));
    }

    /** The same, serving the JSON files in dataDir. */
    public static PromoServer startPromoServer(File dataDir) throws Exception {
        PromoServer server = new PromoServer(0, dataDir);
        AppConfig.baseUrl = server.baseUrl();
        return server;
    }

    /**
     * Ends a test that used the server: waits while any other thread runs the app's code (a screen's
     * fetch), stops the server, and runs on the main looper what those threads posted, so that no
     * worker of this test posts into the next one.
     */
    public static void stopPromoServer(PromoServer server) throws Exception {
        for (int i = 0; i < 200 && appCodeRunsElsewhere(); i++) {
            Thread.sleep(50);
        }
        server.stop();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean appCodeRunsElsewhere() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() == Thread.currentThread()) {
                continue;
            }
            for (StackTraceElement frame : thread.getValue()) {
                String name = frame.getClassName();
                if (name.startsWith("com.velravik.") || name.startsWith("api.") || name.startsWith("helper.")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds (worker threads post to it), for up to 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
