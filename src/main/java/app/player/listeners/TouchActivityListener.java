/*
 * Touch listener that, on every touch event, restarts the delayed hide of the controls on the
 * activity's static UI handler. It returns true to consume the event, so the view's own
 * onTouchEvent is not called for it.
 */
package app.player.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.velravik.videocast.hdvideoplayer.Ui.Activityes1.VideoPlayActivity1;

public class TouchActivityListener implements View.OnTouchListener {
    public final VideoPlayActivity1 activity;

    public TouchActivityListener(VideoPlayActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        VideoPlayActivity1.uiHandler.removeCallbacks(VideoPlayActivity1.hideControlsTask);
        VideoPlayActivity1.uiHandler.postDelayed(VideoPlayActivity1.hideControlsTask, activity.hideDelay);
        return true;
    }
}
