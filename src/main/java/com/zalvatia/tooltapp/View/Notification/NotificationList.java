/*
 * A RecyclerView for notifications that always uses a vertical LinearLayoutManager and a fixed
 * size, and swallows null-pointer failures from stopScroll.
 */
package com.zalvatia.tooltapp.View.Notification;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class NotificationList extends RecyclerView {

    public NotificationList(Context context) {
        this(context, null);
    }

    public NotificationList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotificationList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Tells RecyclerView that adapter changes never resize the list itself, so it can skip
        // re-measuring on item updates.
        this.setHasFixedSize(true);
        setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Any NullPointerException thrown by super.stopScroll() is swallowed here and never reaches
     * callers.
     */
    @Override
    public void stopScroll() {
        try {
            super.stopScroll();
        } catch (NullPointerException e) {
            // ignored
        }
    }
}
