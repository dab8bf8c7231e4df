/*
 * Holds the load-more row, whose root must be a LinearLayout; NotificationAdapter finds its button
 * on bind.
 */
package com.zalvatia.tooltapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

	public LinearLayout loadMoreView;

	public LoadMoreViewHolder(View itemView) {
		super(itemView);
		loadMoreView = (LinearLayout) itemView;
	}
}
