/*
 * Wraps a row whose root view is itself a FeedItemAdView; any other root makes the cast fail.
 */
package com.zalvatia.tooltapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalvatia.tooltapp.View.FeedItem.FeedItemAdView;

public class FeedAdViewHolder extends RecyclerView.ViewHolder {

	public FeedItemAdView adView;

	public FeedAdViewHolder(View itemView) {
		super(itemView);
		adView = (FeedItemAdView) itemView;
	}
}
