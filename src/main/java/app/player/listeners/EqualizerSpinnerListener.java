/*
 * Spinner selection listener that applies the equalizer preset matching the chosen position. It
 * then reads the resulting band levels into the activity's equalizerLevels array and moves the
 * five static band bars to match. The array is shared with the activity, so after each selection
 * it holds the preset's levels rather than earlier slider values.
 */
package app.player.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.velravik.videocast.hdvideoplayer.Ui.Activityes1.VideoPlayActivity1;

public class EqualizerSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final VideoPlayActivity1 activity;

    public EqualizerSpinnerListener(VideoPlayActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight to the preset index, so the spinner's item order must match
        // the equalizer's preset order. A position above 9 applies no preset, but the bars below
        // are still resynced from the current levels.
        switch (position) {
            case 0:
                activity.equalizer.usePreset((short) 0);
                break;
            case 1:
                activity.equalizer.usePreset((short) 1);
                break;
            case 2:
                activity.equalizer.usePreset((short) 2);
                break;
            case 3:
                activity.equalizer.usePreset((short) 3);
                break;
            case 4:
                activity.equalizer.usePreset((short) 4);
                break;
            case 5:
                activity.equalizer.usePreset((short) 5);
                break;
            case 6:
                activity.equalizer.usePreset((short) 6);
                break;
            case 7:
                activity.equalizer.usePreset((short) 7);
                break;
            case 8:
                activity.equalizer.usePreset((short) 8);
                break;
            case 9:
                activity.equalizer.usePreset((short) 9);
                break;
        }
        // Bands 0 to 4 are read back after the preset change, so the array and the bars show what
        // the preset actually set.
        for (short i = 0; i < 5; i++) {
            activity.equalizerLevels[i] = activity.equalizer.getBandLevel(i);
        }
        // Band levels can be negative, and adding 1500 shifts them into a non-negative progress
        // range. For example, a level of -300 becomes progress 1200, and a level of 0 becomes
        // 1500.
        VideoPlayActivity1.equalizerBand1.setProgress(activity.equalizerLevels[0] + 1500);
        VideoPlayActivity1.equalizerBand2.setProgress(activity.equalizerLevels[1] + 1500);
        VideoPlayActivity1.equalizerBand3.setProgress(activity.equalizerLevels[2] + 1500);
        VideoPlayActivity1.equalizerBand4.setProgress(activity.equalizerLevels[3] + 1500);
        VideoPlayActivity1.equalizerBand5.setProgress(activity.equalizerLevels[4] + 1500);
        // Each bar's own refresh runs only after all five progress values are set.
        VideoPlayActivity1.equalizerBand1.refresh();
        VideoPlayActivity1.equalizerBand2.refresh();
        VideoPlayActivity1.equalizerBand3.refresh();
        VideoPlayActivity1.equalizerBand4.refresh();
        VideoPlayActivity1.equalizerBand5.refresh();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
