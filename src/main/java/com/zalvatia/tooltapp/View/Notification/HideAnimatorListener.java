/*
 * Listens to the slide-out animation and returns the notification drawer to its hidden, closed
 * state when it ends; start, cancel and repeat are ignored.
 */
package com.zalvatia.tooltapp.View.Notification;

import android.animation.Animator;

class HideAnimatorListener implements Animator.AnimatorListener {
    final NotificationView view;

    HideAnimatorListener(NotificationView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Clears the open flag, which slideOut leaves set while it animates.
        view.reset();
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
