/*
 * Click listener that forwards every click to the analysis activity's retry, whichever view was
 * clicked.
 */
package com.zalvatia.tooltapp;

import android.view.View;

class AnalysisRetryClickListener implements View.OnClickListener {
    final AnalysisActivity activity;

    AnalysisRetryClickListener(AnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.retry();
    }
}
