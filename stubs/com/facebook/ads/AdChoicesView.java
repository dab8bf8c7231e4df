// Stand-in for Audience Network's AdChoices view: the project's own AdChoices view under the name the app uses.
package com.facebook.ads;

import android.content.Context;

import com.facebook.a.b_2;
import com.facebook.a.t;

public class AdChoicesView extends b_2 {

    public AdChoicesView(Context context, t nativeAd, boolean rightAligned) {
        super(context, nativeAd, rightAligned);
    }
}
