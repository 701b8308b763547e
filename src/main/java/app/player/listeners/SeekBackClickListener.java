/*
 * Click listener that moves playback back five seconds and shows the new position in the
 * activity's current-time text.
 */
package app.player.listeners;

import android.view.View;

import com.velravik.videocast.hdvideoplayer.Ui.Activityes1.VideoPlayActivity1;

public class SeekBackClickListener implements View.OnClickListener {
    public final VideoPlayActivity1 activity;

    public SeekBackClickListener(VideoPlayActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Positions are in milliseconds. At 5000 ms or less it seeks to 0, so a position of 3200
        // goes to 0 rather than a negative time.
        if (VideoPlayActivity1.mediaPlayer.getCurrentPosition() <= 5000) {
            VideoPlayActivity1.mediaPlayer.seekTo(0);
        } else {
            VideoPlayActivity1.mediaPlayer.seekTo(VideoPlayActivity1.mediaPlayer.getCurrentPosition() - 5000);
        }
        activity.currentTimeText.setText(VideoPlayActivity1.formatTime(VideoPlayActivity1.mediaPlayer.getCurrentPosition()));
    }
}
