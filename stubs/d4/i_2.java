// Stand-in for the Google Mobile Ads SDK's internal checks and logging, obfuscated as d4.i_2 (not available here).
package d4;

import android.util.Log;

public class i_2 {
    /** Throws a NullPointerException with the message when the object is null. */
    public static void a(Object object, Object message) {
        if (object == null) {
            throw new NullPointerException(String.valueOf(message));
        }
    }

    /** Logs an error. */
    public static void c(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }

    /** Logs a warning. */
    public static void d(String message, Throwable throwable) {
        Log.w("Ads", message, throwable);
    }
}
