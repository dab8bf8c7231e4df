/*
 * Wraps a notification row whose root view is itself a NotificationListItem, so
 * NotificationAdapter can pass each NotificationItem to it.
 */
package com.zalvatia.tooltapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalvatia.tooltapp.View.Notification.NotificationListItem;

public class NotificationViewHolder extends RecyclerView.ViewHolder {

	public NotificationListItem notificationItem;

	public NotificationViewHolder(View itemView) {
		super(itemView);
		notificationItem = (NotificationListItem) itemView;
	}
}
