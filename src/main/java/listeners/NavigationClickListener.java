/*
 * Click handler for MainActivity1's toolbar navigation button.
 */
package listeners;

import android.view.View;

import com.velravik.videocast.hdvideoplayer.Ui.Activityes1.MainActivity1;

/**
 * The toolbar's navigation (back) button closes the search box.
 */
public class NavigationClickListener implements View.OnClickListener {
    public final MainActivity1 activity;

    public NavigationClickListener(MainActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // true is the value that closes the search box; SearchIconClickListener passes false to
        // open it.
        activity.setSearchMode(true);
    }
}
