/*
 * Forwards search results to SearchFragment as a GET load, ignoring the position argument, and
 * shows the empty message when nothing came back. A failure only ends the loading state, with no
 * empty message.
 */
package com.zalvatia.tooltapp.View;

import com.zalvatia.tooltapp.api.FeedEntry;
import com.zalvatia.tooltapp.type.LoadMode;
import com.zalvatia.tooltapp.listener.ProductListCallback;

import java.util.ArrayList;

class ListLoadCallback extends ProductListCallback {
    final SearchFragment searchFragment;

    ListLoadCallback(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onProductsLoadedAt(ArrayList<FeedEntry> products, int position) {
        searchFragment.onFeedsLoaded(products, LoadMode.GET);
        if (products.size() == 0) {
            searchFragment.showEmptyInfo();
        }
    }

    @Override
    public void onFailure(String error) {
        searchFragment.adapter.setLoading(false);
    }
}
