/*
 * Presents a choice screen with two image buttons, one opening HomeActivity and one opening
 * MainActivity1. On creation it requests a full-screen interstitial and a native ad, and the
 * listener classes receive this activity. Each button starts its target activity first and then
 * shows the interstitial only if it has already loaded. The native ad loader is put together in
 * separate guarded steps, and a request is sent only if the final build step returns a loader.
 */
package com.velravik.videocast.hdvideoplayer.Ui.Activityes1;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velravik.videocast.hdvideoplayer.R;
import com.velravik.videocast.hdvideoplayer.screenmirror.HomeActivity;

import androidx.appcompat.app.AppCompatActivity;

import listeners.InterstitialListener;
import listeners.NativeAdListener;
import listeners.NativeAdLoadedListener;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;

import m4.a22;
import m4.g22;
import m4.j9;
import m4.l22;
import m4.m3_2;
import m4.o12;
import m4.s22;
import m4.w0_2;

public class First_screen extends AppCompatActivity {
   public InterstitialAd interstitialAd;

    public ImageView screenMirrorView, videoPlayerView;
    public LinearLayout layoutBg;
    public FrameLayout nativeAdContainer;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_screen);
        // The interstitial is requested once, when the screen is created. A button tapped before
        // the request completes simply navigates without showing an ad.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new InterstitialListener(this));
        interstitialAd.loadAd(new AdRequest.Builder().build());


        screenMirrorView = findViewById(R.id.screen_mirror);
        screenMirrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation comes before the ad check, so the target screen opens whether or not
                // an ad is ready.
                startActivity(new Intent(First_screen.this, HomeActivity.class));

                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }

            }
        });




        videoPlayerView = findViewById(R.id.video_player);
        videoPlayerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(First_screen.this, MainActivity1.class));

                // When an ad is loaded, show() displays it after startActivity has queued
                // MainActivity1.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });

        // These two views are looked up here but are not otherwise used in this class.
        nativeAdContainer = (FrameLayout) findViewById(R.id.fl_adplaceholder);

        layoutBg = findViewById(R.id.ll_bg);


        String admobNativeId = getString(R.string.admob_native);
        // Native ad loader assembled step by step: listener, options, ad listener, then build
        d4.i_2.a((Object) this, (Object) "context cannot be null");
        a22 clientFactory = l22.j.b;
        j9 adapterCreator = new j9();
        AdLoader adLoader = null;
        s22 adLoaderBuilder = (s22) new g22(clientFactory, this, admobNativeId, adapterCreator).a(this, false);
        NativeAdLoadedListener nativeAdLoadedListener = new NativeAdLoadedListener(this);
        // Each builder step has its own try block, so a RemoteException in one step is logged and
        // the remaining steps still run.
        try {
            adLoaderBuilder.a(new m3_2(nativeAdLoadedListener));
        } catch (RemoteException e) {
            d4.i_2.d("Failed to add google native ad listener", e);
        }

        // Default VideoOptions are wrapped in NativeAdOptions and passed to the builder.
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions.Builder adConfigBuilder = new NativeAdOptions.Builder();
        adConfigBuilder.setVideoOptions(videoOptions);
        NativeAdOptions adConfig = adConfigBuilder.build();
        try {
            adLoaderBuilder.a(new w0_2(adConfig));
        } catch (RemoteException e) {
            d4.i_2.d("Failed to specify native ad options", e);
        }
        NativeAdListener nativeAdListener = new NativeAdListener(this);
        try {
            adLoaderBuilder.a(new o12(nativeAdListener));
        } catch (RemoteException e) {
            d4.i_2.d("Failed to set AdListener.", e);
        }
        // If building throws, adLoader stays null and the check below skips the request, so no
        // native ad is loaded.
        try {
            adLoader = new AdLoader(this, adLoaderBuilder.j0());
        } catch (RemoteException e) {
            d4.i_2.c("Failed to build AdLoader.", e);
        }
        if (adLoader != null) {
            adLoader.loadAd(new AdRequest.Builder().build());
        }


    }


    @Override
    public void onBackPressed() {
        // Back finishes this screen.
        finish();
    }
}
