/*
 * Shows one row per video folder with its display name and video count, and opens the folder's
 * video list on tap. A long press starts multi-select: toggleSelection keeps only selected
 * positions in selectedItems and switches selectionMode on or off, and while that mode is on a tap
 * toggles the row instead of opening it. Each bind builds a new interstitial ad, stores it in the
 * shared interstitialAd field and starts loading it. After launching the list, the tap handler
 * shows that ad if it has loaded, and AlbumAdListener reloads it once it is closed.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velravik.videocast.hdvideoplayer.R;
import com.velravik.videocast.hdvideoplayer.Ui.Activityes1.MainActivity1;
import com.velravik.videocast.hdvideoplayer.Ui.Activityes1.VideoListActivity11;
import com.velravik.videocast.hdvideoplayer.widgets1.CustomTextView;

import java.util.ArrayList;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import model.AlbumItem;
import prefs.PrefsHelper;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<AlbumItem> albums = new ArrayList<>();
    public Context context;
    public MainActivity1 mainActivity;
    public int currentPosition = 0;
    public InterstitialAd interstitialAd;
    public boolean selectionMode = false;
    /**
     * Holds only positions set to true, because toggleSelection deletes a key instead of storing
     * false. Created only by the three-argument constructor.
     */
    public SparseBooleanArray selectedItems;

    public static class AlbumViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout rootView;
        public RelativeLayout selectionBg;
        public CustomTextView folderName;
        public CustomTextView noVideo;


        public AlbumViewHolder(View itemView) {
            super(itemView);
            rootView =  itemView.findViewById(R.id.rootview);
            selectionBg =  itemView.findViewById(R.id.selection_bg);
            folderName =  itemView.findViewById(R.id.folder_name);
            noVideo =  itemView.findViewById(R.id.no_video);
        }
    }


    /**
     * Leaves albums empty and selectedItems null, so binding and selection depend on the
     * three-argument constructor instead.
     */
    public AlbumAdapter(Activity activity) {
        this.context = activity;
    }

    @Override
    public int getItemCount() {
        return this.albums.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new AlbumViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_album_items, (ViewGroup) null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        AlbumViewHolder holder = (AlbumViewHolder) viewHolder;
        // A new ad object replaces the shared field on every bind, so the tap handler shows the
        // one made for the most recently bound row.
        this.interstitialAd = new InterstitialAd(this.context);
        this.interstitialAd.setAdUnitId(this.context.getString(R.string.interstitial_full_screen));
        this.interstitialAd.setAdListener(new AlbumAdListener(this));
        InterstitialAd interstitialAd = this.interstitialAd;
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        try {
            // A bucket named "0" is shown as Internal Memory. Any exception while filling these
            // labels is swallowed, and the row keeps whatever text it had before.
            if (this.albums.get(position).bucketName.equalsIgnoreCase("0")) {
                holder.folderName.setText("Internal Memory");
            } else {
                holder.folderName.setText(this.albums.get(position).bucketName);
            }
            holder.noVideo.setText(this.albums.get(position).videos.size() + " Video");
            if (PrefsHelper.getString(this.context, "last_played").equals("1")) {
                // result is not used
                PrefsHelper.getString(this.context, "last_bucket").equals(this.albums.get(position).bucketName);
            }
        } catch (Exception unused) {
        }
        // SparseBooleanArray.get returns a primitive false for unknown keys, so the boxed value is
        // never null and every row gets either the selected drawable or white.
        Boolean bool = this.selectedItems.get(position);
        if (bool != null) {
            if (bool) {
                holder.selectionBg.setBackgroundResource(R.drawable.bg_video_selected);
            } else {
                holder.selectionBg.setBackgroundColor(this.context.getResources().getColor(R.color.white));
            }
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While selecting, a tap only toggles this row and does not open the folder.
                if (AlbumAdapter.this.selectionMode) {
                    AlbumAdapter.this.toggleSelection(position);
                    return;
                }
                AlbumAdapter.this.selectionMode = false;
                Log.e("TAG", "onClick:-- " + position + " >>> " + AlbumAdapter.this.currentPosition);
                if ((AlbumItem) AlbumAdapter.this.albums.get(position) == null) {
                    throw null;
                }else if ((AlbumItem) AlbumAdapter.this.albums.get(currentPosition) == null) {
                    throw null;
                }
                Bundle bundle = new Bundle();
                // Passes the folder's video list, its position as a string and its bucket id to
                // the list screen.
                bundle.putSerializable("FilesList", AlbumAdapter.this.albums.get(position).videos);
                bundle.putString("group_pos", String.valueOf(position));
                bundle.putString("bucket_id", AlbumAdapter.this.albums.get(position).bucketId);
                AlbumAdapter.this.context.startActivity(new Intent(AlbumAdapter.this.context, VideoListActivity11.class).putExtras(bundle));
                AlbumAdapter albumAdapter = AlbumAdapter.this;
                InterstitialAd interstitialAd = albumAdapter.interstitialAd;
                // Shown only once loaded; otherwise the tap just opens the list while the ad keeps
                // loading.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    albumAdapter.interstitialAd.show();
                }
            }
        });
        holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press so the click listener does not also run.
                AlbumAdapter.this.toggleSelection(position);
                return true;
            }
        });
    }

    public void toggleSelection(int i) {
        // XOR with true flips the stored flag, and missing keys read as false. Example: a first
        // long press on row 3 stores 3 as true and turns selectionMode on; a second removes key 3,
        // the size drops to 0 and selectionMode turns off again.
        boolean z = true ^ this.selectedItems.get(i);
        if (z) {
            this.selectedItems.put(i, z);
        } else {
            this.selectedItems.delete(i);
        }
        // Rebinds every row so all selection backgrounds are redrawn.
        notifyDataSetChanged();
        if (!this.selectionMode) {
            this.selectionMode = true;

        }
        if (this.selectedItems.size() <= 0) {
            this.selectionMode = false;
        }
    }

    public AlbumAdapter(MainActivity1 mainActivity, Context context, ArrayList<AlbumItem> arrayList) {
        this.albums = arrayList;
        this.context = context;
        this.mainActivity = mainActivity;
        this.selectedItems = new SparseBooleanArray();
    }
}
