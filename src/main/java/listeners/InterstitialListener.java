package listeners;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;

import com.velravik.videocast.hdvideoplayer.SplashExit.BackActivity;
import com.velravik.videocast.hdvideoplayer.Ui.Activityes1.First_screen;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * After an ad closes, this reloads the owner's interstitial (First_screen's or BackActivity's) so
 * one is ready for the next time. All other ad events are ignored.
 */
public class InterstitialListener extends AdListener {
    public final Activity activity;

    @Override
    public void onAdClosed() {
        InterstitialAd interstitialAd = null;
        if (this.activity instanceof First_screen) {
            interstitialAd = ((First_screen) this.activity).interstitialAd;
        } else if (this.activity instanceof BackActivity) {
            interstitialAd = ((BackActivity) this.activity).interstitialAd;
        }
        if (interstitialAd != null) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public InterstitialListener(Activity activity) {
        this.activity = activity;
    }
}
