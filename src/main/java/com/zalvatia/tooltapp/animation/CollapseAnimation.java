/*
 * Shrinks a view's layout height linearly from the given start height to zero and sets the view to
 * GONE on the final frame.
 */
package com.zalvatia.tooltapp.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CollapseAnimation extends Animation {
    private View view;
    private int startHeight;

    public CollapseAnimation(View view, int height)
    {
        this.view = view;
        startHeight = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // On the final frame the height keeps its last value, and the view is hidden instead.
        if (interpolatedTime == 1)
            view.setVisibility(View.GONE);
        else
        {
            // For example, with a start height of 200 at time 0.25 the height is 200 - 50 = 150.
            view.getLayoutParams().height = startHeight - (int)(startHeight * interpolatedTime);
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

}
