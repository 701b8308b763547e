// Stand-in for the Google Mobile Ads SDK's interstitial ad, obfuscated as l3.InterstitialAd / l3.i_2 (not available here): never serves an ad.
package l3;

import android.content.Context;

import ads.AdEventListener;

public class InterstitialAd {
    private AdEventListener adListener;

    public InterstitialAd(Context context) {
    }

    /** Sets the ad unit id: not needed, since no ad is requested. */
    public void a(String adUnitId) {
    }

    /** Sets the ad listener. */
    public void a(AdEventListener adListener) {
        this.adListener = adListener;
    }

    /** Never loads: tells the listener, if any, that there was no fill (code 3). */
    public void a(AdRequest adRequest) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(3);
        }
    }

    /** Whether an ad is loaded: never. */
    public boolean a() {
        return false;
    }

    /** Shows the ad: there is none, so does nothing. */
    public void b() {
    }
}
