/*
 * Connects the swipe-to-refresh gesture to FeedListFragment.refreshFeeds, which picks between a
 * first load and a pull.
 */
package com.zalvatia.tooltapp.View;

import android.support.v4.widget.SwipeRefreshLayout;

class FeedListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final FeedListFragment feedList;

    FeedListRefreshListener(FeedListFragment feedListFragment) {
        this.feedList = feedListFragment;
    }

    @Override
    public void onRefresh() {
        feedList.refreshFeeds();
    }
}
