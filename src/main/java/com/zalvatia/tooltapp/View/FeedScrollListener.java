/*
 * Moves the shared toolbar along with the feed grid. Each scroll step keeps focus on the recycler
 * and passes dy to the toolbar's offset; once scrolling stops, the toolbar snaps shown if less
 * than 0.6 of it is hidden or the total scroll tracked by ScrollTracker is under its height, and
 * hidden otherwise.
 */
package com.zalvatia.tooltapp.View;

import android.support.v7.widget.RecyclerView;

import com.zalvatia.tooltapp.TooltappActivity;
import com.zalvatia.tooltapp.listener.ScrollTracker;

class FeedScrollListener extends ScrollTracker {

    final FeedListFragment feedList;
    final TooltappActivity activity;

    FeedScrollListener(FeedListFragment feedListFragment, TooltappActivity activity) {
        this.feedList = feedListFragment;
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        feedList.recyclerView.requestFocus();

        activity.getToolbar().setToolBarOffset(dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // once scrolling stops, snap the toolbar to shown or hidden
            if (activity.getToolbar().getHiddenFraction() < 0.6f || getTotalDy() < activity.getToolbar().getHeight()) {
                activity.getToolbar().show();
            } else {
                activity.getToolbar().hide();
            }
        }
    }
}
