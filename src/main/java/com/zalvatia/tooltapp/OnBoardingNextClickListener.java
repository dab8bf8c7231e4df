/*
 * Click listener that hands every click to the onboarding activity's goToNext, whichever view
 * fired it.
 */
package com.zalvatia.tooltapp;

import android.view.View;

class OnBoardingNextClickListener implements View.OnClickListener {
    final OnBoardingActivity activity;

    OnBoardingNextClickListener(OnBoardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goToNext();
    }
}
