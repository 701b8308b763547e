// Stand-in for the Google Mobile Ads SDK's native-ad-loaded listener wrapper, obfuscated as m4.m3_2 (not available here): no ad ever arrives, so the listener is not kept.
package m4;

import android.view.View;

public class m3_2 {
    /** Told when a native ad arrives, with its view. */
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(View adView);
    }

    public m3_2(OnNativeAdLoadedListener listener) {
    }
}
