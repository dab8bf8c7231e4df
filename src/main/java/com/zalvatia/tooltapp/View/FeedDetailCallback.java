/*
 * Callback that loadMoreFeeds passes to FeedApi.fetchFeeds: it hands each fetched entry list to
 * FeedDetailFragment.loadFeedDetails, ignores the index argument, and does nothing on failure.
 */
package com.zalvatia.tooltapp.View;

import com.zalvatia.tooltapp.api.FeedEntry;
import com.zalvatia.tooltapp.listener.ProductListCallback;

import java.util.ArrayList;

class FeedDetailCallback extends ProductListCallback {

    final FeedDetailFragment feedDetail;

    FeedDetailCallback(FeedDetailFragment feedDetailFragment) {
        this.feedDetail = feedDetailFragment;
    }

    @Override
    public void onProductsLoadedAt(ArrayList<FeedEntry> entries, int index) {
        feedDetail.loadFeedDetails(entries);
    }

    @Override
    public void onFailure(String message) {

    }
}
