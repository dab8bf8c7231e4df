/*
 * When notified through onStopped, tells the splash activity to proceed.
 */
package com.zalvatia.tooltapp;

import com.zalvatia.tooltapp.Helper.StopListener;

class SplashCallback implements StopListener {
    final SplashActivity activity;

    SplashCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopped() {
        activity.proceed();
    }
}
