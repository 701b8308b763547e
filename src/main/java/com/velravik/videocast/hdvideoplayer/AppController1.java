/*
 * Runs once when the app process starts, before any activity: it initializes the Audience Network
 * and Google Mobile Ads SDKs, then installs a StrictMode VM policy.
 */
package com.velravik.videocast.hdvideoplayer;

import com.google.android.gms.ads.MobileAds;

import android.app.Application;
import android.os.StrictMode;

import com.facebook.ads.AudienceNetworkAds;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AppController1 extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });

        // A builder with no detect calls yields a policy that checks nothing, so any stricter VM
        // policy already in place is replaced.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
    }
}
