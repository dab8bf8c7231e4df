/*
 * Backs the feed list with one mixed list. A null entry is a loading row, a FacebookAd is an ad,
 * an ArrayList is a row of apps or games, and anything else is a Feed. These map to view types 1,
 * 2, 3 and 0, and each type gets its own layout and holder. The fragment supplies the feed type
 * for app rows, and its onTap is called when the loading row is bound.
 */
package com.zalvatia.tooltapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvatia.tooltapp.R;
import com.zalvatia.tooltapp.View.FeedItem.FeedItemAdView;
import com.zalvatia.tooltapp.View.FeedItem.FeedItemView;
import com.zalvatia.tooltapp.View.FeedListFragment;
import com.zalvatia.tooltapp.ads.FacebookAd;
import com.zalvatia.tooltapp.listener.TapCallback;
import com.zalvatia.tooltapp.model.Feed;
import com.zalvatia.tooltapp.type.FeedType;

import java.util.ArrayList;

public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * A wildcard type, because different kinds of rows share the list. add(null) still compiles,
	 * since null fits any element type.
	 */
	private ArrayList<?> items;
	private TapCallback endListener;
	private FeedListFragment categoryProvider;

	public FeedAdapter(ArrayList<?> data, FeedListFragment fragment) {
		this.items = data;
		this.endListener = fragment;
		this.categoryProvider = fragment;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(layoutFor(viewType), parent, false);
		switch (viewType) {
		case 0:
			return new FeedItemViewHolder(view);
		case 1:
			return new LoadingViewHolder(view);
		case 2:
			return new FeedAdViewHolder(view);
		case 3:
			return new AppsViewHolder(view);
		}
		return null;
	}

	public boolean isPlaceholder(int index) {
		return items.get(index) == null;
	}

	/**
	 * This only edits the list. No notify call is made here, so the caller has to refresh the
	 * view.
	 */
	public void setLoading(boolean loading) {
		if (loading)
			addLoadingItem();
		else
			removeLoadingItems();
	}

	private void addLoadingItem() {
		// Removing first leaves exactly one loading row, at the end of the list.
		removeLoadingItems();
		items.add(null);
	}

	/**
	 * Removes loading placeholder views
	 */
	private void removeLoadingItems() {
		// Walks backwards so a removal does not shift the items still to be checked.
		for (int i = items.size() - 1; i >= 0; i--) {
			if (items.get(i) == null) {
				items.remove(i);
			}
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		if (viewHolder instanceof FeedItemViewHolder) {
			FeedItemView view = ((FeedItemViewHolder) viewHolder).feedItemView;
			view.bind((Feed) items.get(position), categoryProvider);
			view.refresh();
		}
		if (viewHolder instanceof FeedAdViewHolder) {
			FeedItemAdView adView = ((FeedAdViewHolder) viewHolder).adView;
			adView.setData((FacebookAd) items.get(position));
			adView.reset();
		}
		// The loading row became visible: ask for more items
		if (viewHolder instanceof LoadingViewHolder && items.size() >= 12) {
			// The size counts the loading row. 11 feeds plus the loader make 12 and trigger a
			// request; 10 feeds plus the loader do not.
			endListener.onTap();
		}
		if (viewHolder instanceof AppsViewHolder) {
			// Every bind of an apps row starts a new fetch. Feed types other than GAMES and APPS
			// load nothing.
			if (categoryProvider.getFeedType() == FeedType.GAMES.getValue()) {
				((AppsViewHolder) viewHolder).loadGames();
			}
			if (categoryProvider.getFeedType() == FeedType.APPS.getValue()) {
				((AppsViewHolder) viewHolder).loadApps();
			}
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		if (items.get(position) == null) {
			return 1;
		}
		else if (items.get(position) instanceof FacebookAd) {
			return 2;
		}
		else if (items.get(position) instanceof ArrayList) {
			return 3;
		}
		else {
			return 0;
		}
	}

	private int layoutFor(int viewType) {
		// Types 0, 2 and 3 have their own layouts; everything else, including loading type 1, uses
		// item_loading.
		return viewType == 0 ? R.layout.item_feed : viewType == 2 ? R.layout.item_ad_feed : viewType == 3 ? R.layout.tamindir_apps_layout : R.layout.item_loading;
	}
}
