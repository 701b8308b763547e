/*
 * Click handler that puts MainActivity1 into search mode.
 */
package listeners;

import android.view.View;

import com.velravik.videocast.hdvideoplayer.Ui.Activityes1.MainActivity1;

/**
 * The search icon opens the search box.
 */
public class SearchIconClickListener implements View.OnClickListener {
    public final MainActivity1 activity;

    public SearchIconClickListener(MainActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // false opens the box; NavigationClickListener and SearchItemClickListener pass true to
        // close it.
        activity.setSearchMode(false);
    }
}
