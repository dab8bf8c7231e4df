package com.zalvatia.tooltapp.View;

import com.zalvatia.tooltapp.api.FeedEntry;
import com.zalvatia.tooltapp.api.UserSettings;
import com.zalvatia.tooltapp.ads.FacebookAd;
import com.zalvatia.tooltapp.listener.ProductListCallback;
import com.zalvatia.tooltapp.type.LoadMode;
import com.zalvatia.tooltapp.type.SortOrder;

import java.util.ArrayList;

/**
 * Puts loaded feeds, and ads where due, into the list. GET and a pull in TOP order append; other
 * pulls insert on top, under the apps header if there is one.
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
        boolean refill = UserSettings.feedsOrder == SortOrder.TOP.getValue() && mode == LoadMode.REFRESH;
        if (refill) {
            feedList.items.clear();
            feedList.addHeaderPlaceholder();
        }
        int top = feedList.isAppsOrGamesInTurkey() ? 1 : 0;

        for (FeedEntry entry : entries) {
            if (mode == LoadMode.GET || refill) {
                feedList.items.add(entry.getItem());
            } else {
                // Each pulled item goes in front of those inserted before it, so the batch lands
                // in reverse order.
                feedList.items.add(top, entry.getItem());
            }

            // Number of Feed objects in the list, so ad spacing follows feed count, not list
            // position.
            int feedCount = feedList.getFeeds().size();

            // if Facebook ad should be shown, try displaying it
            if (feedList.shouldInsertAd(feedCount, mode, entries.size())) {
                FacebookAd ad = feedList.fetchAd();
                if (ad != null) {
                    if (mode == LoadMode.GET || refill) {
                        feedList.items.add(ad);
                    } else {
                        feedList.items.add(top, ad);
                    }
                }
            }
        }

        feedList.refreshLayout.setRefreshing(false);
        if (mode == LoadMode.GET) {
            // The loading footer stays only when exactly 12 entries, a full page, came back.
            feedList.adapter.setLoading(entries.size() == 12);
        } else if (refill) {
            // a full page means more items may still be loaded
            feedList.adapter.setLoading(entries.size() % 12 == 0);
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
