package com.facebook.a;

import android.view.animation.Animation;

class f
    implements Runnable
{
    final e a;

    f(e listener)
    {
        a = listener;
    }

    public void run()
    {
        // Collapses only while still expanded; clearing d first stops a second run from restarting
        // the collapse.
        if(a.c.d)
        {
            a.c.d = false;
            Animation animation = new g(this);
            animation.setDuration(300L);
            animation.setFillAfter(true);
            a.c.startAnimation(animation);
        }
    }
}
