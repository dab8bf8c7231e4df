/*
 * Click listener that passes every click straight to the skip method of the onboarding activity's
 * controller.
 */
package com.zalvatia.tooltapp;

import android.view.View;

class OnBoardingSkipClickListener implements View.OnClickListener {
    final OnBoardingActivity activity;

    OnBoardingSkipClickListener(OnBoardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.controller.skip();
    }
}
