/*
 * Base for activities whose layout holds a toolbar with id toolbar and a DrawerLayout with id
 * drawer_layout. Both setContentView overloads end in the View version, which installs the toolbar
 * as the support action bar and builds a DrawerToggleListener. Every subclass must therefore set
 * its content before onPostCreate, where the toggle is synced. The toggle gets the first chance at
 * menu items, and onOptionsItemSelected handles the rest.
 */
package com.zalvatia.tooltapp.View;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.zalvatia.tooltapp.R;
import com.zalvatia.tooltapp.Toolbar.ExtendedToolBar;

public abstract class BaseActivity extends AppCompatActivity {

    private ExtendedToolBar toolbar;
    private DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    protected boolean translucentNavigation = true;

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent and routed to the View overload, so layout ids also get the
        // toolbar and drawer setup.
        View rootView = inflater.inflate(layoutResID, null, false);
        this.setContentView(rootView);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // super.setContentView must come first, or the toolbar and drawer lookups find nothing; a
        // layout lacking R.id.drawer_layout makes setupDrawer fail on the null layout.
        toolbar = findToolbar();
        setSupportActionBar(toolbar);
        setupDrawer();
    }

    /**
     * This does something only on KitKat and later. In landscape the flag is cleared even when on
     * is true, though translucentNavigation still records on.
     */
    public void setTranslucentNavigation(boolean on) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            translucentNavigation = on;
            Window win = getWindow();
            if (translucentNavigation && getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            } else {
                win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }

    public ExtendedToolBar getToolbar() {
        return toolbar;
    }

    private ExtendedToolBar findToolbar() {
        return (ExtendedToolBar) findViewById(R.id.toolbar);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // drawerToggle is only assigned in setContentView, so a subclass that has not set its
        // content by now fails here.
        drawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean actionHandled = false;

        // When the drawer indicator is shown and the toggle consumes the item, the switch is
        // skipped and false is returned; with the indicator off, the home item goes to
        // onBackPressed instead of opening the drawer.
        if (!drawerToggle.isDrawerIndicatorEnabled() || !drawerToggle.onOptionsItemSelected(item)) {
            switch (item.getItemId()) {

                case android.R.id.home:
                    onBackPressed();
                    actionHandled = true;
                    break;

                case R.id.feed_menu_notifications:
                    // Closes the drawer but leaves actionHandled false, so the selection can still
                    // reach fragment menu handlers.
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    break;

                default:
                    actionHandled = super.onOptionsItemSelected(item);
                    break;
            }
        }
        return actionHandled;
    }

    public ActionBarDrawerToggle getDrawerToggle() {
        return drawerToggle;
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    protected void setupDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The activity is passed both as the toggle's host and as the BaseActivity it drives,
        // which gives the toggle the toolbar and keyboard hooks it uses.
        drawerToggle = new DrawerToggleListener(this, this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close, this);

        // sync the drawer indicator once the layout has been posted
        drawerLayout.post(new SyncDrawerRunnable(this));
        drawerLayout.setDrawerListener(drawerToggle);
    }

    /**
     * Hides the Keyboard if any currently visible.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the focused view's window token; HIDE_NOT_ALWAYS leaves a keyboard that was
            // shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
