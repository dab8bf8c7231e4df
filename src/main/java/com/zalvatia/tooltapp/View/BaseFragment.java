/*
 * Base for screens hosted in BaseActivity. When its view is created it tracks the screen under
 * getTitle, and it turns on the options menu only when getMenuResId is overridden. On each start
 * it hides the keyboard and, for screens with a drawer key, selects that key's entry in the left
 * drawer and closes the drawer. When the menu is created it inflates the subclass menu, sets the
 * action bar title from getTitleText and stores the menu in a static field shared by all
 * instances.
 */
package com.zalvatia.tooltapp.View;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvatia.tooltapp.R;
import com.zalvatia.tooltapp.TooltappActivity;
import com.zalvatia.tooltapp.View.Drawer.LeftDrawer;
import com.zalvatia.tooltapp.analytics.EventDispatcher;

public abstract class BaseFragment extends Fragment {
    /**
     * Static, so it holds the menu of whichever fragment created its menu last.
     */
    protected static Menu optionsMenu;

    protected int getMenuResId() {
        // -1 means no menu; onCreate then leaves setHasOptionsMenu false, so onCreateOptionsMenu
        // never inflates this value.
        return -1;
    }

    protected String getDrawerKey() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(getMenuResId() != -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getTitle() != null) {
            EventDispatcher.trackScreen(getTitle());
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        // The casts below require the host to be a BaseActivity and, for drawer screens, a
        // TooltappActivity whose layout has a LeftDrawer with id drawer_left.
        super.onStart();
        ((BaseActivity) getActivity()).hideKeyboard();
        // Only fragments with a drawer key select their drawer entry and call
        // closeDrawer(Gravity.LEFT) on the drawer layout.
        if (getDrawerKey() != null) {
            ((LeftDrawer) getActivity().findViewById(R.id.drawer_left)).selectMenuItem(getDrawerKey());
            ((TooltappActivity) getActivity()).getDrawerLayout().closeDrawer(Gravity.LEFT);
        }
    }

    public abstract String getTitle();

    protected String getTitleText() {
        return null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(getMenuResId(), menu);
        super.onCreateOptionsMenu(menu, inflater);
        updateTitle();
        optionsMenu = menu;
    }

    public void setActionBarTitle(String title) {
        ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        // A null title selects the custom view: getTitleText's default null inflates
        // actionbar_title_view instead of setting text.
        boolean customTitle = (title == null);
        actionBar.setDisplayShowCustomEnabled(customTitle);
        actionBar.setDisplayShowTitleEnabled(!customTitle);
        if (!customTitle) {
            actionBar.setTitle(title);
        } else {
            View titleView = LayoutInflater.from(getActivity()).inflate(R.layout.actionbar_title_view, null);
            actionBar.setCustomView(titleView);
        }
    }

    public void updateTitle() {
        setActionBarTitle(getTitleText());
    }
}
