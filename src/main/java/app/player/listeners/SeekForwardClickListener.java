/*
 * Click listener that moves playback forward five seconds, capped at the duration, and shows the
 * resulting position in the current-time text.
 */
package app.player.listeners;

import android.view.View;

import com.velravik.videocast.hdvideoplayer.Ui.Activityes1.VideoPlayActivity1;

public class SeekForwardClickListener implements View.OnClickListener {
    public final VideoPlayActivity1 activity;

    public SeekForwardClickListener(VideoPlayActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Within 5000 ms of the end it seeks exactly to the duration: at 58000 of 60000 ms it goes
        // to 60000 rather than 63000.
        if (VideoPlayActivity1.mediaPlayer.getCurrentPosition() + 5000 >= VideoPlayActivity1.mediaPlayer.getDuration()) {
            VideoPlayActivity1.mediaPlayer.seekTo(VideoPlayActivity1.mediaPlayer.getDuration());
        } else {
            VideoPlayActivity1.mediaPlayer.seekTo(VideoPlayActivity1.mediaPlayer.getCurrentPosition() + 5000);
        }
        // The shown time is read back from the player after the seek, not taken from the computed
        // target.
        activity.currentTimeText.setText(VideoPlayActivity1.formatTime(VideoPlayActivity1.mediaPlayer.getCurrentPosition()));
    }
}
