// Stand-in for the Google Mobile Ads SDK's ad listener wrapper, obfuscated as m4.o12 (not available here): holds the listener for the loader builder.
package m4;

import com.google.android.gms.ads.AdListener;

public class o12 {
    final AdListener adListener;

    public o12(AdListener adListener) {
        this.adListener = adListener;
    }
}
