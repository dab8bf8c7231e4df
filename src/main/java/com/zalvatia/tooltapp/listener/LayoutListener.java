/*
 * Holds only the view it serves and delegates all work back to FeedDetailView: first its
 * removeLayoutListener, then updateMultipleProductsHeight, in that order.
 */
package com.zalvatia.tooltapp.listener;

import android.view.ViewTreeObserver;

import com.zalvatia.tooltapp.View.FeedDetail.FeedDetailView;

/**
 * One-shot layout listener of the feed detail view. After the view's layout pass it detaches
 * itself, then hands the view's height on to the product panel. The view adds it again on every
 * layout that changes its size.
 */
public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private FeedDetailView feedDetailView;

    public LayoutListener(FeedDetailView feedDetailView) {
        this.feedDetailView = feedDetailView;
    }

    @Override
    public void onGlobalLayout() {
        // Detaching first keeps the update, which lays the panel out again, from re-running on
        // every later layout pass.
        feedDetailView.removeLayoutListener(feedDetailView, this);
        feedDetailView.updateMultipleProductsHeight();
    }
}
