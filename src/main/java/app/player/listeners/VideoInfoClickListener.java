/*
 * Click listener that builds and shows a modal dialog describing the video at currentIndex in the
 * activity's videoList. The dialog shows that video's date, a readable size, resolution, path and
 * title. The size text comes from dividing the byte count by 1024 up to four times and showing the
 * largest unit whose value is above one.
 */
package app.player.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velravik.videocast.hdvideoplayer.R;
import com.velravik.videocast.hdvideoplayer.Ui.Activityes1.VideoPlayActivity1;

import java.text.DecimalFormat;

public class VideoInfoClickListener implements View.OnClickListener {
    public final VideoPlayActivity1 activity;

    public VideoInfoClickListener(VideoPlayActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is not cancelable, so back presses and outside taps are ignored, and the OK
        // text's listener below is what closes it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.info_dialog);
        TextView txt_date = dialog.findViewById(R.id.txt_date);
        txt_date.setText(activity.videoList.get(activity.currentIndex).date);
        final TextView txt_size = dialog.findViewById(R.id.txt_size);
        // The size is stored as a string, so a value that is not a whole number makes parseLong
        // throw, and no dialog is shown.
        double bytes = Long.parseLong(activity.videoList.get(activity.currentIndex).size);
        double kb = bytes / 1024.0d;
        double mb = kb / 1024.0d;
        double gb = mb / 1024.0d;
        double tb = gb / 1024.0d;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        // Picks the largest unit whose value is strictly above 1, shown with one decimal. For
        // example, 5,242,880 bytes shows as 5.0 MB, while exactly 1024 bytes gives kb = 1.0, fails
        // the test and shows as 1024.0 B.
        if (tb > 1.0d) {
            txt_size.setText(String.valueOf(decimalFormat.format(tb) + " TB"));
        } else if (gb > 1.0d) {
            txt_size.setText(String.valueOf(decimalFormat.format(gb) + " GB"));
        } else if (mb > 1.0d) {
            txt_size.setText(String.valueOf(decimalFormat.format(mb) + " MB"));
        } else if (kb > 1.0d) {
            txt_size.setText(String.valueOf(decimalFormat.format(kb) + " KB"));
        } else {
            txt_size.setText(String.valueOf(decimalFormat.format(bytes) + " B"));
        }
        TextView txt_resolution = dialog.findViewById(R.id.txt_resolution);
        txt_resolution.setText(activity.videoList.get(activity.currentIndex).width + "x" + activity.videoList.get(activity.currentIndex).height);
        TextView txt_location = dialog.findViewById(R.id.txt_location);
        txt_location.setText(activity.videoList.get(activity.currentIndex).path);
        TextView txt_title = dialog.findViewById(R.id.txt_title);
        txt_title.setText(activity.videoList.get(activity.currentIndex).title);
        TextView txt_ok = dialog.findViewById(R.id.txt_ok);
        // The anonymous listener captures the final dialog so the OK text can dismiss it.
        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
