/*
 * Pairs a tab title with a feed type for the home pager. createFragment builds a fresh
 * FeedListFragment for that type and title on each call.
 */
package com.zalvatia.tooltapp.View;

import android.support.v4.app.Fragment;

import com.zalvatia.tooltapp.type.FeedType;

class FeedTab {
    private final CharSequence title;
    private final FeedType feedType;

    FeedTab(CharSequence title, FeedType feedType) {
        this.title = title;
        this.feedType = feedType;
    }

    Fragment createFragment() {
        return FeedListFragment.newInstance(feedType, this.title.toString());
    }

    CharSequence getTitle() {
        return title;
    }
}
