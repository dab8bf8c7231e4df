/*
 * Entry screen: stores the raised open count under ApplicationOpenCount, runs an ImageCycler over
 * the four splash frames on splash_image, and then waits. The cycler's stop listener leads to
 * proceed, which branches on DeviceApi.deviceName and then finishes, so the splash runs once per
 * launch.
 */
package com.zalvatia.tooltapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.zalvatia.tooltapp.Helper.ImageCycler;
import com.zalvatia.tooltapp.api.DeviceApi;
import com.zalvatia.tooltapp.api.UserSettings;

/**
 * Launcher. Counts the open, plays the splash frames once and then goes on through proceed.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The static is raised too, so this run already reads its own count (1 on the first open).
        UserSettings.putInt(this, "ApplicationOpenCount", ++UserSettings.openCount);

        ImageCycler cycler = new ImageCycler((ImageView) findViewById(R.id.splash_image), new int[]{
                R.drawable.splash_frame_1, R.drawable.splash_frame_2,
                R.drawable.splash_frame_3, R.drawable.splash_frame_4}, 4);
        // Not looping, it holds on the last frame and stops, and SplashCallback then calls proceed.
        cycler.setLooping(false);
        // SplashCallback is given this activity, which is how the cycler's stop reaches proceed.
        cycler.setStopListener(new SplashCallback(this));
        cycler.start();
    }

    /**
     * Until a device name is saved (only AnalysisActivity saves one, so on the first run) the
     * analysis and the intro come first; later runs open the main screen directly.
     */
    void proceed() {
        startActivity(new Intent(this, DeviceApi.deviceName == null ? AnalysisActivity.class : TooltappActivity.class));
        // finish takes the splash off the back stack, so Back from the next screen does not land
        // on the finished frames again.
        finish();
    }
}
