/*
 * Cross-fades the product icon strip against the title as an animator runs. The icons take the
 * animated alpha and the title takes its complement.
 */
package com.zalvatia.tooltapp.View.FeedDetail;

import android.animation.ValueAnimator;
import android.view.View;

class MultipleProductAlphaAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final MultipleProductView multipleProductView;
    final float alpha;

    MultipleProductAlphaAnimationListener(MultipleProductView multipleProductView, float alpha) {
        this.multipleProductView = multipleProductView;
        this.alpha = alpha;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float animatedValue = (float) animation.getAnimatedValue();
        multipleProductView.iconsList.setAlpha(animatedValue);
        // For example, a value of 0.3 gives the icons 0.3 and the title 0.7.
        multipleProductView.title.setAlpha(1 - animatedValue);

        // The strip is removed from layout only on a fade-out to 0. A fade-in that starts at 0
        // keeps it, because its target alpha is not 0.
        if (animatedValue == 0 && alpha == 0f) {
            multipleProductView.iconsList.setVisibility(View.GONE);
        }
    }
}
