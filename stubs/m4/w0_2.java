// Stand-in for the Google Mobile Ads SDK's native ad options wrapper, obfuscated as m4.w0_2 (not available here): nothing uses the options, so they are not kept.
package m4;

import com.google.android.gms.ads.formats.NativeAdOptions;

public class w0_2 {
    public w0_2(NativeAdOptions nativeAdOptions) {
    }
}
