/*
 * Shows a swipeable ViewPager of feed pages, one per id in feedIds, opening at the id the caller
 * picked. newInstance stores only the feeds' ids in the arguments, and a TabPagerAdapter given
 * this fragment builds the pages while FeedDetailPageListener keeps currentPosition in step with
 * swipes. When loadMoreFeeds is called it fetches the next page of entries through
 * FeedDetailCallback; loadFeedDetails then loads their items through FeedIdCallback, which appends
 * the new ids to feedIds and calls refreshAdapter. The favorite and share menu actions and the
 * multiple-products calls are all forwarded to the page fragment at the pager's current item.
 */
package com.zalvatia.tooltapp.View;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.zalvatia.tooltapp.R;
import com.zalvatia.tooltapp.Helper.IdCollector;
import com.zalvatia.tooltapp.Helper.TooltappDatabaseHelper;
import com.zalvatia.tooltapp.Toolbar.ExtendedToolBar;
import com.zalvatia.tooltapp.TooltappActivity;
import com.zalvatia.tooltapp.adapter.TabPagerAdapter;
import com.zalvatia.tooltapp.api.DeviceApi;
import com.zalvatia.tooltapp.api.FeedApi;
import com.zalvatia.tooltapp.api.FeedEntry;
import com.zalvatia.tooltapp.api.UserSettings;
import com.zalvatia.tooltapp.model.Feed;
import com.zalvatia.tooltapp.View.tutorial.FeedTutorialDialog;

import java.util.ArrayList;

public class FeedDetailFragment extends BaseFragment {

    /**
     * Ids of the feeds shown, in page order, so a page's pager position is its index here;
     * FeedIdCallback appends to it and loadMoreFeeds derives the next page number from its size.
     */
    public ArrayList<Integer> feedIds;
    /**
     * Index of the page last selected; set when the view is built and updated by
     * FeedDetailPageListener, which compares each new position against it to tell the swipe
     * direction.
     */
    int currentPosition;
    private TabPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Category read from the arguments; a value of -1 makes both loadMoreFeeds and loadFeedDetails
     * do nothing.
     */
    private Integer feedCategory;
    /**
     * Passed unchanged to FeedApi.fetchFeeds when more feeds are requested.
     */
    private int feedDate;

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    protected String getDrawerKey() {
        return "none";
    }

    /**
     * @param feedId       - Id of specific feed to be loaded in viewpager
     * @param feedCategory
     * @param feedDate
     * @param feeds        - List of feeds in viewpager
     * @return a new instance of FeedDetailFragment
     */
    public static FeedDetailFragment newInstance(Integer feedId, Integer feedCategory, Integer feedDate, ArrayList<Feed> feeds) {
        // putInt unboxes each Integer, so feedId, feedCategory and feedDate must all be non-null;
        // only the feeds' ids are kept, via IdCollector.extractIds, and pages are rebuilt from
        // those ids.
        Bundle args = new Bundle();
        args.putInt("feed_id", feedId);
        args.putInt("feed_category", feedCategory);
        args.putInt("feed_date", feedDate);
        args.putIntegerArrayList("feed_list", IdCollector.extractIds(feeds));

        FeedDetailFragment fragment = new FeedDetailFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getMenuResId() {
        return R.menu.feed_menu;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feed_detail, container, false);
        Bundle args = getArguments();

        // newInstance always sets arguments; without them the pager, adapter and feedIds stay
        // unset and the view is returned empty.
        if (args != null) {
            int fid = args.getInt("feed_id");
            feedIds = args.getIntegerArrayList("feed_list");
            feedCategory = args.getInt("feed_category");
            feedDate = args.getInt("feed_date");

            // Initialize viewpager
            viewPager = (ViewPager) rootView.findViewById(R.id.detail_view_pager);
            // Pages may draw outside their bounds and into the padding, and one page on each side
            // of the current one is kept alive off screen.
            viewPager.setClipChildren(false);
            viewPager.setClipToPadding(false);
            viewPager.setOffscreenPageLimit(1);

            pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), this);

            // record current position of current feed item

            currentPosition = feedIds.indexOf(fid);
            // The adapter has to be set before setCurrentItem, since the pager has no pages to
            // move to until then; indexOf gives -1 if the chosen id is not in the list.
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(currentPosition);

            // viewpager page change event
            viewPager.setOnPageChangeListener(new FeedDetailPageListener(this));

            // Turns off the drawer indicator while the detail pages show; the cast requires the
            // host to be a TooltappActivity.
            TooltappActivity activity = (TooltappActivity) getActivity();
            activity.getDrawerToggle().setDrawerIndicatorEnabled(false);
        }

        return rootView;
    }

    public void refreshPage(int position) {
        // refresh a specific page

        try {
            // Builds the tag in the form "android:switcher:<pager id>:<position>" used by the
            // support FragmentPagerAdapter, so the page is found only if the adapter tagged it
            // that way; any exception is printed and swallowed.
            String tag = "android:switcher:" + viewPager.getId() + ":" + position;
            Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
            getChildFragmentManager().beginTransaction()
                    .remove(fragment)
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts the activity's shared toolbar fully transparent with no bottom view, and turns
        // off translucent navigation on the host.
        BaseActivity activity = (BaseActivity) getActivity();
        final ExtendedToolBar toolbar = activity.getToolbar();

        // set initial toolbar background alpha to 0
        toolbar.setBackgroundAlpha(0);
        toolbar.attachBottomView(null, 0);
        ((TooltappActivity) getActivity()).setTranslucentNavigation(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removes any listener left on the activity's shared toolbar when this fragment detaches.
        BaseActivity activity = (BaseActivity) getActivity();
        ExtendedToolBar toolbar = activity.getToolbar();
        toolbar.setListener(null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        BaseActivity activity = (BaseActivity) getActivity();
        ExtendedToolBar toolbar = activity.getToolbar();
        ActionBar actionBar = activity.getSupportActionBar();
        // Hides the custom view and the title on the action bar while this fragment's menu is in
        // use.
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        // try to set favorite icon
        FeedItemFragment currentItem = currentPageFragment();
        // The null check covers a current page the adapter has not produced yet, and the icon is
        // only set for a page that is visible to the user.
        if (currentItem != null && currentItem.getUserVisibleHint()) {
            currentPageFragment().updateFavoriteMenu();
        }

        // show the favorite tutorial if the user has not learned the favorite feature yet
        if (!UserSettings.learnedToLikeAndFavFeed && DeviceApi.deviceName != null && !DeviceApi.deviceName.equals("")) {
            // The tutorial is shown only while the user has not learned the like and favorite
            // features and a non-empty device name is known; it is attached to the toolbar and its
            // menu.
            FeedTutorialDialog dialog = new FeedTutorialDialog(getActivity());
            dialog.addLayoutListener(toolbar,
                    toolbar.getMenu());
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both actions work on the page at the pager's current item; the item still goes to the
        // superclass, whose result is returned.
        if (item.getItemId() == R.id.feed_menu_favorite) {
            currentPageFragment().toggleFavorite(item);
        }

        if (item.getItemId() == R.id.feed_menu_item_share) {
            currentPageFragment().shareFeed();
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Called by FeedIdCallback after ids are appended, so the pager picks up the added pages.
     */
    public void refreshAdapter() {
        viewPager.getAdapter().notifyDataSetChanged();
    }

    /**
     * callback to load more feeds inside the viewpager
     */
    public void loadMoreFeeds() {
        // hits api only if every loaded page is full and a category is set
        if (feedIds.size() % 12 == 0 && feedCategory != -1) {
            // Integer division, so 24 ids request page 3; 30 ids fail
            // the check above and fetch nothing; an empty list requests page 1.
            int page = feedIds.size() / 12 + 1;
            // The result reaches loadFeedDetails through FeedDetailCallback.
            FeedApi.fetchFeeds(feedCategory, feedDate, page, new FeedDetailCallback(this));
        }
    }

    /**
     * load feed details to show inside the viewpager after getting valid data
     *
     * @param items - list of feedentries available
     */
    void loadFeedDetails(ArrayList<FeedEntry> items) {
        // An empty result or a -1 category ends the chain here, leaving feedIds and the pager
        // unchanged.
        if (items.size() != 0 && feedCategory != -1) {
            TooltappDatabaseHelper dbHelper = TooltappDatabaseHelper.getInstance(getContext());
            // FeedIdCallback receives the loaded items and appends their feed ids in order.
            FeedApi.loadFeedItems(items, dbHelper, new FeedIdCallback(this));
        }
    }

    public boolean isMultipleProductsShowing() {
        return currentPageFragment().isMultipleProductsShowing();
    }

    /**
     * Closes the multiple-products view on the current page.
     */
    public void closeMultipleProducts() {
        currentPageFragment().closeMultipleProducts();
    }


    private FeedItemFragment currentPageFragment() {
        // Asks the adapter for the fragment at the pager's current index; every menu and
        // multiple-products call in this class goes through here.
        return pagerAdapter.fragmentAt(viewPager.getCurrentItem());
    }
}
