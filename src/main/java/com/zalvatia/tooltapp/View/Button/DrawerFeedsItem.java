/*
 * Supplies the feeds entry of the navigation drawer to DrawerItemView: a normal and a highlighted
 * icon, the my_feeds string as its text, and a true selection default, so it starts selected. It
 * does not override getLayoutID, so it keeps the inherited layout rather than drawer_item_small.
 */
package com.zalvatia.tooltapp.View.Button;

import android.content.Context;
import android.util.AttributeSet;

import com.zalvatia.tooltapp.R;

public class DrawerFeedsItem extends DrawerItemView {
    public DrawerFeedsItem(Context context) {
        this(context, null);
    }

    public DrawerFeedsItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerFeedsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getIconID() {
        return R.drawable.myfeeds_icon;
    }

    @Override
    protected int getHighlightIconID() {
        return R.drawable.myfeeds_icon_selected;
    }

    @Override
    protected boolean isSelectedByDefault() {
        return true;
    }

    @Override
    protected String getText() {
        return getResources().getString(R.string.my_feeds);
    }
}
