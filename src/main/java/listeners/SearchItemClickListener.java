/*
 * Handler for a chosen search suggestion: it starts VideoPlayActivity1 with a list holding only
 * that video, then leaves search mode.
 */
package listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velravik.videocast.hdvideoplayer.Ui.Activityes1.MainActivity1;
import com.velravik.videocast.hdvideoplayer.Ui.Activityes1.VideoPlayActivity1;

import java.util.ArrayList;

import model.VideoItem;

/**
 * A picked suggestion plays that video and closes the search box.
 */
public class SearchItemClickListener implements AdapterView.OnItemClickListener {
    public final MainActivity1 activity;

    public SearchItemClickListener(MainActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The player takes a list plus a start position, so the one video is wrapped and position
        // 0 points at it; an ArrayList of Serializable items can travel as an extra.
        ArrayList<VideoItem> data = new ArrayList<>();
        data.add((VideoItem) parent.getItemAtPosition(position));
        Intent intent = new Intent(activity, VideoPlayActivity1.class);
        intent.putExtra("type", "file");
        intent.putExtra("position", 0);
        intent.putExtra("data", data);
        activity.startActivity(intent);
        activity.setSearchMode(true);
    }
}
