// Stand-in for the Facebook SDK's entry class: initialising sets nothing up.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
