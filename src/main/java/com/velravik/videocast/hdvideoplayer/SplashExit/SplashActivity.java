/*
 * SplashActivity shows the title screen in a custom font for 5 seconds while an interstitial ad
 * loads, then opens StartActivity and shows the interstitial if it finished loading. isActive
 * links the lifecycle callbacks to that delayed task: if the activity is in the background when
 * time is up, the task takes the exit path of onBackPressed instead. On creation it also logs a
 * Base64 SHA-1 digest of each signing signature of the package.
 */
package com.velravik.videocast.hdvideoplayer.SplashExit;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.widget.TextView;

import com.velravik.videocast.hdvideoplayer.R;

import androidx.appcompat.app.AppCompatActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import listeners.SplashAdListener;

public class SplashActivity extends AppCompatActivity
{
    public TextView titleText;

    /**
     * Loaded in onCreate with a SplashAdListener for this activity. The delayed task shows it only
     * if isLoaded is true at that moment, so an ad still loading after 5 seconds is skipped.
     */
    public InterstitialAd interstitial;

    @Override
    public void onPause() {

        super.onPause();
        // When the user has left the splash and not come back, the delayed task sees false and
        // exits instead of opening StartActivity.
        isActive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    public void onBackPressed() {
        ExitHelper.exitApp();
        Intent start = new Intent(Intent.ACTION_MAIN);
        start.addCategory(Intent.CATEGORY_HOME);
        start.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(start);
        finish();
        System.exit(0);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);



        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitial.setAdListener(new SplashAdListener(this));
        // Load ads into Interstitial Ads
        interstitial.loadAd(new AdRequest.Builder().build());

        titleText = (TextView) findViewById(R.id.text);


        try
        {
            // GET_SIGNATURES returns the package's signing certificates. Each is hashed with SHA-1
            // and logged as Base64, and any failure is only logged so the splash carries on.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures)
            {
                MessageDigest md;
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String key = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.e("", "printHashKey() Hash Key: " + key);
            }
        } catch (NoSuchAlgorithmException e)
        {
            Log.e("", "printHashKey()", e);
        } catch (Exception e)
        {
            Log.e("", "printHashKey()", e);
        }




        // ANYDORE.OTF must be present in assets, since createFromAsset throws when the font asset
        // is not found.
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "ANYDORE.OTF");
        titleText.setTypeface(myTypeface);


        // Example: the user stays on the splash, so after 5000 ms StartActivity is started, then
        // the interstitial is shown if loaded, and only then does this activity finish.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (isActive) {
                    Intent mainIntent = new Intent(SplashActivity.this, StartActivity.class);
                    SplashActivity.this.startActivity(mainIntent);

                    if(interstitial!=null)

                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        }
                    finish();
                } else {
                    onBackPressed();
                }
            }
        }, 5000);

    }

    /**
     * Starts true, so the delayed task proceeds unless onPause ran with no onResume after it.
     */
    public boolean isActive = true;
}
