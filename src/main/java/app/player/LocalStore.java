/*
 * Uses a Context to ask the platform connectivity service whether any network is connected, and
 * logs the type name of the first connected one it finds.
 */
package app.player;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class LocalStore {

    public Context context;

    public LocalStore(Context context) {
        this.context = context;
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null) {
                for (int i = 0; i < netInfo.length; i++) {
                    // Returns true on the first entry in the CONNECTED state. A null service, a
                    // null array, or no connected entry all give false.
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        Log.d("Network", "NETWORKnAME: " + netInfo[i].getTypeName());
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
