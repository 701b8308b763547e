/*
 * Click handler that opens StartActivity.appLinks at the activity's current index with an
 * ACTION_VIEW intent.
 */
package listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.velravik.videocast.hdvideoplayer.SplashExit.Main3Activity;
import com.velravik.videocast.hdvideoplayer.SplashExit.StartActivity;

/**
 * Opens the link of the app shown on Main3Activity's promo card.
 */
public class InstallClickListener implements View.OnClickListener {
    public final Main3Activity activity;

    public InstallClickListener(Main3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // activity.index must be a valid position in StartActivity.appLinks, or get throws.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(StartActivity.appLinks.get(activity.index))));
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app can open the link.
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
