/*
 * Shows a folder's videos as rows with thumbnail, name, duration, resolution, date, size and path,
 * and starts the player on tap. Row contents depend on stored preferences: whether thumbnails
 * load, how the file extension is shown, and whether the size is shown. Selection works as in the
 * album list: a long press calls toggleSelection, which keeps selected positions in selectedItems
 * and switches selectionMode, and while that mode is on a tap toggles the row instead of playing
 * it. Only items whose viewType is 1 get a holder and are bound; formatDuration and formatFileSize
 * turn raw numbers into label text.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velravik.videocast.hdvideoplayer.R;
import com.velravik.videocast.hdvideoplayer.Ui.Activityes1.VideoListActivity11;
import com.velravik.videocast.hdvideoplayer.Ui.Activityes1.VideoPlayActivity1;
import com.velravik.videocast.hdvideoplayer.widgets1.CustomTextView;
import com.velravik.videocast.hdvideoplayer.widgets1.roundedimageview.RoundedImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import model.VideoItem;
import prefs.PrefsHelper;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Folder index, passed to the player as a string extra.
     */
    public int group = 0;
    public final ArrayList<VideoItem> videos;
    public final Context context ;
    public VideoListActivity11 activity;
    public SparseBooleanArray selectedItems;
    public boolean selectionMode = false;

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView durationLabel;
        public final FrameLayout mainLayout;
        public CustomTextView dateLabel;
        public final RelativeLayout selectionBg;
        public CustomTextView sizeLabel;
        public RoundedImageView thumbnail;
        public CustomTextView videoName;
        public ImageView defaultImage;
        public CustomTextView locationLabel;
        public CustomTextView resolutionLabel;
        public VideoViewHolder(View view) {
            super(view);
            this.durationLabel = (CustomTextView) view.findViewById(R.id._time);
            this.selectionBg =  view.findViewById(R.id.selection_bg);
            this.mainLayout =  view.findViewById(R.id.mainlayout);
            this.thumbnail =  view.findViewById(R.id.video_img);
            this.defaultImage =  view.findViewById(R.id.default_img);
            this.videoName =  view.findViewById(R.id.video_name);
            this.sizeLabel =  view.findViewById(R.id.size);
            this.dateLabel =  view.findViewById(R.id.date);
            this.locationLabel =  view.findViewById(R.id.location);
            this.resolutionLabel =  view.findViewById(R.id.resolution);
        }
    }

    @Override
    public int getItemViewType(int i) {
        // The view type comes from each item, and only type 1 is handled by the create and bind
        // methods.
        return this.videos.get(i).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        Log.d("TAG", "onCreateViewHolder: "+i);
        // Any view type other than 1 produces no holder.
        return i != 1 ? null : new VideoViewHolder(inflater.inflate(R.layout.row_video_item1, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        VideoItem folderVideoItem = this.videos.get(position);
        // Rows of other view types are left unbound.
        if (viewHolder.getItemViewType() != 1) {
            return;
        }
        String path = folderVideoItem.path;
        VideoViewHolder holder = (VideoViewHolder) viewHolder;
        VideoItem item = this.videos.get(position);
        Log.e("VideoListAdapter", "Get:thumbnail");
        // Thumbnails load only when the stored thumbnail setting is 0, which is also the default
        // when it was never saved; Glide loads the image straight from the file path.
        if (this.context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).getInt("thumbnail", 0) == 0) {
            try {
                Glide.with(this.context).load(item.path).into(holder.thumbnail);
            } catch (Exception ignored) {}
        }

        holder.durationLabel.setVisibility(View.VISIBLE);
        try {
            // Each bind opens a MediaPlayer on the file just to read its length and then releases
            // it. MediaPlayer.create returns null when it cannot open the file; that failure, or
            // any other, shows 00:00.
            MediaPlayer mediaPlayer = MediaPlayer.create(this.context, Uri.parse(this.videos.get(position).path));
            holder.durationLabel.setText(formatDuration(mediaPlayer.getDuration()));
            mediaPlayer.release();
        } catch (Exception e) {
            holder.durationLabel.setText("00:00");
        }
        Log.e("VideoListAdapter", "Get:file_extention");
        String str = "";
        // When the stored file_extention setting is 2, the full name is kept and only a leading
        // dot is dropped, so ".clip.mp4" becomes "clip.mp4". Otherwise everything from the last
        // dot on is cut, so "trip.day1.mp4" becomes "trip.day1", while ".hidden" stays whole
        // because its only dot is at index 0.
        if (this.context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).getInt("file_extention", 30) == 2) {
            str = this.videos.get(position).displayName;
            if (str.startsWith(".")) {
                str = str.replaceFirst(".", "");
            }
        } else {
            str = this.videos.get(position).displayName;
            if (str.indexOf(".") > 0) {
                str = str.substring(0, str.lastIndexOf("."));
            }
        }
        holder.videoName.setText(str);
        holder.resolutionLabel.setVisibility(View.VISIBLE);
        holder.resolutionLabel.setText(this.videos.get(position).width + "x" + this.videos.get(position).height);
        holder.dateLabel.setText(this.videos.get(position).date);
        // Size is shown only when the stored size setting is 5, and the item's size string must
        // parse as a whole number of bytes.
        if (PrefsHelper.getInt(this.context, "size") == 5) {
            holder.sizeLabel.setVisibility(View.VISIBLE);
            holder.sizeLabel.setText(String.valueOf(formatFileSize(Long.parseLong(this.videos.get(position).size))));
        } else {
            holder.sizeLabel.setVisibility(View.GONE);
        }

        holder.dateLabel.setText(this.videos.get(position).date);
        if (PrefsHelper.getInt(this.context, "size") == 5) {
            holder.sizeLabel.setVisibility(View.VISIBLE);
            holder.sizeLabel.setText(String.valueOf(formatFileSize(Long.parseLong(this.videos.get(position).size))));
        } else {
            holder.sizeLabel.setVisibility(View.GONE);
        }
        // result is not used
        PrefsHelper.getString(this.context, this.videos.get(position).bucketId).equals(this.videos.get(position).displayName);
        // Colors are set on every bind so a recycled row never keeps colors from an earlier use.
        holder.durationLabel.setTextColor(ContextCompat.getColor(this.context, R.color.white));
        holder.videoName.setTextColor(ContextCompat.getColor(this.context, R.color.white));
        holder.sizeLabel.setTextColor(ContextCompat.getColor(this.context, R.color.gray));
        holder.dateLabel.setTextColor(ContextCompat.getColor(this.context, R.color.gray));
        holder.locationLabel.setTextColor(ContextCompat.getColor(this.context, R.color.gray));
        holder.resolutionLabel.setTextColor(ContextCompat.getColor(this.context, R.color.gray));

        Log.i("jj", "onBindViewHolder: " + this.videos.get(position).details);
        holder.locationLabel.setText(this.videos.get(position).path);
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("TAG", "onClick: "+position+" >> "+VideoListAdapter.this.videos.get(position).viewType);
                // While selecting, a tap toggles this row instead of playing it.
                if (VideoListAdapter.this.selectionMode) {
                    VideoListAdapter.this.toggleSelection(position);
                    return;
                }
                VideoListAdapter.this.selectionMode = false;
                ArrayList arrayList = new ArrayList();
                for (VideoItem videoInfo : VideoListAdapter.this.videos) {
                    if (videoInfo.path != null) {
                        arrayList.add(videoInfo);
                    }
                }
                Bundle bundle = new Bundle();
                // Sends the whole video list to the player together with this row's position, the
                // group index as a string and type "folder".
                bundle.putSerializable("Data", VideoListAdapter.this.videos);
                AppCompatActivity layer = VideoListAdapter.this.activity;
                int itemPosition = position;
                int groupIndex = VideoListAdapter.this.group;

                Intent intent = new Intent(layer, VideoPlayActivity1.class);
                intent.putExtra("position", itemPosition);
                intent.putExtra("group", String.valueOf(groupIndex));
                intent.putExtra("type", "folder");
                intent.putExtras(bundle);
                // Started for a result with request code 200 on the list activity, not on the
                // adapter's context.
                layer.startActivityForResult(intent,200);
            }
        });
        // SparseBooleanArray.get yields a primitive, so this is never null and each row gets
        // either the selected drawable or white.
        Boolean bool =selectedItems.get(position);
        if (bool != null) {
            if (bool) {
                holder.selectionBg.setBackgroundResource(R.drawable.bg_video_selected);
            } else {
                holder.selectionBg.setBackgroundColor(this.context.getResources().getColor(R.color.white));
            }
        }
        holder.mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Consuming the long press keeps the click listener from also firing.
                VideoListAdapter.this.toggleSelection(position);
                return true;
            }
        });
    }

    public void toggleSelection(int position) {
        // Missing keys read as false, so the first toggle stores true and the next deletes the
        // key; selectionMode turns on with any selection and off once none remain.
        boolean z = !selectedItems.get(position);
        if (z) {
            selectedItems.put(position, z);
        } else {
            selectedItems.delete(position);
        }
        // Full refresh so every row's selection background is redrawn.
        notifyDataSetChanged();
        if (!selectionMode) {
            selectionMode = true;

        }
        if (selectedItems.size() <= 0) {
            selectionMode = false;
        }
    }

    public VideoListAdapter(VideoListActivity11 activity, Context context, ArrayList<VideoItem> arrayList, int group) {
        this.context = context;
        this.videos = arrayList;
        this.group = group;
        this.activity = activity;
        Log.e("TAG", "VideoListAdapter: "+ videos.size());
        selectedItems = new SparseBooleanArray();
        // Item ids are positions, so they stay stable only while the order of the list does not
        // change.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        ArrayList<VideoItem> arrayList = this.videos;
        // A null list shows no rows.
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    /**
     * Divides by 1024 at each step and picks the largest unit whose value exceeds 1, with one
     * decimal place. Example: 1536 gives 1.5 kilobytes, so "1.5 KB"; 3221225472 gives 3.0
     * gigabytes, so "3.0 GB"; 500 stays in bytes as "500.0 B".
     */
    public String formatFileSize(long size) {
        double bytes = size;
        long wholeBytes = (long) bytes;
        double kilobytes = bytes / 1024.0d;
        double megabytes = kilobytes / 1024.0d;
        double gigabytes = megabytes / 1024.0d;
        double terabytes = gigabytes / 1024.0d;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        return terabytes > 1.0d ? decimalFormat.format(terabytes).concat(" TB") : gigabytes > 1.0d ? decimalFormat.format(gigabytes).concat(" GB") : megabytes > 1.0d ? decimalFormat.format(megabytes).concat(" MB") : kilobytes > 1.0d ? decimalFormat.format(kilobytes).concat(" KB") : decimalFormat.format(wholeBytes).concat(" B");
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, giving H:MM:SS when there is at least
     * one hour and MM:SS otherwise. Example: 3725000 ms is 3725 s, which is 1 h, 2 min and 5 s, so
     * "1:02:05"; 65000 ms gives "01:05". A seconds value of -1, as from -1000 ms, yields an empty
     * string.
     */
    public static String formatDuration(int millis) {
        int totalSeconds = millis / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        StringBuilder sb = new StringBuilder();
        // Formats with the device's default locale into a fresh builder.
        Formatter formatter = new Formatter(sb, Locale.getDefault());
        sb.setLength(0);
        return ((hours > 0 ? formatter.format("%d:%02d:%02d", new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)}) : seconds == -1 ? formatter.format("", new Object[0]) : formatter.format("%02d:%02d", new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)}))).toString();
    }

}
