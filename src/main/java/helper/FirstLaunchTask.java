/*
 * Background task that posts the app name, URL-encoded, to the promo server's first_launch path
 * for this app code and ignores the answer.
 */
package helper;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import api.AppConfig;
import api.HttpHelper;

/**
 * Reports the app's first launch (with its name) to the promo server once.
 */
public class FirstLaunchTask extends AsyncTask<String, Void, Void> {
    public Context context;

    public FirstLaunchTask(Context context) {
        this.context = context;
    }

    @Override
    public Void doInBackground(String... appNames) {
        // Only the first argument is sent; execute must get at least one name or this throws.
        HttpHelper.request("app_name=" + Uri.encode(appNames[0]),
                "first_launch/" + AppConfig.appCode, true, new HttpHelper.ResponseCallback() {
                    @Override
                    public void onSuccess(int statusCode, String responseData) {
                    }

                    @Override
                    public void onError(int statusCode, String responseData) {
                    }
                });
        return null;
    }
}
