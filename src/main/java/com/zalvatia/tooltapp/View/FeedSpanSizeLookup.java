/*
 * Sets each grid cell's column span: adapter placeholders and ArrayList header entries fill the
 * row with spanCount, all other cells take one column. The && short-circuit means items is indexed
 * only at positions the adapter does not mark as placeholders.
 */
package com.zalvatia.tooltapp.View;

import android.support.v7.widget.GridLayoutManager;

import java.util.ArrayList;

class FeedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final FeedListFragment feedList;
    final int spanCount;

    FeedSpanSizeLookup(FeedListFragment feedListFragment, int spanCount) {
        this.feedList = feedListFragment;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        // placeholders and header lists span the whole row
        if (!feedList.adapter.isPlaceholder(position) &&
                !(feedList.items.get(position) instanceof ArrayList)) {
            return 1;
        } else {
            return spanCount;
        }
    }
}
