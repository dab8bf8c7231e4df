/*
 * Handles a normal page fetch for FeedListFragment: the offset returned with page 1 is kept for
 * later pages and refreshes, entries go to onFeedsLoaded in GET mode, and a failure stops the
 * refresh spinner and shows the connection banner.
 */
package com.zalvatia.tooltapp.View;

import com.zalvatia.tooltapp.TooltappActivity;
import com.zalvatia.tooltapp.api.FeedEntry;
import com.zalvatia.tooltapp.listener.ProductListCallback;
import com.zalvatia.tooltapp.type.LoadMode;

import java.util.ArrayList;

class FeedPageCallback extends ProductListCallback {

    final FeedListFragment feedList;

    FeedPageCallback(FeedListFragment feedListFragment) {
        this.feedList = feedListFragment;
    }

    @Override
    public void onProductsLoadedAt(ArrayList<FeedEntry> entries, int offset) {
        if (feedList.page == 1) {
            feedList.offset = offset;
        }

        feedList.onFeedsLoaded(entries, LoadMode.GET);
    }

    @Override
    public void onFailure(String message) {
        feedList.refreshLayout.setRefreshing(false);
        ((TooltappActivity) feedList.getActivity()).showConnectionBanner();
    }
}
