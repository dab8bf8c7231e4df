/*
 * Lists notifications, with an optional null entry at the end that stands for a load-more row.
 * Rows of type 0 show a NotificationListItem. The type 1 row binds a button whose click asks the
 * fragment for more. setLoading adds or removes that null entry in the shared list without
 * notifying the view.
 */
package com.zalvatia.tooltapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvatia.tooltapp.R;
import com.zalvatia.tooltapp.View.Button.DefaultButton;
import com.zalvatia.tooltapp.View.Notification.NotificationFragment;
import com.zalvatia.tooltapp.View.Notification.NotificationListItem;
import com.zalvatia.tooltapp.model.NotificationItem;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private ArrayList<NotificationItem> notifications;
	/**
	 * Package-private so LoadMoreClickListener can reach the fragment.
	 */
	NotificationFragment listener;

	public NotificationAdapter(ArrayList<NotificationItem> notifications, NotificationFragment fragment) {
		this.notifications = notifications;
		this.listener = fragment;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(layoutFor(viewType), parent, false);
		switch (viewType) {
		case 0:
			return new NotificationViewHolder(view);
		case 1:
			return new LoadMoreViewHolder(view);
		}
		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof NotificationViewHolder) {
			NotificationListItem item = ((NotificationViewHolder) holder).notificationItem;
			item.setData(notifications.get(position));
		}
		else {
			View view = ((LoadMoreViewHolder) holder).loadMoreView;
			DefaultButton loadMore = (DefaultButton) view.findViewById(R.id.load_more_button);
			loadMore.setOnClickListener(new LoadMoreClickListener(this));
		}
	}

	@Override
	public int getItemCount() {
		return notifications.size();
	}

	@Override
	public int getItemViewType(int position) {
		if (notifications.get(position) == null) {
			return 1;
		}
		else {
			return 0;
		}
	}

	public void setLoading(boolean loading) {
		if (loading)
			addLoadingItem();
		else
			removeLoadingItems();
	}

	private void addLoadingItem() {
		// Clearing first keeps a single load-more entry at the end.
		removeLoadingItems();
		notifications.add(null);
	}

	private void removeLoadingItems() {
		// Iterates from the end so a removal does not skip the next element.
		for (int i = notifications.size() - 1; i >= 0; i--) {
			if (notifications.get(i) == null) {
				notifications.remove(i);
			}
		}
	}


	private int layoutFor(int viewType) {
		// Any type other than 0 gets the load-more layout.
		return viewType == 0 ? R.layout.item_notification : R.layout.notification_load_more;
	}
}
