package listeners;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;

/**
 * Ad events of the native ad on First_screen and Main3Activity. Nothing needs to happen on any of
 * them, so every event is ignored.
 */
public class NativeAdListener extends AdListener {
    public final Activity activity;

    public NativeAdListener(Activity activity) {
        this.activity = activity;
    }
}
