/*
 * Supplies the invite-friends entry of the navigation drawer to DrawerItemView: the small item
 * layout, a normal and a highlighted icon, the invite_friends string as its text, and no initial
 * selection. Each hook returns a fixed resource or flag, so changing this entry means editing
 * these returns.
 */
package com.zalvatia.tooltapp.View.Button;

import android.content.Context;
import android.util.AttributeSet;

import com.zalvatia.tooltapp.R;

public class DrawerInviteItem extends DrawerItemView {

    public DrawerInviteItem(Context context) {
        this(context, null);
    }

    public DrawerInviteItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerInviteItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.drawer_item_small;
    }

    @Override
    protected int getIconID() {
        return R.drawable.invite_icon;
    }

    @Override
    protected int getHighlightIconID() {
        return R.drawable.invite_icon_selected;
    }

    @Override
    protected boolean isSelectedByDefault() {
        return false;
    }

    @Override
    protected String getText() {
        return getResources().getString(R.string.invite_friends);
    }
}
