/*
 * Runnable that, each time it runs, sends an empty message obtained from the activity's
 * monitorHandler, leaving all the work to that handler.
 */
package app.player.listeners;

import com.velravik.videocast.hdvideoplayer.Ui.Activityes1.VideoPlayActivity1;

public class ProgressUpdateRunnable implements Runnable {
    public final VideoPlayActivity1 activity;

    public ProgressUpdateRunnable(VideoPlayActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.monitorHandler.sendMessage(activity.monitorHandler.obtainMessage());
    }
}
