// Stand-in for Audience Network's interstitial ad activity: only the members the project's own listeners use.
package com.facebook.a;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

public class m extends Activity {

    RelativeLayout a;
    View b;

    /**
     * Ad events are not reported anywhere.
     */
    void a(String event) {
    }
}
