/*
 * Collapses or expands a view by animating its height with CollapseAnimation and ExpandAnimation.
 * Each duration is scaled to the distance covered in density-independent pixels.
 */
package com.zalvatia.tooltapp.Helper;

import android.view.View;
import com.zalvatia.tooltapp.animation.CollapseAnimation;
import com.zalvatia.tooltapp.animation.ExpandAnimation;

public class ViewAnimationHelper {

    public static void collapse(View v) {
        int initialHeight = v.getMeasuredHeight();

        CollapseAnimation collapseAnimation = new CollapseAnimation(v,
                initialHeight);

        // Three milliseconds per dp, with the dp value truncated: 300 px at density 2.0 gives 150
        // dp, so 450 ms.
        collapseAnimation.setDuration((int) (initialHeight / v.getContext()
                .getResources().getDisplayMetrics().density) * 3);
        v.startAnimation(collapseAnimation);
    }

    public static void expand(View v) {
        // A view that is already visible is left unchanged, so repeated calls start no new
        // animation.
        if (v.getVisibility() != View.VISIBLE) {

            // Measured at the width the parent leaves it (it matches the parent) and the height its
            // content takes there.
            View parent = (View) v.getParent();
            v.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int targetHeight = v.getMeasuredHeight();

            // The view is made visible at zero height, so the animation grows it from nothing to
            // targetHeight.
            v.getLayoutParams().height = 0;
            v.setVisibility(View.VISIBLE);
            ExpandAnimation expandAnimation = new ExpandAnimation(v,
                    targetHeight);
            expandAnimation
                    .setDuration((int) (targetHeight / v.getContext()
                            .getResources().getDisplayMetrics().density) * 3);
            v.startAnimation(expandAnimation);
        }

    }
}
