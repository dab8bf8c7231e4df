/*
 * Wraps a row whose root view is itself a FeedItemView, so FeedAdapter can bind feeds to it
 * directly.
 */
package com.zalvatia.tooltapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalvatia.tooltapp.View.FeedItem.FeedItemView;

public class FeedItemViewHolder extends RecyclerView.ViewHolder {

	public FeedItemView feedItemView;

	public FeedItemViewHolder(View itemView) {
		super(itemView);
		feedItemView = (FeedItemView) itemView;
	}
}
