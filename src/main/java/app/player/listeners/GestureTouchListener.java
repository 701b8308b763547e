/*
 * Turns one-finger drags on the player surface into brightness, volume or seek changes. Every
 * event first goes to the activity's gesture and scale detectors. ACTION_DOWN records the start
 * point, each ACTION_MOVE compares the new point with the last accepted one and picks a mode, and
 * ACTION_UP restores audio and resets state. The three mode flags live on the activity: the first
 * mode a drag enters clears the other two, so the rest of that drag stays in that mode until
 * ACTION_UP sets all three true again.
 */
package app.player.listeners;

import android.os.Build;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.velravik.videocast.hdvideoplayer.Ui.Activityes1.VideoPlayActivity1;

public class GestureTouchListener implements View.OnTouchListener {
    public final VideoPlayActivity1 activity;
    /**
     * Holds the last permission dialog built here and stays null until write-settings permission
     * is first requested.
     */
    public AlertDialog permissionDialog;

    public GestureTouchListener(VideoPlayActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both detectors see every event before this listener's own handling, so taps and pinches
        // reach them even when a move is skipped below.
        activity.gestureDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        activity.scaleDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Distances are measured from the last accepted point, not from the previous
                // event. A skipped move leaves lastTouchX and lastTouchY alone, so small steps add
                // up until one axis passes spareCounter.
                float distanceX = Math.abs(x - activity.lastTouchX);
                float distanceY = Math.abs(y - activity.lastTouchY);
                // Decide whether the drag is mainly vertical; ignore moves that are too small
                boolean z;
                // Example with spareCounter 10: a move of 30 across and 50 down is vertical, 5
                // across and 40 down is vertical, 40 across and 5 down is horizontal, and 5 and 5
                // returns early. A distance exactly equal to spareCounter matches none of the
                // branches, so that move is skipped too.
                if (distanceX > activity.spareCounter && distanceY > activity.spareCounter) {
                    z = distanceX < distanceY;
                } else if (distanceX < activity.spareCounter && distanceY > activity.spareCounter) {
                    z = true;
                } else if (distanceX > activity.spareCounter && distanceY < activity.spareCounter) {
                    z = false;
                } else {
                    return true;
                }
                if (z) {
                    // Vertical drags on the left half change brightness while brightnessGesture is
                    // set. Any other vertical drag, including every one on the right half, goes to
                    // the volume branch, but only if volumeGesture is still set.
                    if (x < activity.screenWidth / 2.0f && activity.brightnessGesture) {
                        // The controls are hidden only while one of them is showing, so later
                        // moves in the same drag do not call updatePlayButton again.
                        if (VideoPlayActivity1.layout.getVisibility() == View.VISIBLE || VideoPlayActivity1.titleContainer.getVisibility() == View.VISIBLE) {
                            VideoPlayActivity1.updatePlayButton();
                            VideoPlayActivity1.layout.setVisibility(View.INVISIBLE);
                            VideoPlayActivity1.titleContainer.setVisibility(View.INVISIBLE);
                        }
                        // Only the brightness overlay is shown here; the zoom, volume and seek
                        // overlays are hidden in case an earlier mode left them up.
                        activity.zoomText.setVisibility(View.GONE);
                        VideoPlayActivity1.brightnessIcon.setVisibility(View.VISIBLE);
                        VideoPlayActivity1.brightnessSeek.setVisibility(View.VISIBLE);
                        VideoPlayActivity1.volumeIcon.setVisibility(View.GONE);
                        VideoPlayActivity1.volumeSeek.setVisibility(View.GONE);
                        VideoPlayActivity1.forwardLayout.setVisibility(View.GONE);
                        VideoPlayActivity1.forwardText.setVisibility(View.GONE);
                        // Claiming brightness clears volume and seek, so a later horizontal or
                        // right-half move in this drag does nothing until ACTION_UP.
                        activity.brightnessGesture = true;
                        activity.volumeGesture = false;
                        activity.seekGesture = false;
                        // From API 23 (M), writing system settings needs a separate grant. Without
                        // it the drag only shows the request dialog and calls neither brightness
                        // method.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!Settings.System.canWrite(activity.getApplicationContext())) {
                                // One request at a time, not one on every move of the drag
                                if (permissionDialog == null || !permissionDialog.isShowing()) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setTitle("Important!");
                                    builder.setCancelable(false);
                                    builder.setMessage("Need write setting permission to set screen brightnes, screen rotation, sound profile in video plyer & cutter");
                                    // Because the dialog is not cancelable, OK is the only way to
                                    // close it, and OK sends the user to the system write-settings
                                    // screen.
                                    builder.setPositiveButton("OK", new WriteSettingsDialogListener(activity));
                                    permissionDialog = builder.create();
                                    permissionDialog.show();
                                }
                            } else if (y - activity.lastTouchY > 0.0f) {
                                activity.decreaseBrightness();
                            } else if (y - activity.lastTouchY < 0.0f) {
                                activity.increaseBrightness();
                            }
                        } else if (y - activity.lastTouchY > 0.0f) {
                            activity.decreaseBrightness();
                        } else if (y - activity.lastTouchY < 0.0f) {
                            activity.increaseBrightness();
                        }
                    } else if (activity.volumeGesture) {
                        if (VideoPlayActivity1.layout.getVisibility() == View.VISIBLE || VideoPlayActivity1.titleContainer.getVisibility() == View.VISIBLE) {
                            VideoPlayActivity1.updatePlayButton();
                            VideoPlayActivity1.layout.setVisibility(View.INVISIBLE);
                            VideoPlayActivity1.titleContainer.setVisibility(View.INVISIBLE);
                        }
                        activity.zoomText.setVisibility(View.GONE);
                        VideoPlayActivity1.volumeIcon.setVisibility(View.VISIBLE);
                        VideoPlayActivity1.volumeSeek.setVisibility(View.VISIBLE);
                        VideoPlayActivity1.brightnessIcon.setVisibility(View.GONE);
                        VideoPlayActivity1.brightnessSeek.setVisibility(View.GONE);
                        VideoPlayActivity1.forwardLayout.setVisibility(View.GONE);
                        VideoPlayActivity1.forwardText.setVisibility(View.GONE);
                        activity.brightnessGesture = false;
                        activity.volumeGesture = true;
                        activity.seekGesture = false;
                        if (y - activity.lastTouchY > 0.0f) {
                            activity.decreaseVolume(distanceY);
                        } else if (y - activity.lastTouchY < 0.0f) {
                            activity.increaseVolume(distanceY);
                        }
                    }
                } else if (activity.seekGesture) {
                    if (VideoPlayActivity1.layout.getVisibility() == View.VISIBLE || VideoPlayActivity1.titleContainer.getVisibility() == View.VISIBLE) {
                        VideoPlayActivity1.updatePlayButton();
                        VideoPlayActivity1.layout.setVisibility(View.INVISIBLE);
                        VideoPlayActivity1.titleContainer.setVisibility(View.INVISIBLE);
                    }
                    activity.zoomText.setVisibility(View.GONE);
                    VideoPlayActivity1.brightnessIcon.setVisibility(View.GONE);
                    VideoPlayActivity1.brightnessSeek.setVisibility(View.GONE);
                    VideoPlayActivity1.volumeIcon.setVisibility(View.GONE);
                    VideoPlayActivity1.volumeSeek.setVisibility(View.GONE);
                    VideoPlayActivity1.forwardLayout.setVisibility(View.VISIBLE);
                    VideoPlayActivity1.forwardText.setVisibility(View.VISIBLE);
                    activity.brightnessGesture = false;
                    activity.volumeGesture = false;
                    activity.seekGesture = true;
                    // Audio is muted for the whole seek drag and restored to full volume on
                    // ACTION_UP.
                    VideoPlayActivity1.mediaPlayer.setVolume(0.0f, 0.0f);
                    // A positive x difference is a drag to the right and seeks forward by an
                    // amount the activity derives from distanceX.
                    if (x - activity.lastTouchX > 0.0f) {
                        activity.seekForward(distanceX);
                    } else if (x - activity.lastTouchX < 0.0f) {
                        activity.seekBackward(distanceX);
                    }
                }
                // The last point advances only after a move passes the threshold, because the
                // early return above skips this step.
                activity.lastTouchX = x;
                activity.lastTouchY = y;
                break;
            // touchDownX and touchDownY keep the start point as ints for the release-distance
            // check on ACTION_UP.
            case MotionEvent.ACTION_DOWN:
                activity.lastTouchX = x;
                activity.lastTouchY = y;
                activity.touchDownX = (int) x;
                activity.touchDownY = (int) y;
                break;
            // Ends every gesture: it restores audio, hides all overlays, and sets the three mode
            // flags and scaling back to true so the next drag can pick any mode.
            case MotionEvent.ACTION_UP:
                try {
                    VideoPlayActivity1.mediaPlayer.setVolume(1.0f, 1.0f);
                    activity.brightnessGesture = true;
                    activity.volumeGesture = true;
                    activity.seekGesture = true;
                    activity.scaling = true;
                    activity.zoomText.setVisibility(View.GONE);
                    VideoPlayActivity1.brightnessIcon.setVisibility(View.GONE);
                    VideoPlayActivity1.brightnessSeek.setVisibility(View.GONE);
                    VideoPlayActivity1.volumeIcon.setVisibility(View.GONE);
                    VideoPlayActivity1.volumeSeek.setVisibility(View.GONE);
                    VideoPlayActivity1.forwardLayout.setVisibility(View.GONE);
                    VideoPlayActivity1.forwardText.setVisibility(View.GONE);
                    if (Math.abs(x - activity.touchDownX) > activity.spareCounter || Math.abs(y - activity.touchDownY) > activity.spareCounter) {
                        activity.tapAllowed = false;
                    }
                    // Clears the stored points so the next gesture works from the values set on
                    // ACTION_DOWN.
                    activity.lastTouchX = 0.0f;
                    activity.lastTouchY = 0.0f;
                    activity.touchDownX = 0;
                    activity.tapAllowed = true;
                } catch (Exception e) {
                    activity.finish();
                }
                break;
        }
        // Returning true for every action, ACTION_DOWN included, keeps the following move and up
        // events coming to this listener.
        return true;
    }
}
