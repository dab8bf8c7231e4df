/*
 * Runs once, after the sticky title is first laid out, and shifts the title up by its own height
 * so it starts just above its laid-out position.
 */
package com.zalvatia.tooltapp.View.FeedDetail;

import android.view.ViewTreeObserver;

class FeedDetailTopLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FeedDetailView feedDetailView;

    FeedDetailTopLayoutListener(FeedDetailView feedDetailView) {
        this.feedDetailView = feedDetailView;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed first so later layout passes keep the offset.
        feedDetailView.removeLayoutListener(feedDetailView.stickyTitle, this);
        feedDetailView.stickyTitle.setTranslationY(-feedDetailView.stickyTitle.getHeight());
    }
}
