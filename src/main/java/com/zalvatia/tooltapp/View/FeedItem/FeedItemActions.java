/*
 * Holds a card's row of action buttons by inflating item_feed_actions into itself; the shorter
 * constructors pass a null attribute set and style 0, so inflation happens once, in the
 * three-argument constructor.
 */
package com.zalvatia.tooltapp.View.FeedItem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zalvatia.tooltapp.R;

public class FeedItemActions extends RelativeLayout {

    public FeedItemActions(Context context) {
        this(context, null);
    }

    public FeedItemActions(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedItemActions(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.item_feed_actions, this);
    }

}
