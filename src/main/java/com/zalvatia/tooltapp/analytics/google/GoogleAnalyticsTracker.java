/*
 * Sends events, screen views, timings and promotion actions to Google Analytics through a tracker
 * that the constructor configures. The tracker is held in a static field, so every instance sends
 * through the tracker built by the most recent constructor call. The user id is taken from
 * DeviceApi when the tracker is built.
 */
package com.zalvatia.tooltapp.analytics.google;

import android.content.Context;

import com.zalvatia.tooltapp.analytics.Tracker;
import com.zalvatia.tooltapp.api.DeviceApi;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;

public class GoogleAnalyticsTracker implements Tracker{

    /**
     * Because this field is static, constructing a second instance replaces the tracker for all
     * existing instances.
     */
    private static com.google.android.gms.analytics.Tracker tracker;

    public GoogleAnalyticsTracker(Context context)
    {
        GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(context);
        // Hits are batched and dispatched every 15 seconds.
        googleAnalytics.setLocalDispatchPeriod(15);
        tracker = googleAnalytics.newTracker("UA-XXXXXXXX-X");
        tracker.setScreenName("Home");
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);
        // The device id is read only once, here, so device data should be loaded first; later
        // changes to it are not seen.
        tracker.set("&uid", DeviceApi.deviceId);
    }

    @Override
    public void sendEvent(String category, String action, String label) {
        tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }

    @Override
    public void sendScreen(String screen) {
        // The screen name stays set on the tracker and applies to later hits too.
        tracker.setScreenName(screen);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * The action goes to the timing's variable.
     */
    @Override
    public void sendTimedEvent(String category, String action, String label, Long value) {
        tracker.send(new HitBuilders.TimingBuilder().setCategory(category).setValue(value)
                .setVariable(action)
                .setLabel(label)
                .build());
    }

    public void sendAction(String action)
    {
        try
        {
            // Any exception is printed and swallowed, so sending an ad action never fails the
            // caller.
            tracker.send(new HitBuilders.AppViewBuilder().setPromotionAction(action).build());
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
