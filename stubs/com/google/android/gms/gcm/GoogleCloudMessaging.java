// Stand-in for Google Cloud Messaging under its plain name: the same as the stand-in com.google.android.gms.c.a_2.
package com.google.android.gms.gcm;

import android.content.Context;

import com.google.android.gms.c.a_2;

public class GoogleCloudMessaging extends a_2 {

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }
}
