/*
 * Mutable holder that pairs a feed id and its update time with the Feed attached later through
 * setItem, plus a selection flag; item stays null until it is set, and updatedAt may be null.
 */
package com.zalvatia.tooltapp.api;

import com.zalvatia.tooltapp.model.Feed;

public class FeedEntry {
    private int feedId;
    private Integer updatedAt;
    private Feed item;
    private boolean selected;

    public FeedEntry(int feedId, Integer updatedAt) {
        this.feedId = feedId;
        this.updatedAt = updatedAt;
    }

    public int getFeedId() {
        return feedId;
    }

    public Integer getUpdatedAt() {
        return updatedAt;
    }

    public Feed getItem() {
        return item;
    }

    public void setItem(Feed item) {
        this.item = item;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
