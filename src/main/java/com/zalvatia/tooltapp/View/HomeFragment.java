/*
 * Builds the home screen: a ViewPager of feed lists, one per feed type, under a sliding tab strip
 * attached to the toolbar. The options menu adds a notification panel, a search box and a
 * top/recent sort choice. onCreate fills tabs, which HomePagerAdapter reads by position;
 * onCreateView wires the pager, adapter and tab strip and stores the toolbar that onViewCreated
 * then uses. Picking a sort order updates the static UserSettings.feedsOrder, saves it and resets
 * each live feed list. HomeRefreshRunnable and HomePageChangeListener reach back into the
 * package-level fields to reload notifications and log tab changes.
 */
package com.zalvatia.tooltapp.View;

import android.app.SearchManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.zalvatia.tooltapp.Helper.TooltappDatabaseHelper;
import com.zalvatia.tooltapp.R;
import com.zalvatia.tooltapp.SlidingTab.SlidingTabLayout;
import com.zalvatia.tooltapp.Toolbar.BadgedItem;
import com.zalvatia.tooltapp.Toolbar.ExtendedToolBar;
import com.zalvatia.tooltapp.TooltappActivity;
import com.zalvatia.tooltapp.View.settings.NotificationSettingsDialog;
import com.zalvatia.tooltapp.View.Notification.NotificationView;
import com.zalvatia.tooltapp.analytics.EventDispatcher;
import com.zalvatia.tooltapp.type.FeedType;
import com.zalvatia.tooltapp.type.SortOrder;
import com.zalvatia.tooltapp.api.UserSettings;
import com.zalvatia.tooltapp.listener.SearchQueryListener;
import com.zalvatia.tooltapp.model.NotificationItem;

import java.util.ArrayList;
import java.util.List;
import me.leolin.shortcutbadger.ShortcutBadger;

public class HomeFragment extends BaseFragment {
    public NotificationView notificationView;
    /**
     * The tab order fixes pager positions 0 to 3. HomePagerAdapter and trackCurrentTab index into
     * this list, and refreshChildFragments assumes exactly four positions.
     */
    List<FeedTab> tabs = new ArrayList<FeedTab>();
    ViewPager viewPager;
    /**
     * Loaded from the database in onCreateView and replaced by HomeRefreshRunnable on refresh.
     */
    ArrayList<NotificationItem> notifications;
    private SlidingTabLayout tabLayout;
    private ExtendedToolBar toolBar;
    private HomePagerAdapter pagerAdapter;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected String getTitleText() {
        return "Tooltapp";

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Filled here, before onCreateView creates the adapter that reads this list.
        tabs.add(new FeedTab(getResources().getString(R.string.feedtype_all), FeedType.ALL));
        tabs.add(new FeedTab(getResources().getString(R.string.feedtype_news), FeedType.NEWS));
        tabs.add(new FeedTab(getResources().getString(R.string.feedtype_apps), FeedType.APPS));
        tabs.add(new FeedTab(getResources().getString(R.string.feedtype_games), FeedType.GAMES));
    }

    @Override
    public String getTitle() {
        return "Home";
    }

    @Override
    protected int getMenuResId() {
        return R.menu.main;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts true, so every branch except the fallback reports the item as handled, including
        // the sort items whose onFeedOrderSelected result is ignored.
        boolean handled = true;

        // The home item has no branch of its own below, so after closing the panel it also falls
        // through to the superclass handler.
        if (item.getItemId() == android.R.id.home) {
            notificationView.slideOut();
        }

        if (item.getItemId() == R.id.feed_menu_notifications) {


            if (notificationView.isShown()) {
                notificationView.slideOut();
                EventDispatcher.trackScreen("Notifications / Close");
            } else {
                // Opening the panel clears the launcher badge and the stored count, then
                // invalidates the menu. onCreateOptionsMenu then rebuilds the badge from the new
                // count of 0.
                notificationView.slideIn();
                ShortcutBadger.with(getActivity().getApplicationContext()).count(0);
                UserSettings.setNotificationCount(getActivity().getApplicationContext(), 0);
                getActivity().invalidateOptionsMenu();
                EventDispatcher.trackScreen("Notifications / Open");


            }
        } else if (item.getItemId() == R.id.recent_feeds || item.getItemId() == R.id.top_feeds) {
            onFeedOrderSelected(item);
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.feed_menu_search).getActionView();

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        searchView.setQueryHint(getResources().getString(R.string.search_placeholder));
        // Collapsed to an icon until tapped, unlike SearchFragment, which shows the box expanded.
        searchView.setIconifiedByDefault(true);
        searchView.requestFocusFromTouch();

        // Any stored order other than TOP checks the recent item.
        if (UserSettings.feedsOrder == SortOrder.TOP.getValue()) {
            menu.findItem(R.id.top_feeds).setChecked(true);
        } else {
            menu.findItem(R.id.recent_feeds).setChecked(true);
        }

        MenuItem item = menu.findItem(R.id.feed_menu_notifications);
        // The root of the menu_notification layout must be a BadgedItem, or the cast below throws.
        item.setActionView(R.layout.menu_notification);
        final BadgedItem actionView = (BadgedItem) item.getActionView();
        actionView.bindMenuItem(this, item);
        actionView.setBadgeCount(getNotificationCount());


    }

    /**
     * Posts the reload to the UI thread, so it may be called from any thread. The fragment must
     * still be attached, because getActivity() is dereferenced.
     */
    public void refreshNotifications() {

        getActivity().runOnUiThread(new HomeRefreshRunnable(this));
    }

    private int getNotificationCount() {
        return UserSettings.getNotificationCount(getActivity().getApplicationContext());
    }

    /**
     * Always returns false. Choosing the order already in effect returns early with no refresh.
     * Otherwise the item is checked, the order is stored statically and persisted under
     * feedsOrder, each live feed list is reset and two analytics events are sent. Example: with
     * the order at RECENT, tapping top_feeds sets feedsOrder to TOP, logs the label Top, and logs
     * a tab event "<current tab title> / Top". Any other item skips both blocks but still
     * refreshes and tracks.
     */
    public boolean onFeedOrderSelected(MenuItem item) {
        if (item.getItemId() == R.id.top_feeds) {
            if (UserSettings.feedsOrder == SortOrder.TOP.getValue()) {
                return false;
            }
            item.setChecked(true);
            UserSettings.feedsOrder = SortOrder.TOP.getValue();
            UserSettings.putInt(getActivity(), "feedsOrder", SortOrder.TOP.getValue());
        }

        if (item.getItemId() == R.id.recent_feeds) {
            if (UserSettings.feedsOrder == SortOrder.RECENT.getValue()) {
                return false;
            }
            item.setChecked(true);
            UserSettings.feedsOrder = SortOrder.RECENT.getValue();
            UserSettings.putInt(getActivity(), "feedsOrder", SortOrder.RECENT.getValue());
        }

        refreshChildFragments();
        EventDispatcher.trackFeedOrderChange(getOrderLabel());
        trackCurrentTab();

        return false;
    }

    public void refreshChildFragments() {
        // The bound 4 matches the four tabs added in onCreate. Pages not yet created return null
        // and are skipped, and every fragment found is cast to FeedListFragment.
        for (int i = 0; i < 4; i++) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag(pagerAdapter.makeFragmentTag(i));
            if (fragment != null) {
                ((FeedListFragment) fragment).reset();
            }
        }
    }

    @Override
    protected String getDrawerKey() {
        return "home";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
        notificationView = (NotificationView) view.findViewById(R.id.notification_view);
        notifications = TooltappDatabaseHelper.getInstance(getContext()).getAllNotifications();
        notificationView.setup(getChildFragmentManager());
        BaseActivity activity = (BaseActivity) getActivity();
        toolBar = activity.getToolbar();

        viewPager.setClipChildren(false);
        viewPager.setClipToPadding(false);
        // With four tabs, a limit of 4 keeps every page alive once created, so
        // refreshChildFragments can find all of them by tag.
        viewPager.setOffscreenPageLimit(4);

        pagerAdapter = new HomePagerAdapter(this, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setViewPager(viewPager);

        // Registered on the tab strip rather than directly on the pager; the listener logs a tab
        // event on each selection.
        tabLayout.setOnPageChangeListener(new HomePageChangeListener(this));


        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TooltappActivity) getActivity()).getDrawerToggle().setDrawerIndicatorEnabled(true);

        return view;
    }

    /**
     * Builds the label "<current tab title> / Top" or "/ Recent". It needs the viewPager set in
     * onCreateView.
     */
    final void trackCurrentTab() {
        EventDispatcher.trackTabChange(tabs.get(viewPager.getCurrentItem()).getTitle().toString()
                + " / " + getOrderLabel());

    }

    private String getOrderLabel() {
        return UserSettings.feedsOrder == SortOrder.TOP.getValue() ? "Top" : "Recent";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // toolBar comes from onCreateView, which runs before this. Alpha 255 makes its background
        // fully opaque before the tab strip is attached as its bottom view at tab_height pixels.
        toolBar.setBackgroundAlpha(255);
        ((BaseActivity) getActivity()).setTranslucentNavigation(true);
        toolBar.setListener(null);
        toolBar.attachBottomView(getView().findViewById(R.id.sliding_tabs),
                getResources().getDimensionPixelSize(R.dimen.tab_height));

        // Shown only on exactly the second open, and only while learnedToUseNotifications is false.
        if (UserSettings.openCount == 2 && !UserSettings.learnedToUseNotifications) {
            NotificationSettingsDialog notificationSettingsDialog = new NotificationSettingsDialog(getContext());
            notificationSettingsDialog.show();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The navigation bar is translucent in every orientation except landscape.
        super.onConfigurationChanged(newConfig);
        ((BaseActivity) getActivity()).setTranslucentNavigation(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE);
    }


}
