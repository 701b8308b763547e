// Stand-in for the Google Mobile Ads SDK's interstitial ad (not available here): never serves an ad.
package ads;

import android.content.Context;

public class InterstitialAd {
    private AdEventListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdEventListener adListener) {
        this.adListener = adListener;
    }

    /** Never loads: tells the listener, if any, that there was no fill (code 3). */
    public void loadAd(AdRequest adRequest) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(3);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
