package listeners;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velravik.videocast.hdvideoplayer.SplashExit.Main3Activity;
import com.velravik.videocast.hdvideoplayer.Ui.Activityes1.First_screen;

import m4.m3_2;

/**
 * Told when the native ad of First_screen or Main3Activity arrives, to show it in the owner's
 * native ad container.
 */
public class NativeAdLoadedListener implements m3_2.OnNativeAdLoadedListener {
    public final Activity activity;

    @Override
    public void onNativeAdLoaded(View adView) {
        ViewGroup container = activity instanceof First_screen
                ? ((First_screen) activity).nativeAdContainer : ((Main3Activity) activity).nativeAdContainer;
        container.removeAllViews();
        container.addView(adView);
    }

    public NativeAdLoadedListener(Activity activity) {
        this.activity = activity;
    }
}
