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
        VideoPlayActivity1.uiHandler.removeCallbacks(VideoPlayActivity1.hideControlsTask);
        VideoPlayActivity1.uiHandler.postDelayed(VideoPlayActivity1.hideControlsTask, activity.hideDelay);
        Log.d(activity.logTag, StringBuilderFactory.create("onClick: countdsds  ").append(activity.selectedIndex).toString());
        switch (activity.selectedIndex) {
            case 0:
                try {
                    int videoWidth = VideoPlayActivity1.mediaPlayer.getVideoWidth();
                    int videoHeight = VideoPlayActivity1.mediaPlayer.getVideoHeight();
                    VideoPlayActivity1.layParams.width = videoWidth;
                    VideoPlayActivity1.layParams.height = videoHeight;
                    VideoPlayActivity1.surfaceView.setSurfaceSize(videoWidth, videoHeight);
                    VideoPlayActivity1.surfaceView.invalidate();
                    activity.ratioButton.setImageResource(R.drawable.scale);
                    activity.selectedIndex++;
                    return;
                } catch (Exception e) {
                    return;
                }
            case 1:
                try {
                    int videoWidth2 = VideoPlayActivity1.mediaPlayer.getVideoWidth();
                    int videoHeight2 = VideoPlayActivity1.mediaPlayer.getVideoHeight();
                    Log.e("TAG", "setVideDisplay: " + videoWidth2 + " ?? " + videoHeight2);
                    float f = (float) videoWidth2 / videoHeight2;
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int i = displayMetrics.widthPixels;
                    int i2 = displayMetrics.heightPixels;
                    // Fit the video inside the screen while keeping its aspect ratio
                    if (f > (float) i / i2) {
                        VideoPlayActivity1.layParams.width = i;
                        VideoPlayActivity1.layParams.height = (int) (i / f);
                    } else {
                        VideoPlayActivity1.layParams.width = (int) (i2 * f);
                        VideoPlayActivity1.layParams.height = i2;
                    }
                    VideoPlayActivity1.surfaceView.setSurfaceSize(VideoPlayActivity1.layParams.width, VideoPlayActivity1.layParams.height);
                    VideoPlayActivity1.surfaceView.invalidate();
                    activity.ratioButton.setImageResource(R.drawable.original);
                    activity.selectedIndex++;
                    return;
                } catch (Exception e2) {
                    return;
                }
            case 2:
                try {
                    int videoWidth3 = VideoPlayActivity1.mediaPlayer.getVideoWidth() * 5;
                    int videoHeight3 = VideoPlayActivity1.mediaPlayer.getVideoHeight() * 5;
                    VideoPlayActivity1.layParams.width = videoWidth3;
                    VideoPlayActivity1.layParams.height = videoHeight3;
                    VideoPlayActivity1.surfaceView.setSurfaceSize(videoWidth3, videoHeight3);
                    VideoPlayActivity1.surfaceView.invalidate();
                    activity.ratioButton.setImageResource(R.drawable.zoom);
                    activity.selectedIndex++;
                    return;
                } catch (Exception e3) {
                    return;
                }
            case 3:
                try {
                    DisplayMetrics displayMetrics2 = activity.getResources().getDisplayMetrics();
                    // 4:3 box based on the shorter screen side
                    int i3 = displayMetrics2.widthPixels < displayMetrics2.heightPixels ? displayMetrics2.widthPixels : displayMetrics2.heightPixels / 3 * 4;
                    int i4 = displayMetrics2.widthPixels < displayMetrics2.heightPixels ? displayMetrics2.widthPixels / 4 * 3 : displayMetrics2.heightPixels;
                    VideoPlayActivity1.layParams.width = i3;
                    VideoPlayActivity1.layParams.height = i4;
                    VideoPlayActivity1.surfaceView.setSurfaceSize(i3, i4);
                    VideoPlayActivity1.surfaceView.invalidate();
                    activity.ratioButton.setImageResource(R.mipmap.ic_ratio);
                    activity.selectedIndex = 0;
                    return;
                } catch (Exception e4) {
                    return;
                }
            default:
                return;
        }
    }
}
