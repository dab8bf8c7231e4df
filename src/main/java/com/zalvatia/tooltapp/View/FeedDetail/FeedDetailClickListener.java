/*
 * Forwards any click on its view to the feed detail view's openSource. The detail view is the only
 * state it keeps.
 */
package com.zalvatia.tooltapp.View.FeedDetail;

import android.view.View;

class FeedDetailClickListener implements View.OnClickListener {
    final FeedDetailView feedDetailView;

    FeedDetailClickListener(FeedDetailView feedDetailView) {
        this.feedDetailView = feedDetailView;
    }

    @Override
    public void onClick(View v) {
        feedDetailView.openSource();
    }
}
