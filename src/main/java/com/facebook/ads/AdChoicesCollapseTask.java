/*
 * Runnable that AdChoicesExpandListener posts three seconds after an expand finishes; it starts a
 * 300 ms collapse animation on the AdChoicesView if the view is still marked expanded.
 */
package com.facebook.ads;

import android.view.animation.Animation;

class AdChoicesCollapseTask
    implements Runnable
{
    final AdChoicesExpandListener listener;

    AdChoicesCollapseTask(AdChoicesExpandListener listener)
    {
        this.listener = listener;
    }

    public void run()
    {
        // Collapses only while still expanded; clearing expanded first stops a second run from restarting
        // the collapse.
        if(listener.view.expanded)
        {
            listener.view.expanded = false;
            Animation animation = new AdChoicesCollapseAnimation(this);
            animation.setDuration(300L);
            // Keeps the collapsed size once the animation is done.
            animation.setFillAfter(true);
            listener.view.startAnimation(animation);
        }
    }
}
