package com.zalvatia.tooltapp;

import android.app.Application;
import android.content.Context;

import com.bugsnag.android.Bugsnag;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.zalvatia.tooltapp.Helper.FeedIdStore;
import com.zalvatia.tooltapp.Helper.TooltappDatabaseHelper;
import com.zalvatia.tooltapp.ads.FacebookAdLoader;
import com.zalvatia.tooltapp.analytics.EventDispatcher;
import com.zalvatia.tooltapp.analytics.google.GoogleAnalyticsTracker;
import com.zalvatia.tooltapp.api.DeviceApi;
import com.zalvatia.tooltapp.api.UserSettings;

import java.util.UUID;

/**
 * Runs before any activity, so settings and the language are in place before the screens open.
 */
public class TooltappApplication extends Application{
    @Override
    public void onCreate(){
        super.onCreate();
        Bugsnag.init(this);
        // Created before applyLanguage reads the UserSettings fields.
        new UserSettings(getApplicationContext());
        applyLanguage(getApplicationContext());

        AdjustConfig config = new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", "production");
        Adjust.onCreate(config);

        // The first run makes the device id and saves it; the tracker below reads it.
        DeviceApi.loadDeviceData(getApplicationContext());
        if (DeviceApi.deviceId == null) {
            DeviceApi.deviceId = UUID.randomUUID().toString();
            DeviceApi.saveDeviceData(getApplicationContext());
        }
        EventDispatcher.addTracker(new GoogleAnalyticsTracker(this));
    }



    /**
     * A language change drops cached notifications, feeds, products and ads, then records the
     * language so this runs once per change. With no language set (the first run), the default
     * language is stored as both.
     */
    public static void applyLanguage(Context context) {
        if (UserSettings.language != null) {
            FeedIdStore.applyLocale(context, UserSettings.language);
            if (!UserSettings.language.equals(UserSettings.lastLanguage)) {
                TooltappDatabaseHelper dbHelper = TooltappDatabaseHelper.getInstance(context);
                dbHelper.clearNotifications();
                dbHelper.clearFeedsAndProducts();
                FacebookAdLoader.getInstance(context).reset();
                UserSettings.setLastLanguage(context, UserSettings.language);
            }
        } else {
            UserSettings.setLanguage(context, FeedIdStore.getDefaultLanguage());
            UserSettings.setLastLanguage(context, FeedIdStore.getDefaultLanguage());
        }
    }



}
