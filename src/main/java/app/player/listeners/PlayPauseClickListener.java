/*
 * Click listener that pauses the shared static media player if it is playing, starts it otherwise,
 * and then calls the activity's static updatePlayButton.
 */
package app.player.listeners;

import android.view.View;

import com.velravik.videocast.hdvideoplayer.Ui.Activityes1.VideoPlayActivity1;

public class PlayPauseClickListener implements View.OnClickListener {
    public final VideoPlayActivity1 activity;

    public PlayPauseClickListener(VideoPlayActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Removing and then reposting restarts the hide countdown, so controls stay up for a full
        // hideDelay after each tap instead of several hides piling up.
        VideoPlayActivity1.uiHandler.removeCallbacks(VideoPlayActivity1.hideControlsTask);
        VideoPlayActivity1.uiHandler.postDelayed(VideoPlayActivity1.hideControlsTask, activity.hideDelay);
        if (VideoPlayActivity1.mediaPlayer.isPlaying()) VideoPlayActivity1.mediaPlayer.pause();
        else VideoPlayActivity1.mediaPlayer.start();
        VideoPlayActivity1.updatePlayButton();
    }
}
