// Stand-in for Audience Network's interstitial view listener: a view to add and an event to report.
package com.facebook.a.a.g;

import android.view.View;

public interface o {

    void a(View view);

    void a(String event);
}
