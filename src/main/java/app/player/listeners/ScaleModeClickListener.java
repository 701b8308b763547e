/*
 * Cycles the video surface through four sizes, one per click, and then wraps around: the video's
 * own pixel size, fit-to-screen keeping the aspect ratio, five times the video size, then a 4:3
 * box. The activity's selectedIndex holds the mode the next click will apply. Each case writes the
 * size into the shared static layParams, passes it to surfaceView.setSurfaceSize, swaps the ratio
 * button icon and moves the index on. Every click also restarts the controls' hide countdown.
 */
package app.player.listeners;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.velravik.videocast.hdvideoplayer.R;
import com.velravik.videocast.hdvideoplayer.Ui.Activityes1.VideoPlayActivity1;

import strings.StringBuilderFactory;

public class ScaleModeClickListener implements View.OnClickListener {
    public final VideoPlayActivity1 activity;

    public ScaleModeClickListener(VideoPlayActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The hide timer is restarted first, so even a click whose resize throws keeps the
        // controls visible for another hideDelay.
        VideoPlayActivity1.uiHandler.removeCallbacks(VideoPlayActivity1.hideControlsTask);
        VideoPlayActivity1.uiHandler.postDelayed(VideoPlayActivity1.hideControlsTask, activity.hideDelay);
        Log.d(activity.logTag, StringBuilderFactory.create("onClick: countdsds  ").append(activity.selectedIndex).toString());
        // An index outside 0 to 3 hits default, which does nothing and leaves the index unchanged.
        switch (activity.selectedIndex) {
            case 0:
                try {
                    int videoWidth = VideoPlayActivity1.mediaPlayer.getVideoWidth();
                    int videoHeight = VideoPlayActivity1.mediaPlayer.getVideoHeight();
                    // Uses the decoded video size as it is, which can be larger or smaller than
                    // the screen.
                    VideoPlayActivity1.layParams.width = videoWidth;
                    VideoPlayActivity1.layParams.height = videoHeight;
                    VideoPlayActivity1.surfaceView.setSurfaceSize(videoWidth, videoHeight);
                    VideoPlayActivity1.surfaceView.invalidate();
                    activity.ratioButton.setImageResource(R.drawable.scale);
                    // The index advances only after the resize succeeds. If an exception is
                    // thrown, the method returns before this line, so the next click retries the
                    // same mode.
                    activity.selectedIndex++;
                    return;
                } catch (Exception e) {
                    return;
                }
            case 1:
                try {
                    int videoWidth = VideoPlayActivity1.mediaPlayer.getVideoWidth();
                    int videoHeight = VideoPlayActivity1.mediaPlayer.getVideoHeight();
                    Log.e("TAG", "setVideDisplay: " + videoWidth + " ?? " + videoHeight);
                    // Example: a 1920x1080 video gives a ratio of about 1.78. On a 1080x2340
                    // portrait screen (ratio about 0.46) the video is wider, so the surface
                    // becomes 1080 wide and 1080 / 1.78 = 607 high.
                    float videoRatio = (float) videoWidth / videoHeight;
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int screenWidth = displayMetrics.widthPixels;
                    int screenHeight = displayMetrics.heightPixels;
                    // Fit the video inside the screen while keeping its aspect ratio
                    if (videoRatio > (float) screenWidth / screenHeight) {
                        VideoPlayActivity1.layParams.width = screenWidth;
                        VideoPlayActivity1.layParams.height = (int) (screenWidth / videoRatio);
                    } else {
                        VideoPlayActivity1.layParams.width = (int) (screenHeight * videoRatio);
                        VideoPlayActivity1.layParams.height = screenHeight;
                    }
                    VideoPlayActivity1.surfaceView.setSurfaceSize(VideoPlayActivity1.layParams.width, VideoPlayActivity1.layParams.height);
                    VideoPlayActivity1.surfaceView.invalidate();
                    activity.ratioButton.setImageResource(R.drawable.original);
                    activity.selectedIndex++;
                    return;
                } catch (Exception e) {
                    return;
                }
            case 2:
                try {
                    // Both sides are scaled by five from the video's own size, so a 640x360 video
                    // asks for a 3200x1800 surface.
                    int zoomedWidth = VideoPlayActivity1.mediaPlayer.getVideoWidth() * 5;
                    int zoomedHeight = VideoPlayActivity1.mediaPlayer.getVideoHeight() * 5;
                    VideoPlayActivity1.layParams.width = zoomedWidth;
                    VideoPlayActivity1.layParams.height = zoomedHeight;
                    VideoPlayActivity1.surfaceView.setSurfaceSize(zoomedWidth, zoomedHeight);
                    VideoPlayActivity1.surfaceView.invalidate();
                    activity.ratioButton.setImageResource(R.drawable.zoom);
                    activity.selectedIndex++;
                    return;
                } catch (Exception e) {
                    return;
                }
            case 3:
                try {
                    DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
                    // 4:3 box based on the shorter screen side
                    int boxWidth = displayMetrics.widthPixels < displayMetrics.heightPixels ? displayMetrics.widthPixels : displayMetrics.heightPixels / 3 * 4;
                    // Example: a 1080x2340 portrait screen gives a box 1080 wide and 1080 / 4 * 3
                    // = 810 high. Integer division drops the remainder before multiplying, so a
                    // 1078-pixel side gives 269 * 3 = 807 rather than 808.
                    int boxHeight = displayMetrics.widthPixels < displayMetrics.heightPixels ? displayMetrics.widthPixels / 4 * 3 : displayMetrics.heightPixels;
                    VideoPlayActivity1.layParams.width = boxWidth;
                    VideoPlayActivity1.layParams.height = boxHeight;
                    VideoPlayActivity1.surfaceView.setSurfaceSize(boxWidth, boxHeight);
                    VideoPlayActivity1.surfaceView.invalidate();
                    activity.ratioButton.setImageResource(R.mipmap.ic_ratio);
                    // The last mode resets the index to 0, so the next click returns to the
                    // video's own size.
                    activity.selectedIndex = 0;
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
                return;
        }
    }
}
