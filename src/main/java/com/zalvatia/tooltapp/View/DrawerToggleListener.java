/*
 * Drawer toggle that also moves the activity's toolbar with the drawer. During an opening slide it
 * shifts the toolbar by the change in offset. When the drawer settles, it shows or hides the
 * toolbar. On open or close it rebuilds the options menu, and opening also hides the keyboard and
 * shows the toolbar.
 */
package com.zalvatia.tooltapp.View;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

import com.zalvatia.tooltapp.R;

class DrawerToggleListener extends ActionBarDrawerToggle {

    final BaseActivity activityRef;
    final BaseActivity baseActivity;

    private float lastSlideOffset = 0f;

    DrawerToggleListener(BaseActivity activity, Activity hostActivity, DrawerLayout drawerLayout,
                         int openDrawerContentDescRes, int closeDrawerContentDescRes, BaseActivity baseActivity) {
        super(hostActivity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.activityRef = activity;
        this.baseActivity = baseActivity;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        super.onDrawerSlide(drawerView, slideOffset);
        // Positive when closing and negative when opening. For example, last 0.2 and now 0.3 with
        // a 300 px drawer width gives -0.1 * 300, a toolbar offset of -30. Only opening slides
        // move the toolbar.
        float dif = lastSlideOffset - slideOffset;
        if (dif < 0) {
            float toolbarOffset = dif * activityRef.getResources().getDimensionPixelSize(R.dimen.drawer_width);
            baseActivity.getToolbar().setToolBarOffset((int) toolbarOffset);
        }
        lastSlideOffset = slideOffset;
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        if (newState == DrawerLayout.STATE_SETTLING) {
            // With less than 0.3 hidden the toolbar is shown, otherwise it is hidden: 0.2 shows
            // it, 0.5 hides it.
            if (baseActivity.getToolbar().getHiddenFraction() < 0.3f)
                baseActivity.getToolbar().show();
            else baseActivity.getToolbar().hide();
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        // Makes fragments build their menus again, which also reapplies their titles through
        // BaseFragment.onCreateOptionsMenu.
        baseActivity.supportInvalidateOptionsMenu();
    }

    /**
     * Called when a drawer has settled in a completely open state.
     * The drawer is interactive at this point.
     *
     * @param drawerView Drawer view that is now open
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        baseActivity.supportInvalidateOptionsMenu();
        activityRef.hideKeyboard();
        baseActivity.getToolbar().animateShow(0);
    }
}
