/*
 * Main3Activity is the menu shown after StartActivity. Its buttons open AppConfig.accountLink, the
 * privacy page, the First_screen player screen, a share sheet and this app's store page. Back
 * press either opens BackActivity or needs a second press to quit. On creation it asks for any
 * missing storage, contacts, phone and camera permissions, fills a promo card from the four static
 * lists in StartActivity when online, and starts a native ad request. The double-back flag is
 * shared between onBackPressed and a 2-second Handler callback that clears it, and the promo index
 * is picked once per onCreate.
 */
package com.velravik.videocast.hdvideoplayer.SplashExit;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velravik.videocast.hdvideoplayer.R;
import com.velravik.videocast.hdvideoplayer.Ui.Activityes1.First_screen;

import api.AppConfig;

import d4.i_2;

import androidx.appcompat.app.AppCompatActivity;

import helper.PrefsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;

import listeners.InstallClickListener;
import listeners.NativeAdListener;
import listeners.NativeAdLoadedListener;

import m4.a22;
import m4.g22;
import m4.j9;
import m4.l22;
import m4.m3_2;
import m4.o12;
import m4.s22;
import m4.w0_2;

import com.bumptech.glide.Glide;

public class Main3Activity extends AppCompatActivity implements View.OnClickListener{
    public ImageView rateButton, startButton, privacyButton,moreButton,shareButton,adAppIcon,adBanner;
    /**
     * Set by the first back press while offline with no cached exit data and cleared 2000 ms
     * later; a second press while it is true exits the app.
     */
    public boolean doubleBackToExitPressedOnce=false;
    public PrefsHelper preferences;

    public LinearLayout bannerLayout,adLayout,nativeAdContainer;

    public TextView adAppName,adCallToInstall;
    public RatingBar adStars;
    /**
     * Position into StartActivity's lists for the promo card; onCreate sets it to a value from 0
     * to 9 and then wraps it to the list length.
     */
    public int index;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The double-press path applies only when there is no cached "exit_json" and no network.
        // In every other case back opens BackActivity and finishes this activity, removing it from
        // the back stack.
        if (TextUtils.isEmpty(preferences.getString("exit_json")) && !isNetworkAvailable()) {
            if (doubleBackToExitPressedOnce) {
                ExitHelper.exitApp();
            } else {
                doubleBackToExitPressedOnce = true;
                Toast.makeText(Main3Activity.this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                // Example: a press at t=0 shows the toast; a second press at t=1.5 s exits, while
                // one at t=2.5 s finds the flag cleared and only shows the toast again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }
        } else {
            Intent i_exit = new Intent(Main3Activity.this, BackActivity.class);
            startActivity(i_exit);

            finish();
        }
    }

    @Override
    public void onClick(View view) {
        Toast toast;

        Uri uri;
        Intent intent;
        // Dispatches on the ids of the five buttons registered in onCreate; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.more:
                // AppConfig.accountLink may already have been replaced by
                // StartActivity.applySplashJson from the "ac_link" value; if no app handles
                // ACTION_VIEW for it, the long toast is shown instead.
                uri = Uri.parse(AppConfig.accountLink);
                intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    toast = Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG);
                    toast.show();

                }
                break;

            case R.id.privacy:
                startActivity(new Intent(getApplicationContext(), WebActivity.class));


                break;
            case R.id.start:


                // On API 23 and up, a missing WRITE_EXTERNAL_STORAGE grant turns the tap into a
                // permission request with code 3 and returns, so First_screen is not opened; the
                // user must tap again once granted. Below API 23, permissions are granted at
                // install and the screen opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                        }
                        return;
                    }

                    intent = new Intent(Main3Activity.this, First_screen.class);
                    startActivity(intent);

                } else {
                    intent = new Intent(Main3Activity.this, First_screen.class);
                    startActivity(intent);


                }

                break;
            case R.id.share:
                // Same gate as the start button: shareImage writes the banner into the shared
                // image store, so it runs only once the grant is held.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                        }
                        return;
                    }

                    shareImage();

                } else {
                    shareImage();


                }


                break;


            case R.id.rate:
                // Offline, the store page is not tried and a short toast asks the user to check
                // the connection; online, the return skips that toast whether or not the store
                // page opened.
                if (isNetworkAvailable()) {
                    uri = Uri.parse("market://details?id=" + getPackageName());
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        toast = Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG);
                        toast.show();

                    }
                    return;
                }
                toast = Toast.makeText(this, "Chek Your Internet Connection", Toast.LENGTH_SHORT);
                toast.show();

                break;

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main1);

        // Must be assigned before any back press, since onBackPressed reads "exit_json" through
        // it.
        preferences = PrefsHelper.getInstance(this);

        // Only the permissions not yet granted go into one request with code 124, and nothing is
        // asked when all five are held. A label goes into permissionsNeeded only for those that
        // collectUngrantedPermission returns false for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//Runtime Permission

            List<String> application_permissions = new ArrayList<String>();
            List<String> permissionsNeeded = new ArrayList<String>();
            if (!collectUngrantedPermission(application_permissions, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissionsNeeded.add("Read Storage");

            }

            if (!collectUngrantedPermission(application_permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionsNeeded.add("Read Storage");

            }
            if (!collectUngrantedPermission(application_permissions, Manifest.permission.READ_CONTACTS)) {
                permissionsNeeded.add("Telephony");

            }

            if (!collectUngrantedPermission(application_permissions, Manifest.permission.CALL_PHONE)) {

                permissionsNeeded.add("Telephony");
            }
            if (!collectUngrantedPermission(application_permissions, Manifest.permission.CAMERA)) {

                permissionsNeeded.add("camera");
            }


            if (application_permissions.size() > 0) {

                String[] permissions = new String[application_permissions.size()];
                permissions = application_permissions.toArray(permissions);

                requestPermissions(permissions, 124);

            }

        }
        adLayout = (LinearLayout) findViewById(R.id.llAd);
        bannerLayout = (LinearLayout) findViewById(R.id.banner_layout);
        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);

        // The promo card is filled only when online; offline it is hidden and the plain banner
        // layout is shown. The card views are looked up only in the online branch.
        if (isNetworkAvailable()) {
            adAppIcon=(ImageView)findViewById(R.id.ad_app_icon);
            adStars=(RatingBar) findViewById(R.id.ad_stars);
            adBanner=(ImageView)findViewById(R.id.ad_banner);
            adCallToInstall=(TextView)findViewById(R.id.ad_call_to_install);
            adAppName=(TextView)findViewById(R.id.ad_appname);


            // nextInt(100000) gives 0 to 99999 and % 10 keeps its last digit, so index is 0 to 9;
            // each line replaces the value from the one before.
            index = new Random().nextInt(100000) % 10;
            index = new Random().nextInt(100000) % 10;
            index = new Random().nextInt(100000) % 10;
            index = new Random().nextInt(100000) % 10;
            // The card is hidden only when all four lists are empty. StartActivity fills the four
            // lists together, so index is wrapped to their length before the lookups.
            if (
                                StartActivity.bannerUrls.isEmpty()&&StartActivity.appLinks.isEmpty()&&StartActivity.iconUrls.isEmpty()&&StartActivity.appNames.isEmpty()) {
                    adLayout.setVisibility(View.GONE);
                    bannerLayout.setVisibility(View.VISIBLE);
                } else {
                    // Example: index 7 with 3 apps gives 7 % 3 = 1, so the second app's icon,
                    // banner and name are shown.
                    index %= StartActivity.appNames.size();

                    Glide.with(Main3Activity.this).load(StartActivity.iconUrls.get(index)).into(adAppIcon);
                    Glide.with(Main3Activity.this).load(StartActivity.bannerUrls.get(index)).into(adBanner);
                    adAppName.setText(StartActivity.appNames.get(index));
                    // Every promoted app shows four stars; the rating does not come from the
                    // lists.
                    adStars.setRating(4);

                    // What the install button does is decided by InstallClickListener, which
                    // receives this activity.
                    adCallToInstall.setOnClickListener(new InstallClickListener(this));

                }

        }else {
            bannerLayout.setVisibility(View.VISIBLE);
            adLayout.setVisibility(View.GONE);
        }


        // The buttons are wired whether or not the device is online.
        rateButton = (ImageView) findViewById(R.id.rate);
        privacyButton = (ImageView) findViewById(R.id.privacy);
        startButton = (ImageView) findViewById(R.id.start);
        moreButton = (ImageView) findViewById(R.id.more);
        shareButton=(ImageView)findViewById(R.id.share);

        rateButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);


        String admobId = getString(R.string.admob_native);

                AdLoader adLoader;

                // Assumes that your ad unit ID is stored in strings.xml.
                Context context = Main3Activity.this;
                i_2.a(context, (Object) "context cannot be null");

                j9 adapterCreator = new j9();
                a22 adClient = l22.j.b;
                // throw null raises a NullPointerException, so a missing client ends onCreate
                // here, after the buttons are already wired.
                if (adClient == null) {
                    throw null;
                }
                s22 loaderBuilder = (s22) new g22(adClient, context, admobId, adapterCreator).a(context, false);

                NativeAdLoadedListener nativeAdLoadedListener = new NativeAdLoadedListener(this);
                // Each registration on the builder sits in its own try block, so a RemoteException
                // from one only logs a message and the later registrations and the build still
                // run.
                try {

                    loaderBuilder.a(new m3_2(nativeAdLoadedListener));
                } catch (RemoteException e) {
                    i_2.d("Failed to add google native ad listener", e);
                }

                // Default VideoOptions are passed into the native ad options.
                VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();

                NativeAdOptions.Builder nativeOptionsBuilder = new NativeAdOptions.Builder();

                    nativeOptionsBuilder.setVideoOptions(videoOptionsBuilder.build());

                NativeAdOptions nativeAdOptions = nativeOptionsBuilder.build();
                try {

                   loaderBuilder.a(new w0_2(nativeAdOptions));
                } catch (RemoteException e) {
                    i_2.d("Failed to specify native ad options", e);
                }

                NativeAdListener adListener = new NativeAdListener(this);
                try {

                    loaderBuilder.a(new o12(adListener));
                } catch (RemoteException e) {
                    i_2.d("Failed to set AdListener.", e);
                }

                try {
                    // If building fails, adLoader stays null and no ad request is sent; the rest
                    // of the screen works without the native ad.
                    adLoader = new AdLoader(context, loaderBuilder.j0());
                } catch (RemoteException e2) {
                    i_2.c("Failed to build AdLoader.", e2);
                    adLoader = null;
                }

                if (adLoader != null) {
                    adLoader.loadAd(new AdRequest.Builder().build());
                }

    }


    /**
     * On API 23 and up, an ungranted permission is always added to the list, whatever the return
     * value. It returns false only when the permission is missing and the system would show no
     * rationale, as before the first request or after the user chose not to be asked again. In
     * every other case, including older API levels, it returns true.
     */
    public final boolean collectUngrantedPermission(List<String> perrmission_list, String perrmission) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkSelfPermission(perrmission) != PackageManager.PERMISSION_GRANTED) {
                perrmission_list.add(perrmission);
                // Check for Rationale Option
                if (!shouldShowRequestPermissionRationale(perrmission))
                    return false;
            }
        }
        return true;
    }

    /**
     * True only when there is an active network that is connected or still connecting; no active
     * network gives false. The state is read fresh on each call.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Decodes the R.drawable.banner resource and inserts it into the MediaStore image collection,
     * so each share adds another image there. The returned content URI is attached as EXTRA_STREAM
     * beside AppConfig.shareText, and the chooser lets the user pick the receiving app.
     */
    public final void shareImage() {
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("image/*");
        i.putExtra(android.content.Intent.EXTRA_TEXT, AppConfig.shareText);
        i.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),
                BitmapFactory.decodeResource(getResources(), R.drawable.banner), null, null)));
        startActivity(Intent.createChooser(i, "Share Image using"));
    }

}
