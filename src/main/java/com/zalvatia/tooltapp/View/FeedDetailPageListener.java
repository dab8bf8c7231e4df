/*
 * Reports swipes in the feed detail pager: on each page selection it compares the new position
 * with FeedDetailFragment.currentPosition, tracks a Right swipe event for a higher index and a
 * Left one for a lower index, and reports nothing when the index is unchanged.
 */
package com.zalvatia.tooltapp.View;

import android.support.v4.view.ViewPager;

import com.zalvatia.tooltapp.analytics.EventDispatcher;

class FeedDetailPageListener implements ViewPager.OnPageChangeListener {

    final FeedDetailFragment feedDetail;

    FeedDetailPageListener(FeedDetailFragment feedDetailFragment) {
        this.feedDetail = feedDetailFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        if (position > feedDetail.currentPosition) {
            // swipe from left to right
            EventDispatcher.trackEvent("Feed", "Swipe", "Right");
        }

        if (position < feedDetail.currentPosition) {
            // swipe from right to left
            EventDispatcher.trackEvent("Feed", "Swipe", "Left");
        }

        // Stored after the comparison, so the next selection is compared against this page.
        feedDetail.currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
