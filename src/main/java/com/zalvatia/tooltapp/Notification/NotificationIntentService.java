/*
 * Turns incoming push messages into notifications on the IntentService worker thread.
 * onHandleIntent reads the push extras, downloads the image and asks FeedApi to load the feed; the
 * load's callback calls showNotification for each loaded item. showNotification filters by game
 * setting, language and earlier notifications, records the feed and bumps the badge count, and
 * only then lets isTimeToNotify throttle the visible notification. completeReceiver releases the
 * receiver's wake lock, both on the image-failure path and at the normal end.
 */
package com.zalvatia.tooltapp.Notification;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.bugsnag.android.Bugsnag;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.zalvatia.tooltapp.Helper.BitmapUtils;
import com.zalvatia.tooltapp.Helper.DisplayUtils;
import com.zalvatia.tooltapp.Helper.FeedIdStore;
import com.zalvatia.tooltapp.Helper.TooltappDatabaseHelper;
import com.zalvatia.tooltapp.R;
import com.zalvatia.tooltapp.TooltappActivity;
import com.zalvatia.tooltapp.api.DeviceApi;
import com.zalvatia.tooltapp.api.FeedApi;
import com.zalvatia.tooltapp.api.FeedEntry;
import com.zalvatia.tooltapp.api.UserSettings;
import com.zalvatia.tooltapp.model.Feed;
import com.zalvatia.tooltapp.type.NotificationSource;

import java.util.ArrayList;
import java.util.Calendar;
import me.leolin.shortcutbadger.ShortcutBadger;

public class NotificationIntentService extends IntentService {

    /**
     * Both fields are set at the start of each onHandleIntent and read by showNotification and
     * isTimeToNotify, so those methods depend on a handling pass having run.
     */
    private TooltappDatabaseHelper feedStore;
    private UserSettings prefs;

    public NotificationIntentService() {
        super("AppnookIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        feedStore = TooltappDatabaseHelper.getInstance(getApplicationContext());
        prefs = new UserSettings(getApplicationContext());
        DeviceApi.loadDeviceData(getApplicationContext());

        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);
        // Messages without a feed_id are skipped but still complete the receiver. The other extras
        // are parsed without checks: a missing isDeviceBased, or a missing or non-numeric
        // language, throws.
        if (!extras.isEmpty() && extras.getString("feed_id") != null) {
            String title = extras.getString("title");
            String imageUrl = extras.getString("image");
            boolean isDeviceBased = extras.getString("isDeviceBased").equalsIgnoreCase("true");
            int feedId = Integer.valueOf(extras.getString("feed_id"));
            int language = Integer.valueOf(extras.getString("language"));

            Bitmap bitmap = BitmapUtils.downloadBitmap(imageUrl);
            // Without the image no notification can be built, so the failure is reported to
            // Bugsnag and handling ends early.
            if (bitmap == null) {
                Bugsnag.notify(new RuntimeException("Notification : Could not download image - " + imageUrl));
                completeReceiver(intent);
                return;
            }
            // Only messages GCM classifies as "gcm" go on to the feed load; other message types
            // just complete.
            if ("gcm".equals(messageType)) {
                fetchFeedAndNotify(title, language, "Appnook", bitmap, feedId, isDeviceBased);
            }
        }
        completeReceiver(intent);
    }

    private void completeReceiver(Intent intent) {
        NotificationReciever.completeWakefulIntent(intent);
    }

    private boolean isTimeToNotify(long currentTime) {
        boolean result = false;
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        // Quiet hours allow notifying from 08:00 to 21:59 local time. Times are in seconds: type 2
        // always passes, type 1 needs 86400 s since the last notification, type 0 needs 259200 s,
        // and any other type never passes. Example: last at 1000 and now 91000 passes type 1 but
        // not type 0.
        if (prefs.isNotificationsEnabled() && (!prefs.isQuietHoursEnabled() || (hour < 22 && hour >= 8))) {
            if (prefs.getNotificationType() == 2) {
                result = true;
            } else if (prefs.getNotificationType() == 1 && currentTime - prefs.getLastNotificationTime() >= 24 * 60 * 60) {
                result = true;
            } else if (prefs.getNotificationType() == 0 && currentTime - prefs.getLastNotificationTime() >= 3 * 24 * 60 * 60) {
                result = true;
            }
        }
        return result;
    }

    void showNotification(String title, int language, String text, Bitmap bitmap, Feed feed, boolean isDeviceBased) {

        if (!UserSettings.gameFeedsEnabled && feed.isGame()) return;

        // The push language is one-based against the stored language's index, so index 0 matches
        // language 1. With no stored language nothing is shown.
        if ((UserSettings.lastLanguage == null) || (FeedIdStore.getLanguageIndex(UserSettings.lastLanguage) + 1 != language))
            return;
        // The feed is recorded and counted on the badge before the timing check, so a feed held
        // back by throttling is never notified later while the badge still grows.
        if (feedStore.hasNotification(feed.getFeedId())) return;
        feedStore.addNotification(feed.getFeedId(), isDeviceBased ? NotificationSource.DEVICE_BASED : NotificationSource.USER_SPECIAL);
        incrementCounter();

        long currentTime = System.currentTimeMillis() / 1000;
        if (!isTimeToNotify(currentTime)) return;
        // Saved in seconds, the unit isTimeToNotify compares against, and before building, so the
        // next push is throttled from this moment.
        UserSettings.putLong(this, "lastNotificationTime", currentTime);
        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        Intent resultIntent = new Intent(this, TooltappActivity.class);
        resultIntent.putExtra("feedID", feed.getFeedId());
        // The feed id as request code gives each notification its own PendingIntent, so each opens
        // its own feed.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                this,
                feed.getFeedId(),
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT
        );

        // The large icon is the image center-cropped to a 64 dp square; the expanded view gets the
        // uncropped image.
        int imageBottomSize = DisplayUtils.dpToPx(64.0F, this);
        Bitmap imageBottom = BitmapUtils.centerCrop(bitmap, imageBottomSize, imageBottomSize);

        RemoteViews notificationView = new RemoteViews(getPackageName(), R.layout.notification_expanded);
        notificationView.setImageViewBitmap(R.id.notification_item_feed_image, bitmap);
        notificationView.setTextViewText(R.id.notification_item_feed_title, title);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this)
                        .setContentTitle(title)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.drawable.tooltapp_icon)
                        .setLargeIcon(imageBottom)
                        .setContentText(text)
                        .setAutoCancel(true)
                        .setTicker(title);


        if (prefs.isNotificationSoundEnabled()) {
            notificationBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/2131034112"));
        }

        notificationBuilder.setContentIntent(resultPendingIntent);

        Notification notification = notificationBuilder.build();
        // bigContentView is only set from Jelly Bean on, so older versions show only the collapsed
        // notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification.bigContentView = notificationView;
        }

        // With the feed id as notification id, distinct feeds stack, and a repeat for the same
        // feed would replace the earlier notification.
        mNotifyMgr.notify(feed.getFeedId(), notification);

        TooltappActivity.refreshFragments();
    }

    private void incrementCounter() {
        // The count is kept in settings and mirrored onto the launcher icon badge.
        int notificationCount = UserSettings.getNotificationCount(getApplicationContext()) + 1;
        UserSettings.setNotificationCount(getApplicationContext(), notificationCount);
        ShortcutBadger.with(getApplicationContext()).count(notificationCount);
    }

    private void fetchFeedAndNotify(String title, int language, String text, Bitmap bitmap, int feedId, boolean isDeviceBased) {
        ArrayList<FeedEntry> feedEntries = new ArrayList<>();
        feedEntries.add(new FeedEntry(feedId, null));
        FeedApi.loadFeedItems(feedEntries, feedStore, new FeedNotificationCallback(this, title, language, text, bitmap, isDeviceBased), true);
    }

}
