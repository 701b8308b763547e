package com.velravik.videocast.hdvideoplayer.SplashExit;

import android.app.Activity;
import android.os.Bundle;

import com.velravik.videocast.hdvideoplayer.R;

/**
 * Shown after the exit dialog's yes while an interstitial is ready.
 */
public class ThankYouActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);
    }
}
