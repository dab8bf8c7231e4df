package com.facebook.a;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class d extends Animation
{
    final b_2 c;
    final int a;
    final int b;

    d(b_2 view, int fromWidth, int toWidth)
    {
        super();
        this.c = view;
        this.a = fromWidth;
        this.b = toWidth;
    }

    protected void applyTransformation(float f, Transformation transformation)
    {
        // Interpolates from a to b; the label gets the growth i - a, going from 0 to the full
        // label width.
        int i = (int)((float)a + f * (float)(b - a));
        c.getLayoutParams().width = i;
        c.requestLayout();
        c.e.getLayoutParams().width = i - a;
        c.e.requestLayout();
    }

    public boolean willChangeBounds()
    {
        // True because width changes force a relayout each frame.
        return true;
    }
}
