/*
 * Stores the entries of a fetched notification page once their feed items are loaded, then
 * refreshes the fragment. Each entry not yet stored is added as device-based when selected and as
 * user-special otherwise. If no entry was new, the fragment's type is marked fully loaded. The
 * fragment's items are then reread from the database for its type and copied to the displayed list
 * before the adapter is notified.
 */
package com.zalvatia.tooltapp.View.Notification;

import com.zalvatia.tooltapp.Helper.TooltappDatabaseHelper;
import com.zalvatia.tooltapp.TooltappActivity;
import com.zalvatia.tooltapp.api.FeedEntry;
import com.zalvatia.tooltapp.listener.ProductListCallback;
import com.zalvatia.tooltapp.type.NotificationSource;

import java.util.ArrayList;

class SyncCallback extends ProductListCallback {
    final NotificationFragment fragment;
    final ArrayList<FeedEntry> feeds;
    final TooltappDatabaseHelper db;

    SyncCallback(NotificationFragment fragment, ArrayList<FeedEntry> feeds, TooltappDatabaseHelper db) {
        this.fragment = fragment;
        this.feeds = feeds;
        this.db = db;
    }

    @Override
    public void onProductsLoaded(ArrayList<FeedEntry> products) {
        int addedCount = 0;
        for (FeedEntry entry : feeds) {
            if (!db.hasNotification(entry.getFeedId())) {
                db.addNotification(entry.getFeedId(),
                        entry.isSelected() ? NotificationSource.DEVICE_BASED : NotificationSource.USER_SPECIAL);
                // increase total number of notifications added
                addedCount++;
            }
        }

        // if no notifications were added, assume loading is complete
        if (addedCount == 0) {
            fragment.markLoaded();
        }
        // Rereads after inserting, so items includes the rows added just above.
        fragment.items = TooltappDatabaseHelper.getInstance(fragment.getContext()).getNotificationsByType(fragment.notificationType);
        fragment.syncDisplayed();
        fragment.adapter.setLoading(fragment.needsLoad());
        if (fragment.notificationType == NotificationSource.DEVICE_BASED.getValue()) {
            // Device-based results also trigger the activity-wide fragment refresh.
            TooltappActivity.refreshFragments();
        }
        fragment.notifyAdapter();
    }

    @Override
    public void onFailure(String message) {
        // Only the loading row is hidden; the type is not marked loaded, so needsLoad still
        // reports it as pending.
        fragment.adapter.setLoading(false);
    }
}
