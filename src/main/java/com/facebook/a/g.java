package com.facebook.a;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class g extends Animation
{
    final f a;

    g(f task)
    {
        super();
        a = task;
    }

    protected void applyTransformation(float f, Transformation transformation)
    {
        // Reverse of d: width goes from expanded a to collapsed b, and label width i - b shrinks
        // to 0. Example: 116→48, label 68→0.
        int i = (int)((float)a.a.a + f * (float)(a.a.b - a.a.a));
        a.a.c.getLayoutParams().width = i;
        a.a.c.requestLayout();
        a.a.c.e.getLayoutParams().width = i - a.a.b;
        a.a.c.e.requestLayout();
    }

    public boolean willChangeBounds()
    {
        return true;
    }
}
