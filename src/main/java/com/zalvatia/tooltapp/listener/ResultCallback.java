/*
 * Callback that delivers SelectableProduct lists; every subclass must implement both the success
 * and the failure handler.
 */
package com.zalvatia.tooltapp.listener;

import com.zalvatia.tooltapp.model.SelectableProduct;

import java.util.ArrayList;

public abstract class ResultCallback {
    public abstract void onLoaded(ArrayList<SelectableProduct> entries);

    public abstract void onFailure(String reason);
}
