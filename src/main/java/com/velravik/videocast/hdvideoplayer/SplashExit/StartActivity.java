/*
 * StartActivity shows the screen after the splash: a grid of promoted apps, a start button leading
 * to Main3Activity, and an adaptive AdMob banner. Promo data is server JSON cached in PrefsHelper
 * under "splash1_json", with its fetch time under "time_of_get_app_splash". refreshSplashData uses
 * the cache while it is under 6 hours old or the device is offline; otherwise fetchSplashData
 * downloads it on a worker thread and calls back into refreshSplashData. applySplashJson copies
 * links and ad ids into AppConfig and rebuilds the four static lists that Main3Activity reads for
 * its promo card. A "gm" flag in package-named SharedPreferences makes FirstLaunchTask run on the
 * first online launch.
 */
package com.velravik.videocast.hdvideoplayer.SplashExit;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.velravik.videocast.hdvideoplayer.R;
import com.facebook.ads.AdSettings;

import adapter.ExitAdapter;

import api.AppConfig;
import api.HttpHelper;

import androidx.appcompat.app.AppCompatActivity;

import helper.FirstLaunchTask;
import helper.PrefsHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class StartActivity extends AppCompatActivity implements View.OnClickListener  {

  public int launchCount=0;
  public boolean backPressedOnce=false;
  /**
   * Static so Main3Activity can read them after this activity fills them. applySplashJson adds one
   * entry per item to all four, so position i refers to the same app in each list.
   */
  public static ArrayList<String> iconUrls = new ArrayList <String>();
  public static ArrayList <String> appNames = new ArrayList <String>();
  public static ArrayList <String> appLinks = new ArrayList <String>();
  public static ArrayList <String> bannerUrls = new ArrayList <String>();
  /**
   * Package-named SharedPreferences holding the "gm" flag; reassigned in every onCreate.
   */
  public static SharedPreferences preferences;
  public static SharedPreferences.Editor preferencesEditor;



  public PrefsHelper prefs;

  @Override
  public void onBackPressed() {

    // Same rule as Main3Activity: a double press within 2000 ms exits only when offline with no
    // cached "exit_json"; otherwise BackActivity replaces this screen.
    if (TextUtils.isEmpty(prefs.getString("exit_json")) && !isNetworkAvailable()) {
      if (backPressedOnce) {
        ExitHelper.exitApp();
      } else {
              backPressedOnce = true;
              Toast.makeText(StartActivity.this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
              new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                   backPressedOnce = false;
                }
              }, 2000);
            }
          } else {
            Intent i_exit = new Intent(StartActivity.this, BackActivity.class);
            startActivity(i_exit);
            finish();
          }
        }



  public GridView appGrid;
  public ImageView startImage;
  public Uri selectedUri;
  /**
   * Whole hours since the last successful fetch, truncated toward zero; set to 0 when the stored
   * time cannot be parsed.
   */
  public int hoursSinceFetch=0;
  public long timeDiffMillis = 0;
  public String gmFlag;



  @Override
  public void onPause() {

    super.onPause();

  }

  /**
   * Per activity instance, lets an empty "data" array trigger at most one extra fetch.
   */
  public boolean hasRetried=false;

  @TargetApi(Build.VERSION_CODES.M)
  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    // For request code 1, a grant finishes the activity and a denial asks again while
    // READ_EXTERNAL_STORAGE is still missing and not refused for good. An empty result (the request
    // was cancelled) counts as a denial.
    switch (requestCode) {
      // Other request codes leave the switch with no action.
      case 1: {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

          finish();

        }
        else
          if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
              && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE))
          {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
          }
        return;
      }

    }
  }
  public FrameLayout adContainer;
  public AdView adView;
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_start);
    preferences = getSharedPreferences(getPackageName(),Context.MODE_PRIVATE);
    gmFlag = preferences.getString("gm", "");

    // An empty "gm" means the flag was never written, so it is seeded to "0" for the online check
    // below. Once the task starts, the flag becomes "1" and stays that way, so an offline first
    // launch only delays the task to the next online launch.
    if(launchCount==0&&gmFlag.equals(""))
    {
      SharedPreferences.Editor editor = preferences.edit();
      editor.putString("gm","0");
      editor.commit();
      gmFlag = preferences.getString("gm", "");
    }
    if(isNetworkAvailable()) {
      // Exceptions are swallowed here; if one is thrown before "1" is written, "gm" stays "0" and
      // the next online launch tries again.
      try {
        if (gmFlag.equals("0")) {
          FirstLaunchTask asyncTask = new FirstLaunchTask(getApplicationContext());
          asyncTask.execute(getString(R.string.app_name));
          preferencesEditor = preferences.edit();
          preferencesEditor.putString("gm","1");
          preferencesEditor.commit();
        }
      }catch (Exception e){}
    }



    prefs = PrefsHelper.getInstance(this);
    appGrid = (GridView)findViewById(R.id.grid_More_Apps);
    startImage = (ImageView)findViewById(R.id.t_start);
    startImage.setOnClickListener(this);

    // With a fresh cache this fills the grid at once; otherwise it starts a background fetch that
    // fills it later.
    refreshSplashData();

        AdSettings.addTestDevice("5eb2099a-bf31");

    MobileAds.initialize(this, new OnInitializationCompleteListener() {
      @Override
      public void onInitializationComplete(InitializationStatus status) {

      }
    });
    adContainer = (FrameLayout) findViewById(R.id.ad_view_container1);
    adView = new AdView(this);
    adView.setAdUnitId(getString(R.string.adaptive_banner_ad_unit_id));
    adContainer.addView(adView);

    AdRequest.Builder builder = new AdRequest.Builder();
    builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
    AdRequest adRequest = builder.build();

    Display display = getWindowManager().getDefaultDisplay();
    DisplayMetrics outMetrics = new DisplayMetrics();
    display.getMetrics(outMetrics);
    float density = outMetrics.density;

    // Converts the screen width from pixels to dp, the unit the adaptive banner size takes.
    // Example: 1080 px at density 2.625 gives (int) 411.4 = 411 dp.
    int adWidth = (int) (outMetrics.widthPixels / density);
    AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    adView.setAdSize(adSize);
    adView.loadAd(adRequest);



  }

  /**
   * Fetches on a worker thread. Success stores the response, stamps the time and reapplies it from
   * that thread. Errors apply the cached data, if there is any.
   */
  public final void fetchSplashData() {

    Thread thread=new Thread(new Runnable() {
      @Override
      public void run() {
     HttpHelper.request("", "main_6/" + AppConfig.appCode, false, new HttpHelper.ResponseCallback() {
          @Override
          public void onError(int statusCode, String responseData) {
            // Cached JSON is reapplied only when present, so an error with an empty cache leaves
            // the grid as it is and starts no new fetch.
            if (!TextUtils.isEmpty(prefs.getString("splash1_json"))) {
              applySplashJson();
            }

          }

          @Override
          public void onSuccess(int statusCode, String responseData) {
            System.out.println("Response-" + responseData);
            System.out.println("Code-" + statusCode);
            // The response is stored before the time stamp, so the refreshSplashData that follows
            // computes 0 hours and applies the new JSON instead of fetching again.
            prefs.putString("splash1_json", responseData);
            setLastFetchedTime();
            refreshSplashData();
          }
        });
      }
    });
    thread.start();
  }

  /**
   * Writes local time in the same dd-MM-yyyy HH:mm:ss pattern that refreshSplashData parses. If
   * one pattern changes without the other, every parse fails and the hours fall to 0.
   */
  private void setLastFetchedTime() {
    Calendar c = Calendar.getInstance();
    SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
    String time_of_get_app = df.format(c.getTime());
    prefs.putString("time_of_get_app_splash", time_of_get_app);
  }

  public final void refreshSplashData() {


    // Both times go through one formatter that drops milliseconds. A stored time that cannot be
    // parsed throws, and the catch treats that as 0 hours.
    Calendar c = Calendar.getInstance();
    SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
    String current_time_get_app = df.format(c.getTime());



    String time_of_get_data = prefs.getString("time_of_get_app_splash");

    try {

      Date now = df.parse(current_time_get_app);
      Date fetched = df.parse(time_of_get_data);


      timeDiffMillis = now.getTime() - fetched.getTime();
      // Integer division truncates: a fetch 5 h 59 min ago gives 5, and one 6 h 10 min ago gives
      // 6.
      hoursSinceFetch = (int) (timeDiffMillis / (1000 * 60 * 60));


    } catch (Exception e) {
      e.printStackTrace();
      hoursSinceFetch = 0;

    }

    // The cache is used for 0 to 5 whole hours or whenever offline. Six or more hours, or a
    // negative value from a stamp later than the device clock, starts a fetch when online.
    if (((hoursSinceFetch >= 0) && (hoursSinceFetch < 6)) || !isNetworkAvailable()) {


      applySplashJson();

    } else {
      fetchSplashData();
    }


  }

  /**
   * A missing or empty cache starts a fetch instead. Each AppConfig field is replaced only when
   * its key holds a non-empty string, so absent keys keep earlier values; image names get the CDN
   * prefix.
   */
  public final void applySplashJson() {
    String splash_data_from_server = prefs.getString("splash1_json");
    if (!TextUtils.isEmpty(splash_data_from_server)) {
      try {
        JSONObject splash_json = new JSONObject(splash_data_from_server);
        if (splash_json.optString("ac_link") != null && !TextUtils.isEmpty(splash_json.optString("ac_link"))) {
          AppConfig.accountLink = splash_json.optString("ac_link");
        }
        if (splash_json.optString("privacy_link") != null && !TextUtils.isEmpty(splash_json.optString("privacy_link"))) {
          AppConfig.privacyLink = splash_json.optString("privacy_link");
        }
        if (splash_json.optString("fb_intestial_id") != null && !TextUtils.isEmpty(splash_json.optString("fb_intestial_id"))) {
          AppConfig.fbInterstitialId = splash_json.optString("fb_intestial_id");
        }

        if (splash_json.optString("fb_native_id") != null && !TextUtils.isEmpty(splash_json.optString("fb_native_id"))) {
          AppConfig.fbNativeId = splash_json.optString("fb_native_id");
        }

        if (splash_json.optString("fb_native_banner_id") != null && !TextUtils.isEmpty(splash_json.optString("fb_native_banner_id"))) {
          AppConfig.fbNativeBannerId = splash_json.optString("fb_native_banner_id");
        }

        if (splash_json.optString("startapp_id") != null && !TextUtils.isEmpty(splash_json.optString("startapp_id"))) {
          AppConfig.startAppId = splash_json.optString("startapp_id");
        }
        if (splash_json.optString("banner_ad") != null && !TextUtils.isEmpty(splash_json.optString("banner_ad"))) {
          AppConfig.bannerAdUrl = "http://cdn.example/images/" + splash_json.optString("banner_ad");
        }
        if (splash_json.optString("banner_link") != null && !TextUtils.isEmpty(splash_json.optString("banner_link"))) {
          AppConfig.bannerLink = splash_json.optString("banner_link");
        }

        if (splash_json.optString("fullscr_ad") != null && !TextUtils.isEmpty(splash_json.optString("fullscr_ad"))) {
          AppConfig.fullscreenAdUrl = "http://cdn.example/images/" + splash_json.optString("fullscr_ad");
        }

        if (splash_json.optString("fullscr_link") != null && !TextUtils.isEmpty(splash_json.optString("fullscr_link"))) {
          AppConfig.fullscreenLink = splash_json.optString("fullscr_link");
        }

        // getJSONArray throws when "data" is missing or not an array. The catch only prints the
        // trace, so AppConfig changes made above remain and the lists are untouched.
        JSONArray data = splash_json.getJSONArray("data");
        if (data.length() != 0) {
          iconUrls.clear();
          appNames.clear();
          appLinks.clear();
          bannerUrls.clear();
          // All four fields of an item are read before any list gets an entry. An item missing a
          // field therefore stops the loop through a JSONException without leaving the lists of
          // unequal length, and items read before it stay.
          for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.getJSONObject(i);

            String name = item.getString("application_name");
            String link = item.getString("application_link");
            String icon = item.getString("icon");
            String banner = item.getString("banner");

            System.out.println("photo_name -" + name);
            System.out.println("photo_link -" + link);
            System.out.println("photo_icon -" + icon);

            iconUrls.add("http://cdn.example/images/" + icon);

            appNames.add(name);
            appLinks.add(link);
            bannerUrls.add("http://cdn.example/images/" + banner);
          }

          // The adapter is attached through runOnUiThread because this method may run on the fetch
          // thread after onSuccess.
          final ExitAdapter adapter = new ExitAdapter(
                          StartActivity.this, appLinks, iconUrls, appNames);
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              appGrid.setAdapter(adapter);
            }
          });
        } else {
          // An empty "data" array triggers one more fetch per instance; after that, an empty array
          // leaves the old lists and grid in place.
          if(!hasRetried) {
            hasRetried = true;
            fetchSplashData();
          }

        }
      } catch (final JSONException e) {
        e.printStackTrace();
      }
    }else {
      fetchSplashData();
    }

    // The listener is set on every call, even when no data was applied, and it reads appLinks at
    // click time.
    appGrid.setOnItemClickListener (new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?>parent, View v, int position,
                              long id) {

        // Wrap the position around the number of links
        if (position/appLinks.size()>=1)
        {
          // Example: with 4 links, position 9 gives 9/4 = 2 and 9 - 2*4 = 1, so the second link
          // opens.
          position -=(position/appLinks.size())*appLinks.size();
          selectedUri=Uri.parse(appLinks.get (position));
        }

        selectedUri=Uri.parse(appLinks.get (position));

        Intent intent = new Intent(Intent.ACTION_VIEW, selectedUri);
        try {
          startActivity(intent);
        } catch (ActivityNotFoundException e) {
          Toast toast = Toast.makeText(StartActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG);
          toast.show();

        }
      }
    });
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.t_start:
        // This activity is not finished, so back from Main3Activity's BackActivity path does not
        // return here, but a plain back from Main3Activity could.
        Intent i = new Intent(StartActivity.this, Main3Activity.class);
        startActivity(i);
        break;

    }
  }



  @Override
  public void onResume() {
    super.onResume();


    }



  /**
   * Used both to choose cache or fetch and to pick the back-press path; a null active network
   * counts as offline.
   */
  public boolean isNetworkAvailable() {
    final ConnectivityManager connectivityManager = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
    final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
  }
}
