package com.velravik.videocast.hdvideoplayer;

import a.a_2;

import android.app.Application;
import android.os.StrictMode;

import com.facebook.ads.AudienceNetworkAds;

import q3.b_2;
import q3.c_2;

public class AppController1 extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process before any activity is created, so ad requests made from
        // activities find the SDK initialized.
        AudienceNetworkAds.initialize(this);
        a_2.a(this, new c_2() {
            @Override
            public void a(b_2 status) {
            }
        });

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
    }
}
