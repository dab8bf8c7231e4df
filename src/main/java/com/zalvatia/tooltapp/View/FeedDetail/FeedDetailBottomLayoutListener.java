/*
 * Runs once after the holder layout is laid out. It records the holder's height, moves the
 * background to sit below the header and content, and reloads the feed HTML.
 */
package com.zalvatia.tooltapp.View.FeedDetail;

import android.view.ViewTreeObserver;

class FeedDetailBottomLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FeedDetailView feedDetailView;

    FeedDetailBottomLayoutListener(FeedDetailView feedDetailView) {
        this.feedDetailView = feedDetailView;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed first so it fires only once, instead of on every later layout
        // pass.
        feedDetailView.removeLayoutListener(feedDetailView.holderLayout, this);

        feedDetailView.webContentHeight = feedDetailView.holderLayout.getHeight();
        // For example, a header of 120 and content of 800 put the background's top at 920.
        feedDetailView.backgroundLayout.setTranslationY(feedDetailView.headerHeight + feedDetailView.webContentHeight);

        feedDetailView.htmlLoaded = false;
        feedDetailView.loadFeedHtml();
    }
}
