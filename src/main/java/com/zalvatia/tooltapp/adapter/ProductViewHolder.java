/*
 * Wraps a ProductView built by ProductAdapter so it can be rebound with a product and its feed.
 */
package com.zalvatia.tooltapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalvatia.tooltapp.View.FeedDetail.ProductView;

public class ProductViewHolder extends RecyclerView.ViewHolder {

	public ProductView productView;

	public ProductViewHolder(View itemView) {
		super(itemView);
		productView = (ProductView) itemView;
	}
}
