// Stand-in for the Google Mobile Ads SDK's ad listener (not available here): every event is ignored unless a subclass overrides it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
