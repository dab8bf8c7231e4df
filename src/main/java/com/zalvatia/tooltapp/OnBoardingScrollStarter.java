/*
 * Animates the onboarding scroll view from its current scroll offset to an offset equal to the
 * view's own height over 800 ms. A separate updater applies each frame.
 */
package com.zalvatia.tooltapp;

import android.animation.ValueAnimator;

class OnBoardingScrollStarter implements Runnable {
    final OnBoardingLayoutListener owner;

    OnBoardingScrollStarter(OnBoardingLayoutListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ValueAnimator anim = ValueAnimator.ofFloat(owner.activity.scrollView.getScrollY(),
                owner.activity.scrollView.getHeight());
        anim.addUpdateListener(new OnBoardingScrollUpdater(this));
        anim.setDuration(800);
        anim.start();
    }
}
