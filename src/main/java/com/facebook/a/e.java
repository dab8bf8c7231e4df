package com.facebook.a;

import android.os.Handler;
import android.view.animation.Animation;

class e
    implements android.view.animation.Animation.AnimationListener
{
    final b_2 c;
    final int a;
    final int b;

    /**
     * Note argument order: expanded width first, collapsed second; g animates from a back to b.
     */
    e(b_2 view, int expandedWidth, int collapsedWidth)
    {
        c = view;
        a = expandedWidth;
        b = collapsedWidth;
    }

    public void onAnimationEnd(Animation animation)
    {
        // Collapse again after three seconds
        (new Handler()).postDelayed(new f(this), 3000L);
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
