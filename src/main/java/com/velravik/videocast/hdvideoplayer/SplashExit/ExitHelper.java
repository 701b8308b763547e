/*
 * Static helper that stops the app by killing its own process.
 */
package com.velravik.videocast.hdvideoplayer.SplashExit;

import android.os.Process;

public class ExitHelper {

    /**
     * Ends the app's process.
     */
    public static void exitApp() {
        Process.killProcess(Process.myPid());
    }
}
