/*
 * Tests the player under Robolectric, with the equalizer shadow providing band levels and presets,
 * opening it with the intents the app sends. build() targets the intent at the player, runs setup,
 * records the activity, calls surfaceCreated itself and drains the main looper. Playback then
 * advances by moving the main looper's clock. Each test video is registered with the shadow media
 * player as 20 s long. The player keeps its media player and many views in static fields, so those
 * reflect the activity opened last. After each test every recorded activity's scheduler is shut
 * down, and the equalizer flag and VideoLibrary.items are reset, so no test inherits another's
 * state.
 */
package com.velravik.videocast.hdvideoplayer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velravik.videocast.hdvideoplayer.R;
import com.velravik.videocast.hdvideoplayer.Ui.Activityes1.VideoPlayActivity1;

import java.time.Duration;
import java.util.ArrayList;

import app.player.VideoLibrary;
import model.AlbumItem;
import model.VideoItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The player (VideoPlayActivity1 and app.player.listeners), opened as the app opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EqualizerShadow.class)
public class VideoPlayActivity1Test {
    /**
     * The file where the player keeps resume positions and last-played data.
     */
    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ConnectPreferences", 0);
    /**
     * Every activity built is recorded here so that its scheduler can be shut down after the test.
     */
    ArrayList<VideoPlayActivity1> opened = new ArrayList<>();

    @After
    public void resetStatics() {
        // Without this, a scheduler's repeating progress task could keep running into later tests.
        for (VideoPlayActivity1 a : opened) a.scheduler.shutdownNow();
        EqualizerShadow.unsupported = false;
        // Static and shared: the "lastplay" and "group" sources read their albums from it.
        VideoLibrary.items = new ArrayList<>();
    }

    /** Three playable 20 s videos "<name>0".."<name>2" in folder "Movies". */
    static ArrayList<VideoItem> videos(String name) {
        ArrayList<VideoItem> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            VideoItem v = new VideoItem();
            v.path = "/sdcard/Movies/" + name + i + ".mp4";
            v.title = name + i;
            v.bucketName = "Movies";
            v.size = "2048";
            v.date = "01/02/2024";
            list.add(v);
            // Duration 20000 ms and preparation delay 0 ms, so the shadow player knows each path
            // and completes it after 20 s of looper time.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(v.path), new ShadowMediaPlayer.MediaInfo(20000, 0));
        }
        return list;
    }

    /** The Intent VideoListAdapter sends for a tap on row {@code position}. */
    static Intent folder(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("Data", videos("v"));
        // The same shape the folder list sends: the list in the bundle under "Data", the tapped
        // position, and the group as a string.
        return new Intent().putExtra("position", position).putExtra("group", "0").putExtra("type", "folder").putExtras(bundle);
    }

    ActivityController<VideoPlayActivity1> build(Intent intent) {
        // The helpers build bare intents; setClass targets them at the player.
        intent.setClass(RuntimeEnvironment.getApplication(), VideoPlayActivity1.class);
        ActivityController<VideoPlayActivity1> c = Robolectric.buildActivity(VideoPlayActivity1.class, intent).setup();
        opened.add(c.get());
        c.get().surfaceCreated(c.get().surfaceHolder); // the host has no surfaces: stand in for the device
        // Runs posted work without moving the clock forward.
        idle(0);
        return c;
    }

    VideoPlayActivity1 open(Intent intent) {
        return build(intent).get();
    }

    static void idle(long ms) {
        // Advances the main looper's clock by ms and runs whatever falls due, including a video's
        // completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void assertPlaying(String path) {
        // Checks the data source and the playing state, which together show which video is
        // playing.
        assertEquals(DataSource.toDataSource(path), shadowOf(VideoPlayActivity1.mediaPlayer).getDataSource());
        assertTrue(VideoPlayActivity1.mediaPlayer.isPlaying());
    }

    static int position() {
        return VideoPlayActivity1.mediaPlayer.getCurrentPosition();
    }

    static void click(View view) {
        view.performClick();
        idle(0);
    }

    /** Touches the seek bar at that share of its width; returns the position it seeked to. */
    static int seekBarTo(float share) {
        // A touch down and up at one x position on the seek bar.
        float x = VideoPlayActivity1.progressSeek.getWidth() * share;
        touch(VideoPlayActivity1.progressSeek, x, 5, x, 5);
        // The seek bar's progress and the player's position must agree after the touch.
        assertEquals(VideoPlayActivity1.progressSeek.getProgress(), position());
        return position();
    }

    /** Clicks a skip button; returns the position it asked the player for. */
    static int asked(View button) {
        button.performClick();
        // Read before idling, because the pending seek holds the exact target the button asked
        // for, including any clamping.
        int target = shadowOf(VideoPlayActivity1.mediaPlayer).getPendingSeek();
        idle(0);
        return target;
    }

    static int icon(ImageView view) {
        // Gives the resource id the image was created from, which is how the tests tell icons
        // apart.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static void touch(View v, float... xy) {
        for (int i = 0; i < xy.length; i += 2) {
            // The first pair of coordinates is DOWN, the last is UP and any pairs between are
            // MOVE. For example, touch(v, 40,100, 140,102, 140,102) sends DOWN at t0, MOVE at t20
            // and UP at t40.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, action, xy[i], xy[i + 1], 0));
        }
        // Runs any work the gesture posted.
        idle(0);
    }

    @Test
    public void playsFolderFromTappedVideoThroughToItsEnds() {
        // The tapped row decides the starting video.
        VideoPlayActivity1 a = open(folder(1));
        assertEquals("v1", a.titleText.getText().toString());
        assertPlaying("/sdcard/Movies/v1.mp4");
        // Previous goes back to v0, and next then returns to v1.
        click(a.previousLayout);
        assertEquals("v0", a.titleText.getText().toString());
        assertPlaying("/sdcard/Movies/v0.mp4");
        click(a.nextLayout);
        assertPlaying("/sdcard/Movies/v1.mp4");
        idle(20500); // v1 plays to its end: the next one starts
        assertEquals("v2", a.titleText.getText().toString());
        assertPlaying("/sdcard/Movies/v2.mp4");
        // Next on the last video finishes the player rather than wrapping around.
        a.nextLayout.performClick();
        assertTrue(a.isFinishing());

        VideoPlayActivity1 first = open(folder(0));
        // Previous on the first video also finishes the player.
        first.previousLayout.performClick();
        assertTrue(first.isFinishing());
        VideoPlayActivity1 last = open(folder(2));
        // When the last video plays to its end, the player finishes as well.
        idle(20500);
        assertTrue(last.isFinishing());
    }

    @Test
    public void otherSourceTypesPlayTheirList() {
        // Album 0 in VideoLibrary.items holds g0 to g2; the "lastplay" and "group_file_selected"
        // sources find it through their "0" group index.
        AlbumItem album = new AlbumItem();
        album.videos = videos("g");
        VideoLibrary.items.add(album);
        // A "file" source passes its list directly under "data".
        VideoPlayActivity1 file = open(new Intent().putExtra("type", "file").putExtra("position", 0).putExtra("data", videos("f")));
        assertEquals("f0", file.titleText.getText().toString());
        assertPlaying("/sdcard/Movies/f0.mp4");
        // Group 0 at position 2 plays g2.
        open(new Intent().putExtra("type", "lastplay").putExtra("group", "0").putExtra("position", 2));
        assertPlaying("/sdcard/Movies/g2.mp4");
        // The list "0:2" keeps entries 0 and 2, giving two videos; position 1 in that list is g2.
        VideoPlayActivity1 picked = open(new Intent().putExtra("type", "group_file_selected").putExtra("pos", "0").putExtra("list", "0:2").putExtra("position", 1));
        assertEquals(2, picked.videoList.size());
        assertPlaying("/sdcard/Movies/g2.mp4");
        Bundle all = new Bundle();
        all.putSerializable("Data", videos("s"));
        // The same selection applied to the bundled list picks s2.
        VideoPlayActivity1 selected = open(new Intent().putExtra("type", "file_selected").putExtra("list", "0:2").putExtra("position", 1).putExtras(all));
        assertEquals(2, selected.videoList.size());
        assertPlaying("/sdcard/Movies/s2.mp4");
        // A URL source also needs its media info registered before it can play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://host/clip.mp4"), new ShadowMediaPlayer.MediaInfo(20000, 0));
        // Built by hand rather than through build(), so the loading bar can be checked before
        // surfaceCreated runs.
        ActivityController<VideoPlayActivity1> url = Robolectric.buildActivity(VideoPlayActivity1.class, new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity1.class).putExtra("type", "URL").putExtra("VURL", "http://host/clip.mp4")).setup();
        opened.add(url.get());
        assertEquals(View.VISIBLE, url.get().bar.getVisibility());
        url.get().surfaceCreated(url.get().surfaceHolder);
        idle(0);
        assertPlaying("http://host/clip.mp4");
        assertEquals(View.GONE, url.get().bar.getVisibility());
    }

    @Test
    public void playPauseSeekBarAndFiveSecondSkips() {
        VideoPlayActivity1 a = open(folder(0));
        // Opening starts playback, so the first click pauses, the second resumes and the third
        // pauses again. That keeps positions still for the skip arithmetic.
        VideoPlayActivity1.playButton.performClick();
        assertFalse(VideoPlayActivity1.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play, icon(VideoPlayActivity1.playButton));
        VideoPlayActivity1.playButton.performClick();
        assertTrue(VideoPlayActivity1.mediaPlayer.isPlaying());
        assertEquals(R.drawable.pause, icon(VideoPlayActivity1.playButton));
        VideoPlayActivity1.playButton.performClick();

        // One eighth of the bar is about 2500 ms of the 20000 ms video.
        int at = seekBarTo(1 / 8f);
        assertTrue(at > 0 && at < 5000);
        // The forward skip adds 5000 ms and the back skip takes the same 5000 ms away.
        click(a.forwardSkipButton);
        assertEquals(at + 5000, position());
        click(a.backSkipButton);
        assertEquals(at, position());
        // From a position under 5000 ms, a back skip would land below 0, so it asks for 0.
        assertEquals(0, asked(a.backSkipButton)); // clamped at 0
        // Seven eighths is about 17500 ms; a forward skip would pass 20000 ms, so it asks for
        // 20000.
        at = seekBarTo(7 / 8f);
        assertTrue(at > 15000 && at < 20000);
        assertEquals(20000, asked(a.forwardSkipButton)); // clamped at the duration
    }

    @Test
    public void lockTapDragAndPinchGestures() {
        VideoPlayActivity1 a = open(folder(0));
        VideoPlayActivity1.playButton.performClick(); // paused: positions hold still
        // Locking hides the control layout (INVISIBLE) and shows only the unlock view. Unlocking
        // restores the controls and the title.
        VideoPlayActivity1.lockView.performClick();
        assertEquals(View.INVISIBLE, VideoPlayActivity1.layout.getVisibility());
        assertEquals(View.VISIBLE, VideoPlayActivity1.unlockView.getVisibility());
        VideoPlayActivity1.unlockView.performClick();
        assertEquals(View.VISIBLE, VideoPlayActivity1.layout.getVisibility());
        assertEquals(View.VISIBLE, VideoPlayActivity1.titleContainer.getVisibility());
        assertEquals(View.GONE, VideoPlayActivity1.unlockView.getVisibility());

        // A tap is a DOWN and an UP at the same point.
        touch(a.mainLayout, 20, 100, 20, 100);
        idle(400); // a single tap is confirmed after the double-tap timeout
        // Hiding the controls also hides the title and the equalizer.
        assertEquals(View.GONE, VideoPlayActivity1.layout.getVisibility());
        assertEquals(View.INVISIBLE, VideoPlayActivity1.titleContainer.getVisibility());
        assertEquals(View.GONE, VideoPlayActivity1.equalizerLayout.getVisibility());
        // A second tap shows the controls again.
        touch(a.mainLayout, 20, 100, 20, 100);
        idle(400);
        assertEquals(View.VISIBLE, VideoPlayActivity1.layout.getVisibility());
        assertEquals(View.VISIBLE, VideoPlayActivity1.titleContainer.getVisibility());
        assertTrue(a.fullscreenButtonLayout.isShown());

        // Drags only act once a finger was lifted (the gesture flags are set on ACTION_UP): the taps did that.
        int before = position(); // read, not assumed 0: the pause can land a few ms into play
        touch(a.mainLayout, 40, 100, 140, 102, 140, 102); // 100 px right: +5 s
        assertEquals(before + 5000, position());
        // At 100 px per 5 s, this 50 px drag to the left takes 2500 ms back off: before + 5000 -
        // 2500 = before + 2500.
        touch(a.mainLayout, 140, 100, 90, 101, 90, 101);
        assertEquals(before + 2500, position());
        AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
        // Starting from volume 0, a 100 px upward drag on the right side gives 9, and the volume
        // seek bar follows.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        touch(a.mainLayout, 250, 300, 252, 200, 252, 200); // right side up: louder
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(9, VideoPlayActivity1.volumeSeek.getProgress());
        // A 100 px upward drag on the left side raises the system brightness by 10 on its 0 to 255
        // scale; the window gets that value divided by 255.
        int brightness = Settings.System.getInt(a.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
        touch(a.mainLayout, 20, 300, 22, 200, 22, 200); // left side up: brighter
        assertEquals(brightness + 10, Settings.System.getInt(a.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        assertEquals((brightness + 10) / 255f, a.getWindow().getAttributes().screenBrightness, 0.001f);

        int width = VideoPlayActivity1.surfaceView.getWidth();
        PointerProperties[] ids = {new PointerProperties(), new PointerProperties()};
        ids[1].id = 1;
        // The first finger goes down at x 70.
        a.mainLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 70, 100, 0));
        for (int i = 0; i < 4; i++) { // two fingers move apart
            PointerCoords[] at = {new PointerCoords(), new PointerCoords()};
            // Each step spreads the fingers 20 px further apart: from 70 and 250 to 10 and 310, a
            // span growing from 180 to 300 px.
            at[0].x = 70 - 20 * i;
            at[1].x = 250 + 20 * i;
            at[0].y = at[1].y = 100;
            // The second finger's POINTER_DOWN carries pointer index 1 in the action bits; the
            // later events are MOVEs.
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            a.mainLayout.dispatchTouchEvent(MotionEvent.obtain(0, 10 + 10 * i, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // Pinching outward widens the layout params past the surface's width and shows the zoom
        // text.
        assertTrue(VideoPlayActivity1.layParams.width > width);
        assertEquals(View.VISIBLE, a.zoomText.getVisibility());
    }

    @Test
    public void scaleModesCycleAndFullScreenAndHideVideoToggle() {
        VideoPlayActivity1 a = open(folder(0));
        // Each click moves to the next mode. The fifth click is back at scale, so there are four
        // modes in the cycle.
        int[] icons = {R.drawable.scale, R.drawable.original, R.drawable.zoom, R.mipmap.ic_ratio, R.drawable.scale};
        for (int expected : icons) {
            a.scaleLayout.performClick();
            assertEquals(expected, icon(a.ratioButton));
        }
        a.fullscreenButtonLayout.performClick();
        assertTrue(a.fullscreen);
        assertEquals(6, a.getRequestedOrientation()); // sensor landscape
        a.fullscreenButtonLayout.performClick();
        assertFalse(a.fullscreen);
        assertEquals(7, a.getRequestedOrientation()); // sensor portrait
        // The hide-video button shows frmBack over the video, and a second press hides it again.
        click(a.disVideoButton);
        assertEquals(View.VISIBLE, a.frmBack.getVisibility());
        click(a.disVideoButton);
        assertEquals(View.GONE, a.frmBack.getVisibility());
    }

    @Test
    public void brightnessDragWithoutWriteSettingsAsksOnce() {
        VideoPlayActivity1 a = open(folder(0));
        // With write settings refused, a brightness drag cannot change the system brightness and
        // asks for the permission.
        shadowOf((AppOpsManager) a.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), a.getOpPackageName(), AppOpsManager.MODE_ERRORED);
        touch(a.mainLayout, 20, 300, 20, 300); // a lifted finger sets the gesture flags
        // The drag makes two moves, yet exactly one dialog may be shown.
        touch(a.mainLayout, 20, 300, 22, 250, 24, 200, 24, 200); // left side up, two moves
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    @Config(qualifiers = "+land")
    public void fourthScaleModeIsFourByThreeInLandscape() {
        VideoPlayActivity1 a = open(folder(0));
        for (int i = 0; i < 4; i++) a.scaleLayout.performClick();
        assertEquals(R.mipmap.ic_ratio, icon(a.ratioButton));
        // Width divided by height must be within 0.02 of 4/3.
        assertEquals(4 / 3f, VideoPlayActivity1.layParams.width / (float) VideoPlayActivity1.layParams.height, 0.02f);
    }

    @Test
    public void equalizerPresetSetsBandsAndBandSetsEqualizer() {
        // Only create() runs here, with no surface and no preset picked, to see the bands' initial
        // state.
        VideoPlayActivity1 created = Robolectric.buildActivity(VideoPlayActivity1.class, folder(0).setClass(RuntimeEnvironment.getApplication(), VideoPlayActivity1.class)).create().get();
        opened.add(created);
        // The bar maps the shadow's -1500..1500 mB range onto 0..3000, so progress is the level
        // plus 1500: a flat 0 shows as 1500.
        assertEquals(1500, VideoPlayActivity1.equalizerBand2.getProgress()); // flat bands sit mid-way until a preset is picked
        assertEquals(0, created.equalizer.getBandLevel((short) 1));
        VideoPlayActivity1 a = open(folder(0));
        a.presetSpinner.setSelection(3); // the shadow's preset 3: bands 300, 250, 200, 150, 100 mB
        idle(0);
        // Preset 3 sets band 1 to 300 mB, shown as 300 + 1500 = 1800; band 5 at 100 mB shows as
        // 1600.
        assertEquals(1800, VideoPlayActivity1.equalizerBand1.getProgress());
        assertEquals(1600, VideoPlayActivity1.equalizerBand5.getProgress());
        View band = VideoPlayActivity1.equalizerBand3;
        // A touch a quarter of the way down the vertical bar, three quarters up, gives progress
        // 2250, which sets band index 2 to 2250 - 1500 = 750 mB.
        touch(band, 10, band.getHeight() / 4f, 10, band.getHeight() / 4f); // three quarters up
        assertEquals(2250, VideoPlayActivity1.equalizerBand3.getProgress());
        assertEquals(750, a.equalizer.getBandLevel((short) 2));
    }

    @Test
    public void playsWithoutEqualizerWhereTheDeviceHasNone() {
        // Building the Equalizer now throws, so the player must play without one and leave
        // equalizer null.
        EqualizerShadow.unsupported = true;
        VideoPlayActivity1 a = open(folder(0));
        assertPlaying("/sdcard/Movies/v0.mp4");
        assertEquals(null, a.equalizer);
    }

    @Test
    public void destroyStopsTheProgressUpdates() {
        ActivityController<VideoPlayActivity1> c = build(folder(0));
        // Stepping through pause, stop and destroy must shut down the progress scheduler.
        c.pause().stop().destroy();
        assertTrue(c.get().scheduler.isShutdown());
    }

    @Test
    public void infoDialogShowsSizeInItsUnitDateTitleAndPath() {
        VideoPlayActivity1 a = open(folder(1));
        // Sizes in bytes and their labels, using powers of 1024 with one decimal: 5242880 is 5 x
        // 1024^2, printed as 5.0 MB.
        String[][] sizes = {{"512", "512.0 B"}, {"2048", "2.0 KB"}, {"5242880", "5.0 MB"},
                {"3221225472", "3.0 GB"}, {"2199023255552", "2.0 TB"}};
        for (String[] size : sizes) {
            // Item 1 is the playing video. The dialog reads its size anew each time it opens.
            a.videoList.get(1).size = size[0];
            a.moreButton.performClick();
            assertEquals(size[1], text(R.id.txt_size));
        }
        assertEquals("01/02/2024", text(R.id.txt_date));
        assertEquals("v1", text(R.id.txt_title));
        assertEquals("/sdcard/Movies/v1.mp4", text(R.id.txt_location));
        // The OK button dismisses the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    static String text(int id) {
        // The latest dialog has to be showing before its fields are read.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void resumeDialogResumesTheSavedPosition() {
        // A saved position of 7 s out of 20 s (7000 ms) makes the player open with a resume dialog
        // and hold playback.
        prefs.edit().putString("SHOW_RESUME1", "0").putInt("second1", 7).putInt("total_second1", 20).putInt("duration1", 7000).commit();
        VideoPlayActivity1 a = open(folder(1));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(VideoPlayActivity1.mediaPlayer.isPlaying());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // Resume
        idle(0);
        assertPlaying("/sdcard/Movies/v1.mp4");
        // Playback resumes within 100 ms of the saved 7000 ms.
        assertEquals(7000, position(), 100);
    }

    @Test
    public void backSavesThePositionAndPauseTheLastPlayed() {
        ActivityController<VideoPlayActivity1> c = build(folder(1));
        // Plays 4 s of looper time before the back press.
        idle(4000);
        // Back saves the position in milliseconds, in whole seconds (4) and the total length in
        // seconds (20000 / 1000 = 20).
        c.get().backButton.performClick();
        assertTrue(c.get().isFinishing());
        assertEquals(4000, prefs.getInt("duration1", -1), 100);
        assertEquals(4, prefs.getInt("second1", -1));
        assertEquals(20, prefs.getInt("total_second1", -1));
        // Pausing saves the last-played title, bucket, position and group (the last two as
        // strings) and the video's path.
        c.pause();
        assertEquals("v1", prefs.getString("last_played_video", null));
        assertEquals("Movies", prefs.getString("last_bucket", null));
        assertEquals("1", prefs.getString("LAST_POSITON1", null));
        assertEquals("0", prefs.getString("LAST_GROUP_POSITON1", null));
        assertEquals("/sdcard/Movies/v1.mp4", prefs.getString("LAST_VIDEO_PATH1", null));
    }
}
