/*
 * Video counterpart of InterstitialDisplayListener with the same behaviour: the ready view goes
 * into the activity's layout and events go to reportEvent.
 */
package com.facebook.ads;

import android.view.View;

class InterstitialVideoListener
    implements com.facebook.ads.internal.AdViewListener
{
    final InterstitialAdActivity activity;

    InterstitialVideoListener(InterstitialAdActivity host)
    {
        activity = host;
    }

    public void onViewReady(View view)
    {
        // Same order as InterstitialDisplayListener: the view first, then the overlay view on top
        // when present.
        activity.layout.addView(view);
        if(activity.overlayView != null)
            activity.layout.addView(activity.overlayView);
    }

    public void onEvent(String event)
    {
        // The event string is passed on unchanged.
        activity.reportEvent(event);
    }
}
