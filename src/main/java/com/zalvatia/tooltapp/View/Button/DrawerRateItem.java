/*
 * Supplies the rate-us entry of the navigation drawer to DrawerItemView: the small item layout, a
 * normal and a selected icon, the rateus string as its text, and a false selection default. Each
 * hook returns a constant, so the entry's appearance changes only through these returns.
 */
package com.zalvatia.tooltapp.View.Button;

import android.content.Context;
import android.util.AttributeSet;

import com.zalvatia.tooltapp.R;

public class DrawerRateItem extends DrawerItemView {

    public DrawerRateItem(Context context) {
        this(context, null);
    }

    public DrawerRateItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerRateItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.drawer_item_small;
    }

    @Override
    protected int getIconID() {
        return R.drawable.rateus_icon;
    }

    @Override
    protected int getHighlightIconID() {
        return R.drawable.rateus_icon_selected;
    }

    @Override
    protected boolean isSelectedByDefault() {
        return false;
    }

    @Override
    protected String getText() {
        return getResources().getString(R.string.rateus);
    }
}
