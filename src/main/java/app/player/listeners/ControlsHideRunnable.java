/*
 * Runnable whose run only delegates to the player activity's static toggleControls method.
 */
package app.player.listeners;

import com.velravik.videocast.hdvideoplayer.Ui.Activityes1.VideoPlayActivity1;

public final class ControlsHideRunnable implements Runnable {
    @Override
    public void run() {
        VideoPlayActivity1.toggleControls();
    }
}
