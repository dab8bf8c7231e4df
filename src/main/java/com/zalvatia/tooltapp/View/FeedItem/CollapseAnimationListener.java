/*
 * Hides a card's action row when a fold animation ends with the row at 90 degrees, so an animation
 * that ends at any other angle, such as an unfold back to 0, leaves the row visible; it then
 * detaches the finished animator's listeners.
 */
package com.zalvatia.tooltapp.View.FeedItem;

import android.animation.Animator;
import android.view.View;

class CollapseAnimationListener implements Animator.AnimatorListener {

    final FeedItemView view;

    CollapseAnimationListener(FeedItemView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (view.actions.getRotationX() == 90) {
            view.actions.setVisibility(View.INVISIBLE);
        }
        animator.removeAllListeners();
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
