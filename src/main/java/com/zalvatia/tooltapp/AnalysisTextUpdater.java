/*
 * Runs after the handler's two-second delay: shows the stored device name, saves the device data
 * through the application context, and only then tells the activity the analysis is finished.
 */
package com.zalvatia.tooltapp;

class AnalysisTextUpdater implements Runnable {
    final AnalysisCallbackHandler owner;

    AnalysisTextUpdater(AnalysisCallbackHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.textView.setText(com.zalvatia.tooltapp.api.DeviceApi.deviceName);
        com.zalvatia.tooltapp.api.DeviceApi.saveDeviceData(this.owner.activity.getApplicationContext());

        owner.activity.finishAnalysis();
    }
}
