package com.zalvatia.tooltapp;

import android.view.ViewTreeObserver;

class OnBoardingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final OnBoardingActivity activity;

    OnBoardingLayoutListener(OnBoardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Runs on every global layout pass, each time scheduling a scroll 3 seconds later.
        activity.scrollView.postDelayed(new OnBoardingScrollStarter(this), 3000);
    }
}
