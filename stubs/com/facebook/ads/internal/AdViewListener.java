// Stand-in for Audience Network's interstitial view listener: a view to add and an event to report.
package com.facebook.ads.internal;

import android.view.View;

public interface AdViewListener {

    void onViewReady(View view);

    void onEvent(String event);
}
