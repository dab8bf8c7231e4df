/*
 * Connects the display ad view to InterstitialAdActivity: the ready view is placed into the
 * activity's layout, and each event string is handed to the activity's reportEvent.
 */
package com.facebook.ads;

import android.view.View;

class InterstitialDisplayListener
    implements com.facebook.ads.internal.AdViewListener
{
    final InterstitialAdActivity activity;

    InterstitialDisplayListener(InterstitialAdActivity host)
    {
        activity = host;
    }

    public void onViewReady(View view)
    {
        // The view is added first, so the optional overlay view, added after, draws above it.
        activity.layout.addView(view);
        if(activity.overlayView != null)
            activity.layout.addView(activity.overlayView);
    }

    public void onEvent(String event)
    {
        activity.reportEvent(event);
    }
}
