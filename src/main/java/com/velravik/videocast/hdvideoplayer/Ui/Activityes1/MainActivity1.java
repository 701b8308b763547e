/*
 * Lists the device's video folders as albums in a one-column RecyclerView, with a toolbar search
 * box that suggests single videos and an adaptive banner ad. A MediaLoader is created with this
 * activity as its listener, either at once (below Android M, or when both permissions are already
 * granted) or in onRequestPermissionsResult after the user answers the request. onDataLoaded
 * receives the MediaData, refills its live collections from the loaded ones, groups the videos
 * into AlbumItems stored in the static VideoLibrary.items, and installs new album and search
 * adapters. While an album selection is active, Back clears it instead of closing the screen.
 */
package com.velravik.videocast.hdvideoplayer.Ui.Activityes1;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velravik.videocast.hdvideoplayer.R;
import com.velravik.videocast.hdvideoplayer.widgets1.ClearableAutoCompleteTextView;
import com.velravik.videocast.hdvideoplayer.widgets1.CustomTextView;

import app.player.LocalStore;
import app.player.VideoLibrary;
import app.player.listeners.WriteSettingsDialogListener;
import app.ui.adapter.AlbumAdapter;
import app.ui.adapter.SearchAdapter;
import media.MediaData;
import media.MediaLoadListener;
import media.MediaLoader;
import model.AlbumItem;
import model.VideoItem;

import listeners.NavigationClickListener;
import listeners.SearchBoxLongClickListener;
import listeners.SearchIconClickListener;
import listeners.SearchItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MainActivity1 extends AppCompatActivity implements MediaLoadListener {
    public AdView adView;
    public FrameLayout adContainer;

    public ArrayList<String> folderNames = new ArrayList<>();

    public MediaData mediaData;
    /**
     * albumAdapter is static, so it is shared across the class. onDataLoaded replaces it, and
     * onBackPressed reads its selection state.
     */
    public static AlbumAdapter albumAdapter;
    public SearchAdapter searchAdapter;
    public RecyclerView albumRecyclerView;
    public Context context;
    public ArrayList<VideoItem> mediaItems;
    public Toolbar toolbar;
    public ClearableAutoCompleteTextView searchBox;
    public ArrayList<VideoItem> searchItems;
    public ImageView searchIcon;
    public CustomTextView titleView;
    public ProgressBar progressBar;
    public LinearLayout noMediaLayout;
    public LocalStore mediaStore;
    public MediaLoader mediaLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The activity is kept as context for the layout manager and the adapters created later.
        context = this;
        mediaStore = new LocalStore(getApplicationContext());
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (CustomTextView) toolbar.findViewById(R.id.tv_tital);
        titleView.setText(getResources().getString(R.string.app_name1));
        setSupportActionBar(toolbar);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_overflow));
        searchIcon = (ImageView) toolbar.findViewById(R.id.search_icon);
        searchBox = (ClearableAutoCompleteTextView) toolbar.findViewById(R.id.search_box);
        // The search box starts hidden; setSearchMode switches between it and the title and icon.
        searchBox.setVisibility(View.GONE);
        searchBox.setOnClearListener(new ClearListener());
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        searchIcon.setOnClickListener(new SearchIconClickListener(this));
        searchBox.setOnLongClickListener(new SearchBoxLongClickListener(this));
        searchBox.setOnItemClickListener(new SearchItemClickListener(this));

        // The toolbar's back view closes this screen directly.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mediaItems = new ArrayList<>();
        searchItems = new ArrayList<>();
        progressBar = (ProgressBar) findViewById(R.id.images_loader);
        noMediaLayout = (LinearLayout) findViewById(R.id.noMediaLayout);
        albumRecyclerView = (RecyclerView) findViewById(R.id.album_recyclerview);
        albumRecyclerView.setHasFixedSize(true);
        albumRecyclerView.setItemViewCacheSize(20);
        albumRecyclerView.setDrawingCacheEnabled(true);
        albumRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // A span count of 1 makes the grid a single column of albums.
        albumRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        // This adapter is not attached to the RecyclerView; it only provides selection state to
        // onBackPressed until onDataLoaded replaces it with one that holds the albums.
        albumAdapter = new AlbumAdapter(this);

            // Below Android M, permissions are granted at install time, so the loader is created
            // immediately.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                mediaLoader = new MediaLoader(this, 3);
                mediaLoader.listener = this;

            } else {
                // On M and above, the loader is created here only if both storage write and phone
                // state are already granted. Otherwise the missing permissions are requested with
                // code 1, and onRequestPermissionsResult creates the loader.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                    mediaLoader = new MediaLoader(this, 3);
                    mediaLoader.listener = this;
                } else {
                    List<String> permissionsNeeded = new ArrayList();
                    List<String> permissionsList = new ArrayList();
                    // addPermissionIfNeeded returns false for a missing permission that needs no
                    // rationale. The permissionsNeeded labels are only counted, never shown, and
                    // both branches below send the same request.
                    if (!addPermissionIfNeeded(permissionsList, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        permissionsNeeded.add("Read Storage");
                    }
                    if (!addPermissionIfNeeded(permissionsList, "android.permission.READ_PHONE_STATE")) {
                        permissionsNeeded.add("Phone state");
                    }
                    if (permissionsList.size() > 0) {
                        if (permissionsNeeded.size() > 0) {
                            // The loop body runs exactly once, for i equal to 0.
                            for (int i = 0; i < 1; i++) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                                    requestPermissions((String[]) permissionsList.toArray(new String[permissionsList.size()]), 1);
                                }

                            }
                        } else {
                            Log.e("MainActivity1", "forloop");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                                requestPermissions((String[]) permissionsList.toArray(new String[permissionsList.size()]), 1);
                            }
                        }
                    }

                }
            }


        // The completion callback is empty, so the banner setup below does not wait for
        // initialization to finish.
        MobileAds.initialize(MainActivity1.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adView = new AdView(MainActivity1.this);
        adView.setAdUnitId(getString(R.string.adaptive_banner_ad_unit_id));
        // The AdView is added to its container now, but its size is set below; an AdView needs its
        // size before loadAd is called.
        adContainer.addView(adView);

        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest = builder.build();
        // Adaptive banner sized to the screen width in dp
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        // The width is converted from pixels to dp and truncated. For example, 1080 px at density
        // 2.75 gives 392.7, which becomes 392 dp for the adaptive size.
        int adWidth = (int) (((float) outMetrics.widthPixels) / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);


    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("requestcode", String.valueOf(grantResults));
        // Only the first result is checked. When both permissions were requested, that result is
        // storage write, so the loader is created even if phone state was refused.
        if (permissions.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mediaLoader = new MediaLoader(this, 3);
            mediaLoader.listener = this;

        }
        // This check runs whatever the result above was. WRITE_SETTINGS is granted in system
        // settings rather than through requestPermissions, so a dialog that cannot be cancelled
        // hands off to WriteSettingsDialogListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Important!");
                builder.setCancelable(false);
                builder.setMessage("Need write setting permission to set screen brightnes, screen rotation, sound profile in video plyer & cutter");
                WriteSettingsDialogListener okListener = new WriteSettingsDialogListener(this);
                builder.setPositiveButton("OK", okListener);
                builder.create().show();
            }
        }
    }

    /**
     * Clearing only empties the text; the box stays visible and search mode is unchanged.
     */
    public class ClearListener implements ClearableAutoCompleteTextView.OnClearListener {
        @Override
        public void onClear() {
            searchBox.setText("");
        }
    }

    /**
     * Passing true restores the normal toolbar: it clears and hides the box, shows the title and
     * search icon, and hides the keyboard. Passing false opens search: it shows the box with an up
     * button, focuses it and asks for the keyboard.
     */
    public void setSearchMode(boolean searchMode) {
        if (searchMode) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
            searchBox.setText("");
            titleView.setVisibility(View.VISIBLE);
            searchBox.setVisibility(View.GONE);
            searchIcon.setVisibility(View.VISIBLE);
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
            // The return keeps the open-search steps below from running after the toolbar has been
            // restored.
            return;
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        searchIcon.setVisibility(View.GONE);
        searchBox.setVisibility(View.VISIBLE);
        searchBox.requestFocus();
        titleView.setVisibility(View.GONE);
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchBox, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onBackPressed() {
        // In selection mode, Back never finishes the activity. It clears the selection when albums
        // exist and does nothing when VideoLibrary.items is empty.
        if (albumAdapter.selectionMode) {
            if (VideoLibrary.items.size() > 0) {
                albumAdapter.selectionMode = false;
                // A new, empty SparseBooleanArray drops every selected position, and the notify
                // call redraws the albums without highlights.
                albumAdapter.selectedItems = new SparseBooleanArray();
                albumAdapter.notifyDataSetChanged();
            }
        } else {
            super.onBackPressed();
        }
    }


    // Adds an ungranted permission to the list; returns false when no rationale should be shown
    public final boolean addPermissionIfNeeded(List<String> permissionsList, String permission) {
        // Below M, this returns true and adds nothing. A permission that is already granted also
        // returns true. A missing permission that needs a rationale is added and also returns
        // true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                if (!shouldShowRequestPermissionRationale(permission)) {
                    return false;
                }
            }
        }
        return true;
    }
    @Override
    public void onDataLoaded(MediaData data) {
        mediaData = data;
        if (mediaData.folderPaths != null) {
            mediaData.folderPaths.clear();
        }
        mediaData.folderPaths.addAll(mediaData.loadedFolderPaths);
        if (mediaData.folderVideos != null) {
            mediaData.folderVideos.clear();
        }
        mediaData.folderVideos.putAll(mediaData.loadedFolderVideos);
        if (mediaData.videos != null) {
            mediaData.videos.clear();
        }
        mediaData.videos.addAll(mediaData.loadedVideos);
        for (String key : mediaData.folderVideos.keySet()) {
            if (key.endsWith("/VSMP")) {
                List<VideoItem> intRes = mediaData.folderVideos.get(key);
                break;
            }
        }

        (this.folderNames = new ArrayList<>()).addAll(mediaData.folderVideos.keySet());

        HashMap<String, String> filemanageractivity_items = new HashMap<>();
        // One album entry per folder
        List<AlbumItem> albums = new ArrayList<>();
        // Each folder becomes one AlbumItem holding a copy of its video list. Name and id are read
        // from the first video, so every folder's list must hold at least one video.
        for (String key : mediaData.folderVideos.keySet()) {
            List<VideoItem> list = mediaData.folderVideos.get(key);
            List<VideoItem> itemx = new ArrayList<>();
            itemx.addAll(list);
            AlbumItem album = new AlbumItem();
            album.videos = (ArrayList<VideoItem>) itemx;
            album.bucketName = list.get(0).bucketName;
            String folderName = list.get(0).bucketName;
            String folderSize = String.valueOf(list.size());
            album.bucketId = list.get(0).bucketId;
            albums.add(album);
        }
        // The static list is replaced, so any other code reading VideoLibrary.items sees only the
        // albums from this load.
        VideoLibrary.items = new ArrayList<>();
        VideoLibrary.items.clear();
        VideoLibrary.items.addAll(albums);
        progressBar.setVisibility(View.GONE);

        // Replacing the static adapter also resets selection mode, because the new adapter starts
        // with its own state.
        albumAdapter = new AlbumAdapter(this, context, VideoLibrary.items);
        albumRecyclerView.setAdapter(albumAdapter);
        albumAdapter.notifyDataSetChanged();


        mediaItems = new ArrayList<>();
        // searchItems is not cleared here, so these videos are appended to any entries already in
        // it before the new SearchAdapter is built over the whole list.
        searchItems.addAll(mediaData.videos);
        searchAdapter = new SearchAdapter(getApplicationContext(), searchItems);
        searchBox.setAdapter(searchAdapter);
    }


}
