/*
 * Single-button screen whose tap opens the system cast settings, where the user picks a display to
 * mirror to.
 */
package com.velravik.videocast.hdvideoplayer.screenmirror;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.velravik.videocast.hdvideoplayer.R;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen mirroring: hands the device's screen to the system's cast settings.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.start_mirroring).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Where no activity handles the cast settings action, startActivity throws
                    // ActivityNotFoundException, and the toast below is shown instead of a crash.
                    startActivity(new Intent(Settings.ACTION_CAST_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(HomeActivity.this, "Screen mirroring is not supported on this device", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
