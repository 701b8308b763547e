/*
 * Dialog button listener that opens the system screen for granting the write-settings permission
 * to this app, using a package: URI built from the activity's package name.
 */
package app.player.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import strings.StringBuilderFactory;

public class WriteSettingsDialogListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public WriteSettingsDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS",
                Uri.parse(StringBuilderFactory.create("package:").append(activity.getPackageName()).toString()));
        intent.setData(Uri.parse(StringBuilderFactory.create("package:").append(activity.getPackageName()).toString()));
        // The result of the settings screen is not awaited; the gesture listener checks the
        // permission again on the next brightness drag.
        activity.startActivity(intent);
    }
}
