/*
 * Widens an AdChoicesView from its current width to that width plus the label's width, and grows
 * the label with it. AdChoicesView.expand creates it with both widths and attaches an
 * AdChoicesExpandListener that schedules the later collapse.
 */
package com.facebook.ads;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class AdChoicesExpandAnimation extends Animation
{
    final AdChoicesView view;
    final int fromWidth;
    final int toWidth;

    AdChoicesExpandAnimation(AdChoicesView view, int fromWidth, int toWidth)
    {
        super();
        this.view = view;
        this.fromWidth = fromWidth;
        this.toWidth = toWidth;
    }

    protected void applyTransformation(float f, Transformation transformation)
    {
        // Interpolates from fromWidth to toWidth; the label gets the growth i - fromWidth, going from
        // 0 to the full label width.
        int i = (int)(fromWidth + f * (toWidth - fromWidth));
        // The view and its label are resized together on each frame, so the label always fills
        // exactly the width that has been added.
        view.getLayoutParams().width = i;
        view.requestLayout();
        view.label.getLayoutParams().width = i - fromWidth;
        view.label.requestLayout();
    }

    public boolean willChangeBounds()
    {
        // True because width changes force a relayout each frame.
        return true;
    }
}
