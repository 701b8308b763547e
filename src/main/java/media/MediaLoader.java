package media;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import com.velravik.videocast.hdvideoplayer.Services1.GetFileList1;

import java.io.File;
import java.util.ArrayList;

import model.VideoItem;

/**
 * Reads the device's videos from MediaStore on a worker thread, grouped by folder path, and hands
 * them to listener on the main thread. The caller sets listener right after the constructor.
 */
public class MediaLoader implements Runnable {
    public final Activity activity;
    public MediaLoadListener listener;

    /**
     * mediaType is MediaStore's media type of the files to load; 3 (videos) is the only one used.
     */
    public MediaLoader(Activity activity, int mediaType) {
        this.activity = activity;
        new Thread(this).start();
    }

    @Override
    public void run() {
        final MediaData data = new MediaData();
        Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.DATA}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String folderPath = new File(cursor.getString(1)).getParent();
                if (!data.loadedFolderVideos.containsKey(folderPath)) {
                    ArrayList<VideoItem> videos = GetFileList1.getVideosInBucket(activity, cursor.getString(0));
                    data.loadedFolderPaths.add(folderPath);
                    data.loadedFolderVideos.put(folderPath, videos);
                    data.loadedVideos.addAll(videos);
                }
            }
            cursor.close();
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onDataLoaded(data);
            }
        });
    }
}
