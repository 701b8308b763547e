/*
 * Requests a fresh interstitial ad whenever the current one is closed, so the next album tap has
 * one loading; the other ad callbacks do nothing.
 */
package app.ui.adapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AlbumAdListener extends AdListener {
    public final AlbumAdapter adapter;

    @Override
    public void onAdFailedToLoad(int i) {
    }

    @Override
    public void onAdClosed() {
        // Reads the adapter's field at close time, so it reloads whichever ad instance the adapter
        // currently holds.
        InterstitialAd interstitialAd = this.adapter.interstitialAd;
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLoaded() {
    }

    public AlbumAdListener(AlbumAdapter albumAdapter) {
        this.adapter = albumAdapter;
    }
}
