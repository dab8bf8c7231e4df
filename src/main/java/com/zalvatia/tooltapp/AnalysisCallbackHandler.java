/*
 * On the action callback, posts an updater two seconds later, on a Handler tied to the calling
 * thread, that shows the device name in the held text view and finishes the analysis.
 */
package com.zalvatia.tooltapp;

import android.os.Handler;
import android.widget.TextView;

import com.zalvatia.tooltapp.listener.ActionCallback;

class AnalysisCallbackHandler implements ActionCallback {
    final AnalysisActivity activity;
    final TextView textView;

    AnalysisCallbackHandler(AnalysisActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onAction() {
        new Handler().postDelayed(new AnalysisTextUpdater(this), 2000);
    }
}
