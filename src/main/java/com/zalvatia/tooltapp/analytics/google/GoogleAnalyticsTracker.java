package com.zalvatia.tooltapp.analytics.google;

import android.content.Context;

import com.zalvatia.tooltapp.analytics.Tracker;
import com.zalvatia.tooltapp.api.DeviceApi;
import com.google.android.gms.analytics.e;
import com.google.android.gms.analytics.i;
import com.google.android.gms.analytics.j;
import com.google.android.gms.analytics.m;
import com.google.android.gms.analytics.n;
import com.google.android.gms.analytics.q;

/**
 * The tracker field is static, so constructing a second instance replaces it for every instance.
 */
public class GoogleAnalyticsTracker implements Tracker{

    private static q tracker;

    public GoogleAnalyticsTracker(Context context)
    {
        e googleAnalytics = e.a(context);
        googleAnalytics.a(15);
        tracker = googleAnalytics.a("UA-XXXXXXXX-X");
        tracker.a("Home");
        tracker.a(true);
        tracker.c(true);
        tracker.b(true);
        // DeviceApi.deviceId is read once, here. loadDeviceData must run first, and later changes
        // to deviceId are not picked up.
        tracker.a("&uid", DeviceApi.deviceId);
    }

    @Override
    public void sendEvent(String category, String action, String label) {
        tracker.a(new j().a(category).b(action).c(label).a());
    }

    /**
     * The screen name is passed with the same call the constructor makes with "Home", before the
     * hit is sent.
     */
    @Override
    public void sendScreen(String screen) {
        tracker.a(screen);
        tracker.a(new m().a());
    }

    /**
     * The builder takes category through b, value and action through a, and the label through c,
     * unlike sendEvent's chain.
     */
    @Override
    public void sendTimedEvent(String category, String action, String lable, Long value) {
        tracker.a(new n().b(category).a(value)
                .a(action)
                .c(lable)
                .a());
    }

    public void sendAction(String action)
    {
        // Any exception is printed and swallowed, so an ad action never fails its caller.
        try
        {
            tracker.a(new i().d(action).a());
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
