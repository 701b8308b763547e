// Stand-in for the Google Mobile Ads SDK's native ad loader, obfuscated as l3.AdLoader / l3.c_2 (not available here): never serves an ad.
package l3;

import android.content.Context;

import ads.AdEventListener;

public class AdLoader {
    private final AdEventListener adListener;

    /** adListener is what the loader builder (m4.s22.j0()) hands on, or null. */
    public AdLoader(Context context, AdEventListener adListener) {
        this.adListener = adListener;
    }

    /** Never loads: tells the listener, if any, that there was no fill (code 3). */
    public void a(AdRequest adRequest) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(3);
        }
    }
}
