/*
 * Holds a card's source line by inflating item_feed_source into itself; the one- and two-argument
 * constructors delegate with a null attribute set and style 0, so inflation runs once.
 */
package com.zalvatia.tooltapp.View.FeedItem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zalvatia.tooltapp.R;

public class FeedItemSourceView extends LinearLayout {

    public FeedItemSourceView(Context context) {
        this(context, null);
    }

    public FeedItemSourceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedItemSourceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(getContext(), R.layout.item_feed_source, this);
    }
}
