/*
 * Shrinks an AdChoicesView from its expanded width back to its collapsed width, reading the view
 * and both widths through the task's AdChoicesExpandListener. AdChoicesCollapseTask creates and
 * starts it after the expand animation has ended.
 */
package com.facebook.ads;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class AdChoicesCollapseAnimation extends Animation
{
    /**
     * Reached through its listener for the view and the two widths on every frame.
     */
    final AdChoicesCollapseTask task;

    AdChoicesCollapseAnimation(AdChoicesCollapseTask task)
    {
        super();
        this.task = task;
    }

    protected void applyTransformation(float f, Transformation transformation)
    {
        // Reverse of AdChoicesExpandAnimation: width goes from expanded to collapsed, and label width
        // i - collapsedWidth shrinks to 0. Example: 116→48, label 68→0.
        int i = (int)(task.listener.expandedWidth + f * (task.listener.collapsedWidth - task.listener.expandedWidth));
        task.listener.view.getLayoutParams().width = i;
        task.listener.view.requestLayout();
        task.listener.view.label.getLayoutParams().width = i - task.listener.collapsedWidth;
        task.listener.view.label.requestLayout();
    }

    /**
     * Tells the framework the bounds change, since each frame rewrites layout widths.
     */
    public boolean willChangeBounds()
    {
        return true;
    }
}
