/*
 * Click listener for an interstitial's close control; it ends the InterstitialAdActivity it was
 * built with.
 */
package com.facebook.ads;

import android.view.View;

class InterstitialCloseListener
    implements android.view.View.OnClickListener
{
    /**
     * Held so that every click finishes this same activity.
     */
    final InterstitialAdActivity activity;

    InterstitialCloseListener(InterstitialAdActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        // Every click calls finish() on the host activity; nothing else runs.
        activity.finish();
    }
}
