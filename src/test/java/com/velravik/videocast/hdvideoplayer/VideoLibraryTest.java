/*
 * Tests the video side of the app under Robolectric against a fake media store that is reinstalled
 * before every test. It holds three videos: two in the storage root and cat.mp4 in the Cats
 * bucket. Each next screen is opened from the intent the previous screen actually started, and the
 * helper checks that the intent names the expected class. RecyclerViews are measured and laid out
 * at 480x800 so their rows bind and can be inspected. Coverage runs from the choice screen to
 * mirroring, the album list with selection, search and permissions, and then a folder's list and
 * playback.
 */
package com.velravik.videocast.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.velravik.videocast.hdvideoplayer.Ui.Activityes1.First_screen;
import com.velravik.videocast.hdvideoplayer.Ui.Activityes1.MainActivity1;
import com.velravik.videocast.hdvideoplayer.Ui.Activityes1.VideoListActivity11;
import com.velravik.videocast.hdvideoplayer.Ui.Activityes1.VideoPlayActivity1;
import com.velravik.videocast.hdvideoplayer.screenmirror.HomeActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import model.VideoItem;
import prefs.PrefsHelper;

/**
 * The video side of the app: the choice screen, mirroring, the album list with its search and
 * selection, and the MediaStore reading behind it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoLibraryTest {

    @Before
    public void device() {
        // Reinstalled for every test, so each library load sees the same three videos.
        FakeMediaStore.installVideos();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // A wrong navigation fails here instead of building a screen from an unrelated intent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs whatever the click posted to the main looper, such as a started activity or a
        // toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(RecyclerView list, int i) {
        // Applies pending adapter updates first, so the layout below binds the current data.
        shadowOf(Looper.getMainLooper()).idle();
        // A RecyclerView binds view holders only during layout. Without this exact measure and
        // layout, findViewHolderForAdapterPosition returns null. Only rows that fit in 800 px are
        // bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The intent the choice screen (First_screen) sends for the tapped button. */
    static Intent choose(int button) {
        // A fresh choice screen for every call, so the returned intent is the first one started by
        // that button.
        First_screen first = Robolectric.buildActivity(First_screen.class).setup().get();
        click(first, button);
        return shadowOf(first).getNextStartedActivity();
    }

    @Test
    public void choiceScreenOpensMirroringAndVideoLibrary() {
        assertEquals(HomeActivity.class.getName(), choose(R.id.screen_mirror).getComponent().getClassName());
        assertEquals(MainActivity1.class.getName(), choose(R.id.video_player).getComponent().getClassName());
    }

    @Test
    public void mirroringHandsOverToCastSettingsOrSaysUnsupported() {
        HomeActivity home = open(HomeActivity.class, choose(R.id.screen_mirror));
        // The first click resolves the cast settings action and starts it.
        click(home, R.id.start_mirroring);
        assertEquals("android.settings.CAST_SETTINGS", shadowOf(home).getNextStartedActivity().getAction());
        // Once unresolved intents throw, the same click takes the path that shows the unsupported
        // toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(home, R.id.start_mirroring);
        assertEquals("Screen mirroring is not supported on this device", ShadowToast.getTextOfLatestToast());
    }

    static MainActivity1 library() throws Exception {
        // With both permissions granted up front, the library skips its request and loads straight
        // away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
        MainActivity1 lib = open(MainActivity1.class, choose(R.id.video_player));
        // Albums load on a worker thread, and the adapter is set only when that load posts back.
        TestSupport.waitFor(() -> lib.albumRecyclerView.getAdapter() != null);
        return lib;
    }

    @Test
    public void libraryListsAlbumsAndOpensTappedFolder() throws Exception {
        MainActivity1 lib = library();
        // The progress bar hides once loading is done.
        assertEquals(View.GONE, lib.progressBar.getVisibility());
        assertEquals(2, lib.albumRecyclerView.getAdapter().getItemCount());
        // The root folder comes first, labelled Internal Memory, holding alps and Beach; Cats
        // follows with cat.mp4.
        assertEquals("Internal Memory", text(row(lib.albumRecyclerView, 0), R.id.folder_name));
        assertEquals("2 Video", text(row(lib.albumRecyclerView, 0), R.id.no_video));
        assertEquals("Cats", text(row(lib.albumRecyclerView, 1), R.id.folder_name));
        assertEquals("1 Video", text(row(lib.albumRecyclerView, 1), R.id.no_video));
        row(lib.albumRecyclerView, 1).performClick();
        Intent folder = shadowOf(lib).getNextStartedActivity();
        assertEquals(VideoListActivity11.class.getName(), folder.getComponent().getClassName());
        // The album position travels as the string "1", alongside the bucket id and the serialized
        // video list.
        assertEquals("1", folder.getStringExtra("group_pos"));
        assertEquals("b1", folder.getStringExtra("bucket_id"));
        ArrayList<VideoItem> videos = (ArrayList<VideoItem>) folder.getSerializableExtra("FilesList");
        assertEquals("cat.mp4", videos.get(0).displayName);
    }

    static boolean selected(View row) {
        // A row counts as selected when its selection_bg background was built from
        // bg_video_selected.
        return shadowOf(row.findViewById(R.id.selection_bg).getBackground()).getCreatedFromResId() == R.drawable.bg_video_selected;
    }

    @Test
    public void librarySelectionByLongPressTapsToggleBackLeaves() throws Exception {
        MainActivity1 lib = library();
        // A long press turns on selection mode on the shared static adapter and selects that row.
        row(lib.albumRecyclerView, 0).performLongClick();
        assertTrue(MainActivity1.albumAdapter.selectionMode);
        assertTrue(selected(row(lib.albumRecyclerView, 0)));
        // In selection mode a tap toggles the row: row 1 becomes selected, and tapping row 0 again
        // deselects it.
        row(lib.albumRecyclerView, 1).performClick();
        assertTrue(selected(row(lib.albumRecyclerView, 1)));
        row(lib.albumRecyclerView, 0).performClick();
        assertFalse(selected(row(lib.albumRecyclerView, 0)));
        // None of the taps made in selection mode opened a folder.
        assertNull(shadowOf(lib).getNextStartedActivity());
        // The first back press leaves selection mode and clears selections without finishing; only
        // the second press finishes.
        lib.onBackPressed();
        assertFalse(MainActivity1.albumAdapter.selectionMode);
        assertFalse(selected(row(lib.albumRecyclerView, 1)));
        assertFalse(lib.isFinishing());
        lib.onBackPressed();
        assertTrue(lib.isFinishing());
    }

    @Test
    public void librarySearchFiltersPlaysPickClearsAndCloses() throws Exception {
        MainActivity1 lib = library();
        // The icon and the search box swap visibility.
        lib.searchIcon.performClick();
        assertEquals(View.VISIBLE, lib.searchBox.getVisibility());
        assertEquals(View.GONE, lib.searchIcon.getVisibility());
        // "CAT" matches cat.mp4, so matching ignores case. Filtering publishes its result through
        // the main looper, which is why the test waits.
        lib.searchBox.setText("CAT");
        TestSupport.waitFor(() -> lib.searchAdapter.getCount() == 1);
        assertEquals("cat.mp4", ((VideoItem) lib.searchAdapter.getItem(0)).displayName);
        // An empty constraint gives back all three videos.
        lib.searchAdapter.getFilter().filter("");
        TestSupport.waitFor(() -> lib.searchAdapter.getCount() == 3);
        // "be" matches only Beach.mp4.
        lib.searchBox.setText("be");
        TestSupport.waitFor(() -> lib.searchAdapter.getCount() == 1);
        lib.searchBox.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        // mPopup is the dropdown's private popup field; it is read by reflection to reach the
        // shown rows.
        ListPopupWindow popup = ReflectionHelpers.getField(lib.searchBox, "mPopup");
        assertEquals("Beach.mp4", text(popup.getListView().getChildAt(0), R.id.search_title));
        // Picking a result plays that one video as a one-item "file" list at position 0, and
        // closes the search box.
        popup.performItemClick(0);
        Intent play = shadowOf(lib).getNextStartedActivity();
        assertEquals(VideoPlayActivity1.class.getName(), play.getComponent().getClassName());
        assertEquals("file", play.getStringExtra("type"));
        assertEquals(0, play.getIntExtra("position", -1));
        assertEquals("/storage/emulated/0/Beach.mp4", ((ArrayList<VideoItem>) play.getSerializableExtra("data")).get(0).path);
        assertEquals(View.GONE, lib.searchBox.getVisibility());

        lib.searchIcon.performClick();
        lib.searchBox.setText("alps");
        // A touch-up two pixels inside the box's right edge clears the typed text, as the next
        // assertion checks.
        lib.searchBox.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, lib.searchBox.getWidth() - 2, 5, 0));
        assertEquals("", lib.searchBox.getText().toString());
        // The toolbar's ImageButton children include its navigation button. Clicking it closes the
        // search without finishing the screen.
        for (int i = 0; i < lib.toolbar.getChildCount(); i++) {
            if (lib.toolbar.getChildAt(i) instanceof ImageButton) {
                lib.toolbar.getChildAt(i).performClick();
            }
        }
        assertEquals(View.GONE, lib.searchBox.getVisibility());
        assertEquals(View.VISIBLE, lib.searchIcon.getVisibility());
        assertFalse(lib.isFinishing());
    }

    @Test
    public void libraryAsksPermissionsThenLoadsAndLeadsToWriteSettings() throws Exception {
        MainActivity1 lib = open(MainActivity1.class, choose(R.id.video_player));
        // Without the permissions granted, the library asks for both, in this order.
        String[] asked = shadowOf(lib).getLastRequestedPermission().requestedPermissions;
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", asked[0]);
        assertEquals("android.permission.READ_PHONE_STATE", asked[1]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // With write settings refused, the library shows a dialog after loading that leads to the
        // settings screen.
        shadowOf((AppOpsManager) lib.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                android.os.Process.myUid(), lib.getPackageName(), AppOpsManager.MODE_ERRORED);
        // Request code 1 with both results 0, which is PERMISSION_GRANTED.
        lib.onRequestPermissionsResult(1, asked, new int[]{0, 0});
        TestSupport.waitFor(() -> lib.albumRecyclerView.getAdapter() != null);
        assertEquals(2, lib.albumRecyclerView.getAdapter().getItemCount());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Clears earlier starts so the next started intent is the one from the dialog's button.
        shadowOf(lib).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(lib).getNextStartedActivity();
        assertEquals("android.settings.action.MANAGE_WRITE_SETTINGS", settings.getAction());
        assertEquals("package:" + lib.getPackageName(), settings.getDataString());
    }

    @Test
    public void folderShowsVideoDetailsByPreferenceSelectsAndPlaysFromTappedVideo() throws Exception {
        MainActivity1 lib = library();
        // Row 0 is the root folder, which holds the two videos listed below.
        row(lib.albumRecyclerView, 0).performClick();
        VideoListActivity11 folder = open(VideoListActivity11.class, shadowOf(lib).getNextStartedActivity());
        RecyclerView list = folder.videoRecyclerView;
        View alps = row(list, 0);
        // With default preferences the name loses only its last extension: alps.final.mkv shows as
        // alps.final.
        assertEquals("alps.final", text(alps, R.id.video_name));
        // Durations of an hour or more print as h:mm:ss, shorter ones as mm:ss. For example, 3725
        // s prints as 1:02:05.
        assertEquals("1:02:05", text(alps, R.id._time));
        assertEquals("1280x720", text(alps, R.id.resolution));
        assertEquals("Mar 15", text(alps, R.id.date));
        // The size field is hidden by default.
        assertEquals(View.GONE, alps.findViewById(R.id.size).getVisibility());
        assertEquals("/storage/emulated/0/alps.final.mkv", text(alps, R.id.location));
        assertEquals("01:05", text(row(list, 1), R.id._time));

        // Setting these preference values to 2 and 5 switches the name to include its extension
        // and makes the size show.
        PrefsHelper.putInt(folder, "file_extention", 2);
        PrefsHelper.putInt(folder, "size", 5);
        // The rows rebind on the next layout, which row() performs.
        list.getAdapter().notifyDataSetChanged();
        assertEquals("alps.final.mkv", text(row(list, 0), R.id.video_name));
        assertEquals("2.0 KB", text(row(list, 0), R.id.size));
        assertEquals("1.5 MB", text(row(list, 1), R.id.size));

        // A long press selects row 0. Tapping that only selected row clears it and leaves
        // selection mode without playing anything.
        row(list, 0).performLongClick();
        assertTrue(folder.videoListAdapter.selectionMode);
        assertTrue(selected(row(list, 0)));
        row(list, 0).performClick();
        assertFalse(folder.videoListAdapter.selectionMode);
        assertNull(shadowOf(folder).getNextStartedActivity());
        // Outside selection mode a tap plays from that row: request code 200, type "folder",
        // position 1 and the folder's two videos. Note the capital-D "Data" key, where the "file"
        // type uses "data".
        row(list, 1).performClick();
        ShadowActivity.IntentForResult play = shadowOf(folder).getNextStartedActivityForResult();
        assertEquals(200, play.requestCode);
        assertEquals(VideoPlayActivity1.class.getName(), play.intent.getComponent().getClassName());
        assertEquals("folder", play.intent.getStringExtra("type"));
        assertEquals(1, play.intent.getIntExtra("position", -1));
        ArrayList<VideoItem> data = (ArrayList<VideoItem>) play.intent.getSerializableExtra("Data");
        assertEquals("/storage/emulated/0/Beach.mp4", data.get(1).path);
        assertEquals(2, data.size());
    }
}
