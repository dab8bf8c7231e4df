/*
 * Holds a feed loading row. The inflated root view must be a RelativeLayout, or the cast throws.
 */
package com.zalvatia.tooltapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

public class LoadingViewHolder extends RecyclerView.ViewHolder {

	public RelativeLayout layout;

	public LoadingViewHolder(View itemView) {
		super(itemView);
		layout = (RelativeLayout) itemView;
	}
}
