/*
 * RecyclerView for the product list. It requests a fresh layout whenever an adapter is set, and
 * swallows NullPointerExceptions raised while stopping a scroll.
 */
package com.zalvatia.tooltapp.View.FeedDetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class MultipleProductListView extends RecyclerView {

    public MultipleProductListView(Context context) {
        this(context, null);
    }

    public MultipleProductListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleProductListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        // Asks for a new measure and layout, so the list's size follows the new adapter's content
        // rather than the previous one.
        requestLayout();
    }

    @Override
    public void stopScroll() {
        try {
            super.stopScroll();
        } catch (NullPointerException ignore) {
            // a NullPointerException from the base implementation is ignored
        }
    }
}
