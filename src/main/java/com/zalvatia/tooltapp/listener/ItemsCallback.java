/*
 * Callback for loading AppItem lists. onItemsLoaded is a no-op by default, and every subclass must
 * implement onFailure.
 */
package com.zalvatia.tooltapp.listener;

import com.zalvatia.tooltapp.model.AppItem;

import java.util.ArrayList;

public abstract class ItemsCallback {
    public void onItemsLoaded(ArrayList<AppItem> items) {};

    public abstract void onFailure(String reason);
}
