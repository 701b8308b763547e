// Stand-in for the Google Mobile Ads SDK's banner view (not available here): an empty view that never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /** Loads an ad: there is none and no listener to tell, so does nothing. */
    public void loadAd(AdRequest adRequest) {
    }
}
