/*
 * Receives the items loaded for one deep-linked feed id and unwraps each entry to its Feed,
 * keeping their order. It then replaces the callback activity's current fragment with a detail
 * fragment for that id over those feeds.
 */
package com.zalvatia.tooltapp;

import com.zalvatia.tooltapp.Helper.FragmentSwitcher;
import com.zalvatia.tooltapp.View.FeedDetailFragment;
import com.zalvatia.tooltapp.api.FeedEntry;
import com.zalvatia.tooltapp.listener.ProductListCallback;
import com.zalvatia.tooltapp.model.Feed;

import java.util.ArrayList;

class FeedLoadCallback extends ProductListCallback {
    final TooltappActivity activity;
    final Integer feedId;
    final TooltappActivity callbackActivity;

    FeedLoadCallback(TooltappActivity activity, Integer feedId, TooltappActivity callbackActivity) {
        this.activity = activity;
        this.feedId = feedId;
        this.callbackActivity = callbackActivity;
    }

    @Override
    public void onFailure(String message) {

    }

    @Override
    public void onProductsLoaded(ArrayList<FeedEntry> items) {
        ArrayList<Feed> feeds = new ArrayList<>();
        // An empty result still builds and shows the detail fragment, with an empty feed list.
        for(FeedEntry entry : items) {
            feeds.add(entry.getItem());
        }
        // The same 0, 0 arguments are passed by TooltappActivity.showFeed.
        FeedDetailFragment feedFragment = FeedDetailFragment.newInstance(feedId, 0, 0, feeds);
        FragmentSwitcher.replaceFragment(callbackActivity, feedFragment);
    }
}
