/*
 * Adapter that fills a grid with promoted apps from three parallel lists. Row i takes its label
 * from appNames, its icon from iconUrls (loaded by Glide) and its item, read back through getItem,
 * from appLinks.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velravik.videocast.hdvideoplayer.R;

import java.util.ArrayList;

/**
 * Grid of promoted apps: each cell shows the app's icon and name. The lists run in parallel.
 */
public class ExitAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<String> appLinks;
    public ArrayList<String> iconUrls;
    public ArrayList<String> appNames;

    public ExitAdapter(Context context, ArrayList<String> appLinks, ArrayList<String> iconUrls, ArrayList<String> appNames) {
        this.context = context;
        this.appLinks = appLinks;
        this.iconUrls = iconUrls;
        this.appNames = appNames;
    }

    @Override
    public int getCount() {
        // The count comes from appNames alone, so iconUrls and appLinks must be at least as long,
        // or getView and getItem throw for the last rows.
        return appNames.size();
    }

    @Override
    public Object getItem(int position) {
        return appLinks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Rows are recycled: a view is inflated only when there is none to reuse, so icon and
            // name are both set again on every call.
            view = LayoutInflater.from(context).inflate(R.layout.row_app_item, parent, false);
        }
        Glide.with(context).load(iconUrls.get(position)).into((ImageView) view.findViewById(R.id.app_icon));
        ((TextView) view.findViewById(R.id.app_name)).setText(appNames.get(position));
        return view;
    }
}
