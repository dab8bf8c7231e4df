/*
 * On each animation frame, scrolls the onboarding scroll view vertically to the animated value,
 * truncated to int (120.7 becomes 120), keeping the horizontal scroll at zero.
 */
package com.zalvatia.tooltapp;

import android.animation.ValueAnimator;

class OnBoardingScrollUpdater implements ValueAnimator.AnimatorUpdateListener {
    final OnBoardingScrollStarter owner;

    OnBoardingScrollUpdater(OnBoardingScrollStarter owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float)animation.getAnimatedValue();
        owner.owner.activity.scrollView.scrollTo(0, (int)value);
    }
}
