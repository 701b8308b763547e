package listeners;

import android.app.Activity;
import android.view.View;

import m4.m3_2;

/**
 * Told when the native ad of First_screen or Main3Activity arrives, to show it in the owner's
 * native ad container. The ad SDK here never serves one, so nothing is done.
 */
public class NativeAdLoadedListener implements m3_2.OnNativeAdLoadedListener {
    public final Activity activity;

    @Override
    public void onNativeAdLoaded(View adView) {
    }

    public NativeAdLoadedListener(Activity activity) {
        this.activity = activity;
    }
}
