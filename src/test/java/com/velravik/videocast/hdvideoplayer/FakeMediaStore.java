/*
 * Serves fixed video rows to any MediaStore query through a provider that Robolectric registers
 * for the "media" authority. installVideos fills the static row list and registers the provider,
 * and query copies the requested columns of each matching row into a MatrixCursor. Every query
 * also records its URI path and calling thread for tests to read back. The lists are static, so
 * they are shared by all provider instances and must be cleared by the caller; queried and threads
 * are synchronized because queries may come from worker threads.
 */
package com.velravik.videocast.hdvideoplayer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore.Video.Media;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The device's MediaStore as the host provides it (authority "media"): three video rows for
 * video and image queries (filtered by a bound bucket id), no thumbnails. Records the queried paths
 * and the threads they were queried on.
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * The slot order of every row array: query looks up each projected column's slot here, so
     * video must build its rows in this order.
     */
    static final List<String> COLUMNS = Arrays.asList(Media._ID, Media.DATA, Media.BUCKET_ID,
            Media.BUCKET_DISPLAY_NAME, Media.DISPLAY_NAME, Media.TITLE, Media.SIZE, Media.DATE_TAKEN,
            Media.WIDTH, Media.HEIGHT, Media.DURATION, Media.MIME_TYPE, Media.RESOLUTION);
    static final List<Object[]> rows = new ArrayList<>();
    static final List<String> queried = Collections.synchronizedList(new ArrayList<String>());
    static final List<Thread> threads = Collections.synchronizedList(new ArrayList<Thread>());

    /** A video row: 15 Mar 2021 noon UTC, duration in the player's media info. */
    static Object[] video(int id, String path, String bucketId, String bucket, int w, int h, long size, int durationMs) {
        // Registers the duration for this path, so a ShadowMediaPlayer given the same path reports
        // durationMs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(path)),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        // The name is the text after the last '/', and the title drops only the final extension:
        // "alps.final.mkv" gives "alps.final".
        String name = path.substring(path.lastIndexOf('/') + 1);
        return new Object[]{id, path, bucketId, bucket, name, name.replaceAll("\\.[^.]*$", ""), size,
                1615809600000L, w, h, durationMs, "video/mp4", w + "x" + h};
    }

    /** Two videos in the storage root (bucket "0"), one in "Cats"; provider order is not name order. */
    static void installVideos() {
        rows.clear();
        rows.add(video(1, "/storage/emulated/0/Beach.mp4", "b0", "0", 1920, 1080, 1572864, 65000));
        rows.add(video(2, "/storage/emulated/0/Cats/cat.mp4", "b1", "Cats", 640, 480, 500, 5000));
        rows.add(video(3, "/storage/emulated/0/alps.final.mkv", "b0", "0", 1280, 720, 2048, 3725000));
        // Clears the recorded paths but not the recorded threads, which tests clear on their own.
        queried.clear();
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        queried.add(uri.getPath());
        threads.add(Thread.currentThread());
        MatrixCursor cursor = new MatrixCursor(projection);
        // Any path containing "thumbnails" gets an empty cursor with the requested columns.
        for (Object[] row : uri.getPath().contains("thumbnails") ? new ArrayList<Object[]>() : rows) {
            // With selection arguments, a row matches only when its bucket id (slot 2) equals the
            // first argument; with no arguments every row matches.
            if (args == null || args[0].equals(row[2])) {
                Object[] out = new Object[projection.length];
                for (int i = 0; i < out.length; i++) {
                    // Every projected column must be listed in COLUMNS, because indexOf returns -1
                    // for any other name and the row read would then throw.
                    out[i] = row[COLUMNS.indexOf(projection[i])];
                }
                cursor.addRow(out);
            }
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Writes change nothing: insert returns null, and delete and update report zero rows.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
