// Stand-in for the Google Mobile Ads SDK's native ad loader (not available here): never serves an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class AdLoader {
    private final AdListener adListener;

    /** adListener is what the loader builder (m4.s22.j0()) hands on, or null. */
    public AdLoader(Context context, AdListener adListener) {
        this.adListener = adListener;
    }

    /** Never loads: tells the listener, if any, that there was no fill (code 3). */
    public void loadAd(AdRequest adRequest) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(3);
        }
    }
}
