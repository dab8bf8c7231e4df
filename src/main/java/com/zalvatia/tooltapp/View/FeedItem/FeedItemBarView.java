/*
 * Holds a card's bar by inflating item_feed_bar into itself; the shorter constructors pass a null
 * attribute set and style 0, so the layout is inflated once, in the three-argument constructor.
 */
package com.zalvatia.tooltapp.View.FeedItem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zalvatia.tooltapp.R;

public class FeedItemBarView extends FrameLayout {

    public FeedItemBarView(Context context) {
        this(context, null);
    }

    public FeedItemBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedItemBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(getContext(), R.layout.item_feed_bar, this);
    }
}
