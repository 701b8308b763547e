package listeners;

import com.google.android.gms.ads.AdListener;

import com.velravik.videocast.hdvideoplayer.SplashExit.SplashActivity;

/**
 * Ad events of the splash interstitial. The splash shows the ad itself once its delay ends, so
 * every event is ignored.
 */
public class SplashAdListener extends AdListener {
    public final SplashActivity activity;

    public SplashAdListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }
}
