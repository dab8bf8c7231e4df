package com.zalvatia.tooltapp;

import android.view.ViewTreeObserver;

class OnBoardingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final OnBoardingActivity activity;

    OnBoardingLayoutListener(OnBoardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Runs on the first global layout pass only, scheduling one scroll 3 seconds later.
        activity.scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.scrollView.postDelayed(new OnBoardingScrollStarter(this), 3000);
    }
}
