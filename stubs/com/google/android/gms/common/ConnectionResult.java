// Stand-in for Google Play services' connection result: handing out a sign-in resolution picks the stand-in account.
package com.google.android.gms.common;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;

public class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SIGN_IN_REQUIRED = 4;

    private final int errorCode;
    private final PendingIntent resolution;

    public ConnectionResult(int errorCode, PendingIntent resolution) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }

    public boolean hasResolution() {
        return resolution != null;
    }

    /**
     * Handing out a sign-in resolution stands for the user picking the stand-in account on its
     * screen, so the next connect() succeeds.
     */
    public PendingIntent getResolution() {
        if (errorCode == SIGN_IN_REQUIRED) {
            GoogleApiClient.pickAccount();
        }
        return resolution;
    }
}
