package com.zalvatia.tooltapp.View.Notification;

import android.support.v4.app.Fragment;

import com.zalvatia.tooltapp.type.NotificationSource;

/**
 * Title and source of one pager tab. createFragment returns a new fragment on every call.
 */
class NotificationTab {
    private final CharSequence title;
    private final NotificationSource source;

    NotificationTab(CharSequence title, NotificationSource source) {
        this.title = title;
        this.source = source;
    }

    Fragment createFragment() {
        return NotificationFragment.newInstance(source);
    }

    CharSequence getTitle() {
        return title;
    }
}
