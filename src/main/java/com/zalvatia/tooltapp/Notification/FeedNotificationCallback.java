/*
 * Holds the fields of one push message until the feed load finishes, then passes each loaded item
 * with those fields to NotificationIntentService.showNotification.
 */
package com.zalvatia.tooltapp.Notification;

import android.graphics.Bitmap;

import com.zalvatia.tooltapp.api.FeedEntry;
import com.zalvatia.tooltapp.listener.ProductListCallback;

import java.util.ArrayList;

class FeedNotificationCallback extends ProductListCallback {

    final NotificationIntentService service;
    final String title;
    final int language;
    final String text;
    final Bitmap bitmap;
    final boolean isDeviceBased;

    FeedNotificationCallback(NotificationIntentService service, String title, int language, String text, Bitmap bitmap, boolean isDeviceBased) {
        this.service = service;
        this.title = title;
        this.language = language;
        this.text = text;
        this.bitmap = bitmap;
        this.isDeviceBased = isDeviceBased;
    }

    @Override
    public void onProductsLoaded(ArrayList<FeedEntry> feeds) {
        // Each entry gets its own call, and the service drops entries it already notified or that
        // do not match the settings. An empty list shows nothing.
        for (FeedEntry item : feeds) {
            service.showNotification(title, language, text, bitmap, item.getItem(), isDeviceBased);
        }
    }
    /**
     * A failed load ends silently, with no notification.
     */
    @Override
    public void onFailure(String error) {

    }
}
