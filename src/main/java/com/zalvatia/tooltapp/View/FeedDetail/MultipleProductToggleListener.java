/*
 * Flips the multiple-product panel between expanded and collapsed. It chooses by the panel's
 * expanded flag, which expand and collapse set themselves.
 */
package com.zalvatia.tooltapp.View.FeedDetail;

import android.view.View;

class MultipleProductToggleListener implements View.OnClickListener {
    final MultipleProductView multipleProductView;

    MultipleProductToggleListener(MultipleProductView multipleProductView) {
        this.multipleProductView = multipleProductView;
    }

    @Override
    public void onClick(View v) {
        if(!multipleProductView.expanded){
            multipleProductView.expand();
        } else {
            multipleProductView.collapse();
        }
    }
}
