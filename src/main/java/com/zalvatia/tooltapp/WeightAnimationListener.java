/*
 * On each animation frame, splits layout weight between the two linear layouts so that the weights
 * sum to 1. The top gets the animated value and the bottom the remainder, so 0.3 gives 0.3 and
 * 0.7. Reassigning the layout params makes each change take effect.
 */
package com.zalvatia.tooltapp;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

class WeightAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final AnalysisActivity activity;
    final LinearLayout layoutTop;
    final LinearLayout layoutBottom;

    WeightAnimationListener(AnalysisActivity activity,
                            LinearLayout layoutTop,
                            LinearLayout layoutBottom) {
        this.activity = activity;
        this.layoutTop = layoutTop;
        this.layoutBottom = layoutBottom;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, as one built with ofFloat does, or this cast
        // fails.
        float topWeight = (float)animation.getAnimatedValue();
        LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams)layoutTop.getLayoutParams();
        topParams.weight = topWeight;
        layoutTop.setLayoutParams(topParams);
        LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams)layoutBottom.getLayoutParams();
        bottomParams.weight = 1f - topWeight;
        layoutBottom.setLayoutParams(bottomParams);
    }
}
