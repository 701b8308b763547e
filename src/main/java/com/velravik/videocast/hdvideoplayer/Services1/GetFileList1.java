/*
 * Runs as a started service that spawns a worker thread for each start command, reads the "action"
 * extra and calls one MediaStore loader. The "photo" action lists image file paths newest first,
 * "tools" builds one album per video bucket and "album" builds one per image bucket. Both album
 * loaders deduplicate bucket ids in cursor order. They fill each album through the static
 * getVideosInBucket, which queries that bucket's videos, looks up each video's stored thumbnail
 * path and returns the list sorted by display name. The loaders share only the static
 * nameComparator.
 */
package com.velravik.videocast.hdvideoplayer.Services1;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;

import model.AlbumItem;
import model.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Reads MediaStore images or videos, grouped by bucket, as chosen by the "action" extra. Each
 * loader builds a Message with what = 21 holding its result list and sends it to the Messenger in
 * the "messenger" extra.
 */
public class GetFileList1 extends Service {

    /**
     * One shared instance serves every sort; it holds no fields, so worker threads from separate
     * start commands can use it at the same time.
     */
    public static Comparator<VideoItem> nameComparator = new NameComparator();

    /**
     * Static and context-based, so it works outside this service. Videos are requested in
     * ascending DATE_TAKEN order and then sorted by name; Collections.sort is stable, so two
     * videos whose names match ignoring case keep their date order.
     */
    public static ArrayList<VideoItem> getVideosInBucket(Context context, String bucketId){

        ArrayList<VideoItem> videos = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        // Columns are later looked up by name, so their order here does not matter to the reads
        // below.
        String[] MEDIA_PROJECTION = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.RESOLUTION,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DISPLAY_NAME};

        // If the provider returns null instead of a cursor, the moveToFirst call throws and the
        // exception leaves this method; the album loaders catch it and send no message.
        final Cursor cursor = cr
                .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        MEDIA_PROJECTION,
                        MediaStore.Video.Media.BUCKET_ID+" = ?",
                        new String[]{bucketId},
                        MediaStore.Video.VideoColumns.DATE_TAKEN +" ASC");


        // With no matching rows the loop is skipped and an empty list is returned.
        if (cursor.moveToFirst()) {
            do {

                String path = cursor
                        .getString(cursor
                                .getColumnIndex(MediaStore.Video.Media.DATA));

                String title = cursor
                        .getString(cursor
                                .getColumnIndex(MediaStore.Video.Media.TITLE));

                int duration = cursor
                        .getInt(cursor
                                .getColumnIndex(MediaStore.Video.Media.DURATION));
                String buckectid = cursor
                        .getString(cursor
                                .getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                String foldername = cursor
                        .getString(cursor
                                .getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));

                String mimetype = cursor
                        .getString(cursor
                                .getColumnIndex(MediaStore.Video.Media.MIME_TYPE));

                String displayname = cursor
                        .getString(cursor
                                .getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                String id = cursor
                        .getString(cursor
                                .getColumnIndex(MediaStore.Video.Media._ID));
                String size = cursor
                        .getString(cursor
                                .getColumnIndex(MediaStore.Video.Media.SIZE));

                long id_ = Long.parseLong(id);
                String path_image = null;

                MediaStore.Video.Thumbnails.getThumbnail(
                        context.getContentResolver(), id_,
                        MediaStore.Video.Thumbnails.MICRO_KIND, null);
                String[] proj_image = {MediaStore.Video.Media.DATA};
                Cursor cursor_image = null;

                try {
                    // Looks up the stored thumbnail row for this video by the numeric id parsed
                    // above; only its file path is read.
                    cursor_image = context.getContentResolver().query(
                            MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, proj_image, MediaStore.Video.Thumbnails.VIDEO_ID
                                    + " = " + id_, null, null);

                    // When no thumbnail row exists, path_image stays null and the VideoItem gets a
                    // null thumbnail.
                    if (cursor_image.moveToFirst()) {

                        int column_index_image = cursor_image
                                .getColumnIndex(MediaStore.Video.Media.DATA);
                        path_image = cursor_image.getString(column_index_image);

                    } else {
                        cursor_image.close();
                        path_image = null;
                    }
                } catch (Throwable e) {
                    // Failures while reading the thumbnail path are ignored
                }
                // Runs whether the lookup found a row, found none or threw after the query
                // returned, so the thumbnail cursor is released in every case.
                if (cursor_image != null) cursor_image.close();

                long date = cursor.getLong(cursor
                        .getColumnIndex(MediaStore.Video.Media.DATE_TAKEN));

                String resolution = cursor
                        .getString(cursor
                                .getColumnIndex(MediaStore.Video.Media.RESOLUTION));

                Log.e("TAG", "getVideoData:>>> " + bucketId);
                Log.e("size", size);

                VideoItem videoModel = new VideoItem();
                videoModel.path = path;
                videoModel.displayName = displayname;
                videoModel.duration = duration;
                // Taken from the argument rather than the row; the two are equal because the query
                // filters on this bucket id.
                videoModel.bucketId = bucketId;
                videoModel.thumbnail = path_image;
                videoModel.id = id;
                videoModel.size = size;
                videoModel.mimeType = mimetype;
                videoModel.bucketName = foldername;
                videoModel.title = title;
                videoModel.width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
                videoModel.height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
                // DATE_TAKEN is milliseconds since the epoch; the "MMM dd" pattern drops the year,
                // so videos from different years on the same month and day show the same string.
                videoModel.date = String.valueOf(DateFormat.format("MMM dd",
                        new Date(date)).toString());

                videos.add(videoModel);

            } while (cursor.moveToNext());
        }
        cursor.close();
        // Sorting needs every displayName to be non-null, since NameComparator calls a method on
        // it.
        Collections.sort(videos, nameComparator);
        return videos;
    }

    /**
     * Groups images into albums by bucket id, and the first row seen for a bucket creates its
     * album. The album's videos are looked up with that image bucket id. Any exception ends the
     * scan with no result and is logged.
     */
    public void loadImageAlbums(Messenger messenger) {
        Cursor cursor = null;
        try {

            ArrayList<AlbumItem> albums = new ArrayList<>();
            final String[] projection = new String[]{MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATA};

            cursor = getContentResolver().
                    query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection,
                            null, null, null);
            // Holds the bucket ids already turned into albums; contains is a linear scan, so each
            // check costs more as the number of buckets grows.
            ArrayList<String> sort_array = new ArrayList<>();
            Log.e("array size", sort_array.size() + "===" + cursor.getCount());

            AlbumItem album = null;
            File file;

            while (cursor.moveToNext()) {
                // A fresh AlbumItem is made for every row but kept only when its bucket is new, so
                // the first row of each bucket supplies the album's name.
                album = new AlbumItem();

                album.bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                if (!sort_array.contains(album.bucketId)) {
                    album.bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                    String data = cursor.getString(columnIndex);
                    file = new File(data);
                    String directoryPath = file.getAbsoluteFile().getParent();

                    String id = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.Media._ID));


                    // Runs a full video query, plus one thumbnail query per video, for each new
                    // bucket; a bucket with images but no videos gets an empty list.
                    album.videos = getVideosInBucket(getApplicationContext(), "" + album.bucketId);
                    albums.add(album);
                    sort_array.add(album.bucketId);
                }

            }
            cursor.close();
            Message msg = new Message();
            msg.what = 21;
            msg.obj = albums;
            Log.e("array size folder", albums.size() + "");
            messenger.send(msg);
        }catch(Exception e){
            Log.e("GetFileList1", "loadImageAlbums failed", e);
            if (cursor != null) cursor.close();
        }
    }


    /**
     * Mirrors loadImageAlbums on the video table: one AlbumItem per distinct video bucket, in the
     * provider's default row order, each filled by getVideosInBucket. An exception anywhere,
     * including from the send, is logged, closes the cursor and sends nothing.
     */
    public void loadVideoAlbums(Messenger messenger) {
        Cursor cursor = null;
        try {

            ArrayList<AlbumItem> albums = new ArrayList<>();
            final String[] projection = new String[]{MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.BUCKET_ID,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.Media.DATA};

            cursor = getContentResolver().
                    query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            projection,
                            null, null, null);
            ArrayList<String> sort_array = new ArrayList<>();
            Log.e("array size", sort_array.size() + "===" + cursor.getCount());

            AlbumItem album = null;
            File file;

            while (cursor.moveToNext()) {
                album = new AlbumItem();

                album.bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                // Rows with buckets A, B, A, B produce two albums, A then B; the later rows only
                // fail this check.
                if (!sort_array.contains(album.bucketId)) {
                    album.bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));

                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);

                    String data = cursor.getString(columnIndex);
                    file = new File(data);
                    String directoryPath = file.getAbsoluteFile().getParent();

                    String id = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Video.Media._ID));


                    album.videos = getVideosInBucket(getApplicationContext(), "" + album.bucketId);
                    albums.add(album);
                    sort_array.add(album.bucketId);


                }

            }
            cursor.close();
            Message msg = new Message();
            msg.what = 21;
            msg.obj = albums;
            messenger.send(msg);
        }catch(Exception e){
            Log.e("GetFileList1", "loadVideoAlbums failed", e);
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Collects the DATA path of every image, newest DATE_TAKEN first, into one list for the
     * messenger.
     */
    public void loadPhotoPaths(Messenger messenger) {
        Cursor cursor = null;
        try {
            Uri allPhotosUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            cursor = getContentResolver().query(allPhotosUri, new String[] {MediaStore.Images.Media._ID,MediaStore.Images.Media.BUCKET_DISPLAY_NAME,MediaStore.Images.Media.DATE_TAKEN,MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
            ArrayList<String> result = new ArrayList<>();


            // The message is built and sent only inside this branch, so an empty image table sends
            // nothing at all.
            if (cursor.moveToFirst()) {
                int folderIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int dateIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                int pathIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                do {
                    String folderName = cursor.getString(folderIndex);
                    String path = cursor.getString(pathIndex);
                    result.add(path);

                } while (cursor.moveToNext());
                Message msg = new Message();
                msg.what = 21;
                msg.obj = result;
                messenger.send(msg);
            }
            cursor.close();
        }catch(Exception e)
        {
            // Errors, including a failed send, are dropped without logging here, unlike in the
            // album loaders, which log them.
            if (cursor != null) cursor.close();
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service must be started with an intent.
        return  null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        String action = null;
        try {
            // A null intent makes this throw, and action then stays null. In the worker, the first
            // use of intent or startAction throws into the empty catch, so no loader runs.
            action = intent.getStringExtra("action");
        } catch (Exception e) {
        }
        final String startAction = action;
        // The loaders run on a worker thread, as they query MediaStore for every video; the
        // caller's Messenger brings the result to its own handler's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    Messenger messenger = intent.getParcelableExtra("messenger");
                    // Matching ignores case; an action other than these three runs no loader and
                    // sends no message.
                    if(startAction.equalsIgnoreCase("photo"))
                    {
                        loadPhotoPaths(messenger);
                    }
                    else if(startAction.equalsIgnoreCase("tools"))
                    {
                        loadVideoAlbums(messenger);
                    }
                    else if(startAction.equalsIgnoreCase("album"))
                    {
                        loadImageAlbums(messenger);
                    }
                }catch(Exception e){}
            }
        }).start();
        // super's return value sets the restart mode.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Orders by displayName ignoring case, so "clip" and "Clip" compare equal; a null displayName
     * on either side throws NullPointerException.
     */
    public static class NameComparator implements Comparator<VideoItem> {

        @Override
        public int compare(VideoItem first, VideoItem second) {
            return first.displayName.compareToIgnoreCase(second.displayName);
        }
    }
}
