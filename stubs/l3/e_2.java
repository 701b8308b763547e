// Stand-in for the Google Mobile Ads SDK's ad size, obfuscated as l3.e_2 (not available here): carries nothing.
package l3;

import android.content.Context;

public class e_2 {
    /** Adaptive banner size for the given width in dp. */
    public static e_2 a(Context context, int width) {
        return new e_2();
    }
}
