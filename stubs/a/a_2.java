// Stand-in for the Google Mobile Ads SDK's entry point, obfuscated as a.a_2 (not available here): initialisation completes at once.
package a;

import android.content.Context;

import q3.b_2;
import q3.c_2;

public class a_2 {
    /** Initialises the SDK and tells the listener, if any, that it is done. */
    public static void a(Context context, c_2 listener) {
        if (listener != null) {
            listener.a(new b_2());
        }
    }
}
