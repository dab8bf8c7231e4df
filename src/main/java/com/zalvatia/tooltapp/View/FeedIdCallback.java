/*
 * Receives feed items loaded by FeedDetailFragment.loadFeedDetails, appends each item's feed id to
 * the fragment's feedIds in order, then refreshes the pager adapter; failures are ignored.
 */
package com.zalvatia.tooltapp.View;

import com.zalvatia.tooltapp.api.FeedEntry;
import com.zalvatia.tooltapp.listener.ProductListCallback;

import java.util.ArrayList;

class FeedIdCallback extends ProductListCallback {

    final FeedDetailFragment feedDetail;

    FeedIdCallback(FeedDetailFragment feedDetailFragment) {
        this.feedDetail = feedDetailFragment;
    }

    @Override
    public void onProductsLoaded(ArrayList<FeedEntry> feedEntries) {
        for (FeedEntry entry : feedEntries) {
            feedDetail.feedIds.add(entry.getItem().getFeedId());
        }

        feedDetail.refreshAdapter();
    }

    @Override
    public void onFailure(String message) {

    }
}
