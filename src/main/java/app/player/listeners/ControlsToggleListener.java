/*
 * Click listener that flips the activity's startPlaying flag on each click. When the flag was set,
 * it shows frmBack and clears the flag; otherwise it hides frmBack and sets the flag, so clicks
 * alternate between the two states.
 */
package app.player.listeners;

import android.view.View;

import com.velravik.videocast.hdvideoplayer.Ui.Activityes1.VideoPlayActivity1;

public class ControlsToggleListener implements View.OnClickListener {
    public final VideoPlayActivity1 activity;

    public ControlsToggleListener(VideoPlayActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.startPlaying) {
            activity.frmBack.setVisibility(View.VISIBLE);
            activity.startPlaying = false;
        } else {
            activity.frmBack.setVisibility(View.GONE);
            activity.startPlaying = true;
        }
    }
}
