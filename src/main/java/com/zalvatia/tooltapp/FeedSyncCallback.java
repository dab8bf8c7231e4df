/*
 * Handles the product fetch started when TooltappActivity is created. Each loaded product is
 * written to the local database as an ad, into a table that activity empties just before fetching.
 * A failure message is printed to standard output.
 */
package com.zalvatia.tooltapp;

import com.zalvatia.tooltapp.Helper.TooltappDatabaseHelper;
import com.zalvatia.tooltapp.listener.ResultCallback;
import com.zalvatia.tooltapp.model.SelectableProduct;

import java.util.ArrayList;

class FeedSyncCallback extends ResultCallback {
    final TooltappActivity activity;

    FeedSyncCallback(TooltappActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(ArrayList<SelectableProduct> products) {
        for(SelectableProduct product : products) {
            TooltappDatabaseHelper.getInstance(activity.getApplicationContext()).saveAd(product);
        }

    }

    @Override
    public void onFailure(String message) {
        System.out.println("Error : " + message);
    }
}
