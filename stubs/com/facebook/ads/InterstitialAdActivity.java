// Stand-in for Audience Network's interstitial ad activity: only the members the project's own listeners use.
package com.facebook.ads;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

public class InterstitialAdActivity extends Activity {

    RelativeLayout layout;
    View overlayView;

    /**
     * Ad events are not reported anywhere.
     */
    void reportEvent(String event) {
    }
}
