// Stand-in for the Facebook SDK's initialiser called before an app invite: there is nothing to set up.
package com.facebook;

import android.content.Context;

public class ab {

    public static void a(Context context) {
    }
}
