/*
 * Frame view used as a menu item's action view. It finds its badge TextView once inflation is done
 * and shows or hides a count on it. Once bound to a fragment and an item, it forwards its own taps
 * as an options-item selection. Inflation must be finished before setBadgeCount, and bindMenuItem
 * must run before the first tap, because both rely on fields set at those points.
 */
package com.zalvatia.tooltapp.Toolbar;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalvatia.tooltapp.R;

/**
 * Action view of a menu item with a count badge, the root of the menu_notification layout. The
 * badge is the TextView badge_count inside it.
 */
public class BadgedItem extends FrameLayout implements View.OnClickListener {

    private TextView badgeText;
    private Fragment fragment;
    private MenuItem menuItem;

    public BadgedItem(Context context) {
        this(context, null);
    }

    public BadgedItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgedItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookup runs here because the child views from the layout exist only once inflation
        // has finished; in a constructor it would find nothing.
        badgeText = (TextView) findViewById(R.id.badge_count);
    }

    /**
     * An action view takes the taps that would select its menu item, so a tap is passed on to the
     * fragment's activity as a selection of the item. The activity and then its fragments handle it
     * as they do any options item.
     */
    public void bindMenuItem(Fragment fragment, MenuItem menuItem) {
        this.fragment = fragment;
        this.menuItem = menuItem;
        setOnClickListener(this);
    }

    /**
     * Shows the count on the badge. A count of 0 or less hides the badge.
     */
    public void setBadgeCount(int count) {
        if (count > 0) {
            badgeText.setText(String.valueOf(count));
            badgeText.setVisibility(View.VISIBLE);
        } else {
            badgeText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // A fragment that is no longer attached to an activity drops the tap instead of forwarding
        // it.
        if (fragment.getActivity() != null) {
            fragment.getActivity().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menuItem);
        }
    }
}
