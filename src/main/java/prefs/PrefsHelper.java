/*
 * Static wrappers that read and write strings and ints in one named preferences file private to
 * the app.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the player's preferences ("ConnectPreferences", which VideoListAdapter also
 * reads directly). Absent keys read as "" and 0.
 */
public class PrefsHelper {

    public static SharedPreferences preferences(Context context) {
        // Looked up on every call; the framework hands back the same SharedPreferences object for
        // the same name, so reads see earlier writes at once.
        return context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static int getInt(Context context, String key) {
        return preferences(context).getInt(key, 0);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background and reports no failure.
        preferences(context).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }
}
