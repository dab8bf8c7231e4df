/*
 * Passes the outcome of a notification page fetch back to its fragment. Loaded entries go to
 * onFeedsFetched, and a failure shows the host activity's connection banner.
 */
package com.zalvatia.tooltapp.View.Notification;

import com.zalvatia.tooltapp.TooltappActivity;
import com.zalvatia.tooltapp.api.FeedEntry;
import com.zalvatia.tooltapp.listener.ProductListCallback;

import java.util.ArrayList;

class FragmentLoadCallback extends ProductListCallback {
    final NotificationFragment fragment;

    FragmentLoadCallback(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProductsLoadedAt(ArrayList<FeedEntry> products, int page) {
        fragment.onFeedsFetched(products);
    }

    @Override
    public void onFailure(String reason) {
        // The cast requires the fragment to be hosted by a TooltappActivity; the failure reason is
        // not used.
        TooltappActivity activity = (TooltappActivity) fragment.getActivity();
        activity.showConnectionBanner();
    }
}
