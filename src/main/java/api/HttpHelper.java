/*
 * Performs one blocking HTTP exchange against AppConfig.baseUrl and reports the result on the
 * calling thread, with the status and the body decoded as UTF-8.
 */
package api;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP call to the promo server; callers run it on a worker thread.
 */
public class HttpHelper {

    /**
     * An exception thrown inside either method is caught by request's catch block and turns into a
     * further onError call.
     */
    public interface ResponseCallback {
        void onSuccess(int statusCode, String responseData);

        void onError(int statusCode, String responseData);
    }

    /**
     * GETs, or POSTs params form-encoded, AppConfig.baseUrl + path. A 2xx answer goes to
     * onSuccess, any other answer or a failed connection (status 0) to onError.
     */
    public static void request(String params, String path, boolean post, ResponseCallback callback) {
        // Stays 0 when the connection fails before a response code is read, which is the status
        // onError then sees.
        int status = 0;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.baseUrl + path).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    // params must already be form-encoded and is sent as-is; a GET sends no body,
                    // so params is ignored then.
                    out.write(params.getBytes("UTF-8"));
                }
            }
            status = connection.getResponseCode();
            // Responses of 400 and up carry their body in the error stream, which can be null,
            // hence the check below; a 3xx is read normally but still goes to onError.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            connection.disconnect();
            if (status >= 200 && status < 300) {
                callback.onSuccess(status, body.toString("UTF-8"));
            } else {
                callback.onError(status, body.toString("UTF-8"));
            }
        } catch (Exception e) {
            // getMessage can return null; String.valueOf passes the text "null" instead.
            callback.onError(status, String.valueOf(e.getMessage()));
        }
    }
}
