/*
 * Grows a view's layout height linearly from zero toward the given height, then switches it to
 * WRAP_CONTENT on the final frame.
 */
package com.zalvatia.tooltapp.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ExpandAnimation extends Animation {
    private View view;
    private int targetHeight;

    public ExpandAnimation(View view, int height)
    {
        this.view = view;
        targetHeight = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // On the final frame the view takes its natural size, which may differ from the target
        // height.
        if (interpolatedTime == 1)
            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        else
            view.getLayoutParams().height = (int)(targetHeight * interpolatedTime);

        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

}
