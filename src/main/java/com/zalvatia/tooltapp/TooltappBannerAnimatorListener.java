/*
 * Finishes the banner slide-in started by showConnectionBanner. It schedules a 500 ms slide back
 * to the hidden offset after 2.5 s and clears the animating flag so the banner can show again.
 */
package com.zalvatia.tooltapp;

import android.animation.Animator;

class TooltappBannerAnimatorListener implements Animator.AnimatorListener {
    final TooltappActivity activity;

    TooltappBannerAnimatorListener(TooltappActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // setListener(null) removes this listener from the view's animator, so the end of the
        // slide-out does not schedule another slide-out.
        activity.connectionBanner.animate().translationY(activity.bannerOffset)
                .setStartDelay(2500).setDuration(500).setListener(null)
                .start();
        activity.bannerAnimating = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
