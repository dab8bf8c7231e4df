/*
 * Shows a list of products that all belong to one feed. Each row is a ProductView built in code
 * rather than inflated. Binding passes the product at that position together with the shared feed.
 */
package com.zalvatia.tooltapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zalvatia.tooltapp.View.FeedDetail.ProductView;
import com.zalvatia.tooltapp.model.Feed;
import com.zalvatia.tooltapp.model.Product;

import java.util.ArrayList;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final Feed feed;
	private ArrayList<Product> products;

	public ProductAdapter(ArrayList<Product> data, Feed feed) {
		this.products = data;
		this.feed = feed;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// There is only one view type, so viewType is ignored.
		return new ProductViewHolder(new ProductView(parent.getContext()));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		((ProductViewHolder) holder).productView.bind(products.get(position), feed);
	}

	@Override
	public int getItemCount() {
		return products.size();
	}
}
