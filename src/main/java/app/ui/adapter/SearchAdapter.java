/*
 * Lists videos by display name for a search box and narrows them by a case-insensitive substring
 * match. SearchFilter runs its matching on Filter's worker thread against filteredItems, a
 * snapshot of items taken the first time a filter runs. publishResults then replaces items with
 * the matches on the UI thread. getCount, getItem and getView all read that replaced list.
 */
package app.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.velravik.videocast.hdvideoplayer.R;

import java.util.ArrayList;
import java.util.Locale;

import model.VideoItem;

public class SearchAdapter extends BaseAdapter implements Filterable {
    /**
     * Once set, holds the full unfiltered list, so each new query searches all videos rather than
     * the previous result.
     */
    public ArrayList<VideoItem> filteredItems;
    public LayoutInflater inflater;
    public ArrayList<VideoItem> items = new ArrayList<>();
    public SparseBooleanArray selectedItems;
    public SearchFilter filter;

    public class SearchViewHolder {
        public TextView title;
    }

    public class SearchFilter extends Filter {
        private SearchFilter() {
        }

        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            Locale locale = Locale.getDefault();
            FilterResults filterResults = new FilterResults();
            // Taken only once, before items is first replaced, so it stays the original list for
            // every later query.
            if (SearchAdapter.this.filteredItems == null) {
                SearchAdapter.this.filteredItems = new ArrayList(SearchAdapter.this.items);
            }
            if (charSequence != null && charSequence.toString().length() > 0) {
                // Query and names are lowercased with the same default locale. Example: the query
                // "Cat" becomes "cat" and matches "My_CAT.mp4".
                String query = charSequence.toString().toLowerCase(locale);
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < filteredItems.size(); i++) {
                    VideoItem videoItem = (VideoItem) filteredItems.get(i);
                    if (filteredItems.get(i).displayName.toString().toLowerCase(locale).contains(query)) {
                        arrayList.add(videoItem);
                    }
                }
                filterResults.count = arrayList.size();
                filterResults.values = arrayList;
            } else {
                // An empty or null query returns the whole snapshot, restoring the full list.
                synchronized (this) {
                    filterResults.values = SearchAdapter.this.filteredItems;
                    filterResults.count = SearchAdapter.this.filteredItems.size();
                }
            }
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            Log.e("published", "published");
            Log.i("publish result", "publish result");
            SearchAdapter.this.items = (ArrayList) filterResults.values;
            // When nothing matches, the list is invalidated instead of refreshed.
            if (filterResults.count > 0) {
                SearchAdapter.this.notifyDataSetChanged();
            } else {
                SearchAdapter.this.notifyDataSetInvalidated();
            }
        }
    }

    public SearchAdapter(Context context, ArrayList<VideoItem> arrayList) {
        this.items = arrayList;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.selectedItems = new SparseBooleanArray();
    }

    @Override
    public int getCount() {
        // Any exception here, such as items being null, yields 0 rows.
        try {
            return this.items.size();
        } catch (Exception unused) {
            return 0;
        }
    }

    @Override
    public Filter getFilter() {
        // Created lazily, so every call returns the same filter instance.
        if (this.filter == null) {
            this.filter = new SearchFilter();
            notifyDataSetChanged();
        }
        return this.filter;
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SearchViewHolder searchViewHolder;
        // Recycled rows carry their holder in the view tag, so findViewById runs only when a row
        // is first inflated.
        if (view == null) {
            view = this.inflater.inflate(R.layout.search_item, (ViewGroup) null);
            searchViewHolder = new SearchViewHolder();
            searchViewHolder.title = (TextView) view.findViewById(R.id.search_title);
            view.setTag(searchViewHolder);
        } else {
            searchViewHolder = (SearchViewHolder) view.getTag();
        }
        // Selected positions get a fixed ARGB tint and all others a transparent background.
        view.setBackgroundColor(this.selectedItems.get(i) ? -1724598812 : 0);
        searchViewHolder.title.setText(((VideoItem) this.items.get(i)).displayName);
        return view;
    }
}
