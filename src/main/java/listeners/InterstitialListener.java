package listeners;

import android.app.Activity;

import ads.AdEventListener;

import com.velravik.videocast.hdvideoplayer.SplashExit.BackActivity;
import com.velravik.videocast.hdvideoplayer.Ui.Activityes1.First_screen;

import l3.AdRequest;
import l3.InterstitialAd;

/**
 * After an ad closes, this reloads the owner's interstitial (First_screen's or BackActivity's) so
 * one is ready for the next time. All other ad events are ignored.
 */
public class InterstitialListener extends AdEventListener {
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
            interstitialAd.a(new AdRequest.a_2().a());
        }
    }

    public InterstitialListener(Activity activity) {
        this.activity = activity;
    }
}
