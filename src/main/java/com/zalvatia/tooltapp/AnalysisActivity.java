/*
 * onCreate starts an 800 ms weight animation and the first device request. retry() repeats the
 * request with a fresh AnalysisCallbackHandler each time the retry button is tapped.
 * finishAnalysis() opens OnBoardingActivity and finishes this screen.
 */
package com.zalvatia.tooltapp;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvatia.tooltapp.api.DeviceApi;

/**
 * First run: asks the server for the device name (device/find), shows and saves it through
 * AnalysisCallbackHandler and then goes on to the intro.
 */
public class AnalysisActivity extends Activity {
    /**
     * Given to every callback handler, which writes the device name into it.
     */
    private TextView deviceNameText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis);
        deviceNameText = (TextView) findViewById(R.id.analysis_device_name);
        findViewById(R.id.analysis_retry).setOnClickListener(new AnalysisRetryClickListener(this));

        // The top part shrinks from the whole screen to half and uncovers the device name below.
        ValueAnimator anim = ValueAnimator.ofFloat(1f, 0.5f);
        anim.addUpdateListener(new WeightAnimationListener(this,
                (LinearLayout) findViewById(R.id.analysis_top), (LinearLayout) findViewById(R.id.analysis_bottom)));
        anim.setDuration(800);
        anim.start();

        // The first ask is the same as a retry.
        retry();
    }

    void retry() {
        DeviceApi.registerDevice(new AnalysisCallbackHandler(this, deviceNameText));
    }

    void finishAnalysis() {
        startActivity(new Intent(this, OnBoardingActivity.class));
        // finish() keeps the analysis screen out of the back stack, so Back does not return to it.
        finish();
    }
}
