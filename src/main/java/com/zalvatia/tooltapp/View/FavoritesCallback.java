/*
 * Adds the item of each loaded entry to FavoritesFragment's list, then lets the fragment finish
 * loading. A failure skips the adding but still finishes, so an empty list then shows the empty
 * message.
 */
package com.zalvatia.tooltapp.View;

import com.zalvatia.tooltapp.api.FeedEntry;
import com.zalvatia.tooltapp.listener.ProductListCallback;

import java.util.ArrayList;

class FavoritesCallback extends ProductListCallback {
    final FavoritesFragment favoritesFragment;

    FavoritesCallback(FavoritesFragment favoritesFragment) {
        this.favoritesFragment = favoritesFragment;
    }

    @Override
    public void onProductsLoaded(ArrayList<FeedEntry> products) {
        for (FeedEntry entry : products)
            favoritesFragment.items.add(entry.getItem());
        favoritesFragment.onFavoritesLoaded();
    }

    @Override
    public void onFailure(String error) {
        favoritesFragment.onFavoritesLoaded();
    }
}
