/*
 * Callback for loading FeedEntry lists. Both success hooks are no-ops by default, so a subclass
 * overrides whichever one its loader calls; onFailure is required.
 */
package com.zalvatia.tooltapp.listener;

import com.zalvatia.tooltapp.api.FeedEntry;

import java.util.ArrayList;

public abstract class ProductListCallback {
    public void onProductsLoaded(ArrayList<FeedEntry> feedEntries) {};

    public void onProductsLoadedAt(ArrayList<FeedEntry> feedEntries, int sinceId) {};

    public abstract void onFailure(String reason);
}
