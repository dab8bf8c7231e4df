/*
 * Handles a pull-to-refresh fetch: unlike FeedPageCallback it stores the returned offset whatever
 * the page, then passes the entries to onFeedsLoaded in REFRESH mode. On failure it stops the
 * spinner and shows the host activity's connection banner.
 */
package com.zalvatia.tooltapp.View;

import com.zalvatia.tooltapp.TooltappActivity;
import com.zalvatia.tooltapp.api.FeedEntry;
import com.zalvatia.tooltapp.listener.ProductListCallback;
import com.zalvatia.tooltapp.type.LoadMode;

import java.util.ArrayList;

class FeedRefreshCallback extends ProductListCallback {

    final FeedListFragment feedList;

    FeedRefreshCallback(FeedListFragment feedListFragment) {
        this.feedList = feedListFragment;
    }

    @Override
    public void onProductsLoadedAt(ArrayList<FeedEntry> entries, int offset) {
        feedList.offset = offset;
        feedList.onFeedsLoaded(entries, LoadMode.REFRESH);
    }

    @Override
    public void onFailure(String message) {
        feedList.refreshLayout.setRefreshing(false);
        ((TooltappActivity) feedList.getActivity()).showConnectionBanner();
    }
}
