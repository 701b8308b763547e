package listeners;

import android.view.View;

import com.velravik.videocast.hdvideoplayer.Ui.Activityes1.MainActivity1;

/**
 * A long press on the search box lists every suggestion the current text allows.
 */
public class SearchBoxLongClickListener implements View.OnLongClickListener {
    public final MainActivity1 activity;

    public SearchBoxLongClickListener(MainActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.searchBox.showDropDown();
        return true;
    }
}
