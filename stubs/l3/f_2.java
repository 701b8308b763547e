// Stand-in for the Google Mobile Ads SDK's banner view, obfuscated as l3.f_2 (not available here): an empty view that never shows an ad.
package l3;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdRequest;

public class f_2 extends View {
    public f_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(e_2 adSize) {
    }

    /** Loads an ad: there is none and no listener to tell, so does nothing. */
    public void a(AdRequest adRequest) {
    }
}
