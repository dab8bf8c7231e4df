/*
 * Notification row model that resolves its feed through the helper passed to its constructor, not
 * through BaseModel.getHelper.
 */
package com.zalvatia.tooltapp.model;

import android.database.Cursor;

import com.zalvatia.tooltapp.Helper.TooltappDatabaseHelper;

public class NotificationItem extends BaseModel {

    private TooltappDatabaseHelper helper;
    private Feed feed;
    private boolean read;
    private int notificationType;

    public NotificationItem(TooltappDatabaseHelper helper) {
        this.helper = helper;
    }

    public void loadFromCursor(Cursor c) {
        feed = helper.getFeed(c.getInt(c.getColumnIndex("feed_id")));
        // An is_read value of 1 means read; any other value, including 0, means unread.
        read = c.getInt(c.getColumnIndex("is_read")) == 1;
        notificationType = c.getInt(c.getColumnIndex("notification_type"));
    }

    public Feed getFeed() {
        return feed;
    }

    public boolean isRead() {
        return read;
    }
}
