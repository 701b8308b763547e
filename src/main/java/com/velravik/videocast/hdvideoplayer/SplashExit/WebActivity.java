/*
 * Shows a privacy policy page in a WebView with JavaScript enabled, loading the URL held in
 * AppConfig.privacyLink. Load errors appear as a short toast with the error description. Links
 * with an http or https scheme open inside the WebView, and any other scheme is handed to an
 * external app through ACTION_VIEW.
 */
package com.velravik.videocast.hdvideoplayer.SplashExit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.velravik.videocast.hdvideoplayer.R;

import api.AppConfig;

import androidx.appcompat.app.AppCompatActivity;

public class WebActivity extends AppCompatActivity {

    public WebView webView;

    @Override
    public void onBackPressed() {
        // Back closes the activity straight away, so earlier pages in the WebView's history are
        // not revisited.
        finish();
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_web);
        this.webView = findViewById(R.id.wvPrivacyPolicy);
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(WebActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            // Non-web links are handed to other apps; one that no app handles is ignored
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load web pages itself, while a tel: or mailto:
                // link falls through to the external intent below.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                try {
                    WebActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                }
                // Returning true tells the WebView not to load the URL itself, whether or not an
                // app was found to open it.
                return true;
            }
        });
        this.webView.loadUrl(AppConfig.privacyLink);
    }
}
