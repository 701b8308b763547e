// Stand-in for the Google Mobile Ads SDK's native ad loader builder factory, obfuscated as m4.g22 (not available here): hands out an empty loader builder.
package m4;

import android.content.Context;

public class g22 {
    public g22(a22 adClient, Context context, String adUnitId, j9 adapterCreator) {
    }

    /** Creates the loader builder. */
    public s22 a(Context context, boolean unused) {
        return new s22();
    }
}
