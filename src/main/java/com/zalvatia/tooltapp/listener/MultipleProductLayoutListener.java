/*
 * One-shot layout hook that repositions a MultipleProductView once the paired
 * MultipleProductListView has been laid out. It must be registered on the list view's
 * ViewTreeObserver, because that is the observer it removes itself from on its first callback.
 */
package com.zalvatia.tooltapp.listener;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.zalvatia.tooltapp.View.FeedDetail.MultipleProductListView;
import com.zalvatia.tooltapp.View.FeedDetail.MultipleProductView;

public class MultipleProductLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private MultipleProductView productView;
    private MultipleProductListView productListView;

    public MultipleProductLayoutListener(MultipleProductView productView, MultipleProductListView productListView) {
        this.productView = productView;
        this.productListView = productListView;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        // Remove listener
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            productListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            productListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

        // Removing the listener before updatePosition keeps this to a single call, even if
        // repositioning triggers another layout pass.
        productView.updatePosition();
    }
}
