// Stand-in for the Google Mobile Ads SDK's ad listener wrapper, obfuscated as m4.o12 (not available here): holds the listener for the loader builder.
package m4;

import ads.AdEventListener;

public class o12 {
    final AdEventListener adListener;

    public o12(AdEventListener adListener) {
        this.adListener = adListener;
    }
}
