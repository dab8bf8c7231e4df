// Stand-in for Google Analytics' entry class: makes trackers that keep their hits, no network.
package com.google.android.gms.analytics;

import android.content.Context;

public class e {

    private static e instance;

    private int dispatchPeriod;

    public static e a(Context context) {
        if (instance == null) {
            instance = new e();
        }
        return instance;
    }

    /**
     * Nothing is ever dispatched, so the period is only kept.
     */
    public void a(int dispatchPeriod) {
        this.dispatchPeriod = dispatchPeriod;
    }

    public q a(String trackingId) {
        return new q(trackingId);
    }
}
