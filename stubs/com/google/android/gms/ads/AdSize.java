// Stand-in for the Google Mobile Ads SDK's ad size (not available here): carries nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /** Adaptive banner size for the given width in dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
