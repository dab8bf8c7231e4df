package com.zalvatia.tooltapp.View;

import com.zalvatia.tooltapp.api.FeedEntry;
import com.zalvatia.tooltapp.api.UserSettings;
import com.zalvatia.tooltapp.ads.FacebookAd;
import com.zalvatia.tooltapp.listener.ProductListCallback;
import com.zalvatia.tooltapp.type.LoadMode;
import com.zalvatia.tooltapp.type.SortOrder;

import java.util.ArrayList;

/**
 * Puts loaded feeds, and ads where due, into the list. GET appends; REFRESH inserts at index 1.
 */
class FeedResultCallback extends ProductListCallback {

    final FeedListFragment feedList;
    final LoadMode mode;

    FeedResultCallback(FeedListFragment feedListFragment, LoadMode loadMode) {
        this.feedList = feedListFragment;
        this.mode = loadMode;
    }

    @Override
    public void onProductsLoaded(ArrayList<FeedEntry> entries) {
        // for top saved list order, we should replace the items in the list
        // on pull to refresh
        if (UserSettings.feedsOrder == SortOrder.TOP.getValue() && mode == LoadMode.REFRESH) {
            feedList.items.clear();
            feedList.addHeaderPlaceholder();
            // a full page means more items may still be loaded
            feedList.adapter.setLoading(entries.size() % 12 == 0);
        }

        for (FeedEntry entry : entries) {
            if (mode == LoadMode.GET) {
                feedList.items.add(entry.getItem());
            } else {
                // Each refreshed item goes in front of those inserted before it, so the batch
                // lands in reverse order and index 0 stays in place.
                feedList.items.add(1, entry.getItem());
            }

            // Number of Feed objects in the list, so ad spacing follows feed count, not list
            // position.
            int position = feedList.getFeeds().size();

            // if Facebook ad should be shown, try displaying it
            if (feedList.shouldInsertAd(position, mode, entries.size())) {
                FacebookAd ad = feedList.fetchAd();
                if (ad != null) {
                    if (mode == LoadMode.GET) {
                        feedList.items.add(ad);
                    } else {
                        feedList.items.add(1, ad);
                    }
                }
            }
        }

        feedList.refreshLayout.setRefreshing(false);
        if (mode == LoadMode.GET) {
            // The loading footer stays only when exactly 12 entries, a full page, came back.
            feedList.adapter.setLoading(entries.size() == 12);
        }

        feedList.notifyAdapterChanged();

    }

    @Override
    public void onFailure(String message) {
        if (mode == LoadMode.GET) {
            feedList.adapter.setLoading(false);
            feedList.notifyAdapterChanged();
        } else {
            feedList.refreshLayout.setRefreshing(false);
        }
    }
}
