/*
 * Loads user preferences from the private USER_SETTINGS store and provides writers for them. The
 * constructor fills static fields, which the whole process shares and each new instance
 * overwrites, and instance fields that hold a snapshot for that object. The language setters
 * update the static field and the store together. putLong, putInt and putBoolean write only the
 * store, so the cached values change only when a new instance is built.
 */
package com.zalvatia.tooltapp.api;

import android.content.Context;
import android.content.SharedPreferences;

public class UserSettings {
    public static String language;
    public static String lastLanguage;
    public static int openCount;
    public static boolean gameFeedsEnabled;
    private boolean notificationsEnabled;
    private int notificationType;
    private boolean notificationSoundEnabled;
    private boolean quietHoursEnabled;
    private long lastNotificationTime;
    public static Integer feedsOrder;
    public static boolean learnedToUseDrawer;
    public static boolean learnedToUseNotifications;
    public static boolean learnedToLikeAndFavFeed;
    public static boolean userSpecialNotificationsLoaded;
    public static boolean deviceBasedNotificationsLoaded;
    public static boolean deviceBasedSwitchChecked;

    public UserSettings(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("USER_SETTINGS", Context.MODE_PRIVATE);
        language = preferences.getString("ApplicationLanguage", null);
        lastLanguage = preferences.getString("ApplicationLastLanguage", null);
        openCount = preferences.getInt("ApplicationOpenCount", 0);
        // Several keys differ from the field names (getGameFeedsEnabled, learnedLikeAndFavFeed,
        // deviceBasedNotificationsSwitchChecked), so callers of putBoolean must pass the stored
        // key, not the field name.
        gameFeedsEnabled = preferences.getBoolean("getGameFeedsEnabled", true);
        notificationsEnabled = preferences.getBoolean("notificationsEnabled", true);
        // Defaults when a key is absent: notifications on with type 1, sound on, quiet hours off.
        notificationType = preferences.getInt("notificationType", 1);
        notificationSoundEnabled = preferences.getBoolean("notificationSoundEnabled", true);
        quietHoursEnabled = preferences.getBoolean("quietHoursEnabled", false);
        feedsOrder = preferences.getInt("feedsOrder", -1);
        // -1 means no order has been stored. For example, openCount 0 or 1 yields 0 and openCount
        // 5 yields 1. The chosen value is not written back.
        if (feedsOrder == -1) {
            // No stored order yet: order 0 up to the first launch, order 1 afterwards
            feedsOrder = openCount <= 1 ? 0 : 1;
        }
        learnedToUseDrawer = preferences.getBoolean("learnedToUseDrawer", false);
        learnedToUseNotifications = preferences.getBoolean("learnedToUseNotifications", false);
        learnedToLikeAndFavFeed = preferences.getBoolean("learnedLikeAndFavFeed", false);
        userSpecialNotificationsLoaded = preferences.getBoolean("userSpecialNotificationsLoaded", false);
        deviceBasedNotificationsLoaded = preferences.getBoolean("deviceBasedNotificationsLoaded", false);
        deviceBasedSwitchChecked = preferences.getBoolean("deviceBasedNotificationsSwitchChecked", false);
        // Zero when no notification time has been stored.
        lastNotificationTime = preferences.getLong("lastNotificationTime", 0);
    }

    public static void setLanguage(Context context, String lang) {
        language = lang;
        SharedPreferences.Editor editor = context.getSharedPreferences("USER_SETTINGS", Context.MODE_PRIVATE).edit();
        editor.putString("ApplicationLanguage", lang);
        editor.apply();
    }

    public static void setLastLanguage(Context context, String lang) {
        lastLanguage = lang;
        SharedPreferences.Editor editor = context.getSharedPreferences("USER_SETTINGS", Context.MODE_PRIVATE).edit();
        editor.putString("ApplicationLastLanguage", lang);
        editor.apply();
    }

    /**
     * The notification count is not cached in a field; getNotificationCount reads the store on
     * every call and returns 0 when the key is absent.
     */
    public static void setNotificationCount(Context context, int count) {
        SharedPreferences.Editor editor = context.getSharedPreferences("USER_SETTINGS", Context.MODE_PRIVATE).edit();
        editor.putInt("notificationCount", count);
        editor.apply();
    }

    public static int getNotificationCount(Context context) {
        return context.getSharedPreferences("USER_SETTINGS", Context.MODE_PRIVATE).getInt("notificationCount", 0);
    }

    public boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public boolean isNotificationSoundEnabled() {
        return notificationSoundEnabled;
    }

    public boolean isQuietHoursEnabled() {
        return quietHoursEnabled;
    }

    public long getLastNotificationTime() {
        return lastNotificationTime;
    }

    /**
     * Shared by the generic put methods; each call opens a fresh editor and saves one key with
     * apply.
     */
    private static SharedPreferences.Editor openEditor(Context context) {
        return context.getSharedPreferences("USER_SETTINGS", Context.MODE_PRIVATE).edit();
    }

    /**
     * Writes any key without touching the static or instance fields, so the matching field keeps
     * its old value until a new UserSettings is built.
     */
    public static void putLong(Context context, String key, long value) {
        openEditor(context).putLong(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        openEditor(context).putInt(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        openEditor(context).putBoolean(key, value).apply();
    }
}
