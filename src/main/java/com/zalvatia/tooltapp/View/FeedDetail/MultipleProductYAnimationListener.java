/*
 * Applies each animated float value as the panel's Y position, so the animators built by
 * MultipleProductView slide the panel frame by frame.
 */
package com.zalvatia.tooltapp.View.FeedDetail;

import android.animation.ValueAnimator;

class MultipleProductYAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final MultipleProductView multipleProductView;

    MultipleProductYAnimationListener(MultipleProductView multipleProductView) {
        this.multipleProductView = multipleProductView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float animatedValue = (float) animation.getAnimatedValue();
        multipleProductView.setY(animatedValue);
    }
}
