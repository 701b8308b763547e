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
            activity.backFrame.setVisibility(View.VISIBLE);
            activity.startPlaying = false;
        } else {
            activity.backFrame.setVisibility(View.GONE);
            activity.startPlaying = true;
        }
    }
}
