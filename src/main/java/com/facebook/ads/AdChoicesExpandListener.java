/*
 * Listens to the expand animation and, when it ends, posts an AdChoicesCollapseTask with a
 * three-second delay. It carries the view and both widths so the collapse can run the expansion
 * backward.
 */
package com.facebook.ads;

import android.os.Handler;
import android.view.animation.Animation;

class AdChoicesExpandListener
    implements android.view.animation.Animation.AnimationListener
{
    final AdChoicesView view;
    final int expandedWidth;
    final int collapsedWidth;

    /**
     * Note argument order: expanded width first, collapsed second; AdChoicesCollapseAnimation animates from the first back to the
     * second.
     */
    AdChoicesExpandListener(AdChoicesView view, int expandedWidth, int collapsedWidth)
    {
        this.view = view;
        this.expandedWidth = expandedWidth;
        this.collapsedWidth = collapsedWidth;
    }

    public void onAnimationEnd(Animation animation)
    {
        // Collapse again after three seconds
        new Handler().postDelayed(new AdChoicesCollapseTask(this), 3000L);
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
