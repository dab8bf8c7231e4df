/*
 * When the load-more button is tapped, asks the adapter's fragment to fetch more notifications.
 */
package com.zalvatia.tooltapp.adapter;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {

	final NotificationAdapter adapter;

	LoadMoreClickListener(NotificationAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		adapter.listener.fetchWithLimit();
	}
}
