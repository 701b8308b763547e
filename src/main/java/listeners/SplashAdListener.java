package listeners;

import ads.AdEventListener;

import com.velravik.videocast.hdvideoplayer.SplashExit.SplashActivity;

/**
 * Ad events of the splash interstitial. The splash shows the ad itself once its delay ends, so
 * every event is ignored.
 */
public class SplashAdListener extends AdEventListener {
    public final SplashActivity activity;

    @Override
    public void onAdFailedToLoad(int i) {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLoaded() {
    }

    public SplashAdListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }
}
