/*
 * Shows a paged grid of feeds for one feed type, with pull-to-refresh and ads mixed in. items
 * holds Feed objects, ads and, for the apps and games lists when the language is "tr", an empty
 * ArrayList at index 0 as a header slot; FeedAdapter draws it and FeedSpanSizeLookup gives headers
 * and placeholders the full row. loadFeeds fetches a page through FeedPageCallback and
 * refreshFeeds pulls through FeedRefreshCallback; both end in onFeedsLoaded, which loads the
 * entries' items and places them through FeedResultCallback. onTap advances page and loads it, and
 * reset starts over from page 1 and offset 0.
 */
package com.zalvatia.tooltapp.View;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvatia.tooltapp.R;
import com.zalvatia.tooltapp.TooltappActivity;
import com.zalvatia.tooltapp.adapter.FeedAdapter;
import com.zalvatia.tooltapp.ads.FacebookAd;
import com.zalvatia.tooltapp.ads.FacebookAdLoader;
import com.zalvatia.tooltapp.analytics.EventDispatcher;
import com.zalvatia.tooltapp.api.FeedApi;
import com.zalvatia.tooltapp.api.FeedEntry;
import com.zalvatia.tooltapp.api.UserSettings;
import com.zalvatia.tooltapp.Helper.DisplayUtils;
import com.zalvatia.tooltapp.Helper.TooltappDatabaseHelper;
import com.zalvatia.tooltapp.listener.TapCallback;
import com.zalvatia.tooltapp.model.Feed;
import com.zalvatia.tooltapp.type.FeedType;
import com.zalvatia.tooltapp.type.LoadMode;

import java.util.ArrayList;

public class FeedListFragment extends BaseFragment implements TapCallback {

    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout refreshLayout;
    protected TextView infoText;
    protected FeedAdapter adapter;
    /**
     * Page number for the next fetch, starting at 1; onTap increments it and reset sets it back.
     */
    int page = 1;
    protected GridLayoutManager layoutManager;
    /**
     * Mixed list behind the adapter: Feed items, ads and the optional header list; getFeeds
     * filters out just the feeds.
     */
    protected ArrayList<Object> items;
    protected int feedType;
    protected String categoryName;
    // save offset for refreshes
    int offset = 0;

    public static FeedListFragment newInstance(FeedType feedType, String categoryName) {
        Bundle args = new Bundle();
        args.putInt("feed_type", feedType.getValue());
        args.putString("feed_category_name", categoryName);
        FeedListFragment fragment = new FeedListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TooltappActivity activity = (TooltappActivity) getActivity();
        View rootView = inflater.inflate(R.layout.fragment_feed,
                container, false);

        Bundle args = getArguments();
        if (args != null) {
            feedType = args.getInt("feed_type");
            categoryName = args.getString("feed_category_name");

            // prevent duplicated items
            if (items == null) {
                // When the view is rebuilt on the same instance, the existing list is kept and
                // handed to the new adapter.
                items = new ArrayList<>();
                addHeaderPlaceholder();
            }

            float density = getResources().getDisplayMetrics().density;
            int topOffset = (int) getResources().getDimension(R.dimen.recycler_padding);
            // Places the refresh spinner relative to the recycler's top padding using 50 and 64
            // scaled by density; with density 2 and padding 200 px, start is 100 and end 228.
            int progressViewStart = topOffset - (int) (density * 50);
            int progressViewEnd = progressViewStart + (int) (density * 64);

            infoText = (TextView) rootView.findViewById(R.id.feed_info_text);
            refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.SwipeRefreshContainer);
            refreshLayout.setProgressViewOffset(false, progressViewStart, progressViewEnd);
            // A pull gesture calls refreshFeeds.
            refreshLayout.setOnRefreshListener(
                    new FeedListRefreshListener(this));
            recyclerView = (RecyclerView) rootView.findViewById(R.id.feed_list);
            recyclerView.setHasFixedSize(true);

            // Padding and the grid are set before the adapter is attached; onConfigurationChanged
            // repeats both.
            updateBottomPadding();
            setupGridLayout();

            adapter = new FeedAdapter(items, this);
            recyclerView.setAdapter(adapter);
            recyclerView.setOnScrollListener(new FeedScrollListener(this, activity));

            // if no items present, should load more
            int headerSpace = 0;
            // headerSpace is the number of non-feed entries at the top, 1 when the header slot
            // exists; items being exactly that size means nothing has been loaded yet.
            if (isAppsOrGamesInTurkey()) {
                headerSpace = 1;
            }
            if (items.size() == headerSpace) {
                // Shows the loading state and fetches, tracked under the current page number; a
                // rebuilt view that already has items makes no fetch.
                adapter.setLoading(true);
                loadFeeds();

                String screenName = "Page - " + String.valueOf(page);
                EventDispatcher.trackEvent("Feed List", categoryName, screenName);
            }

        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        notifyAdapterChanged();
        updateBottomPadding();
    }

    public void loadFeeds() {
        // offset stays 0 until FeedPageCallback stores the value returned with page 1; later pages
        // then send that value.
        FeedApi.fetchFeeds(feedType, offset, page, new FeedPageCallback(this));
    }

    void refreshFeeds() {
        // With only the header slot present, a refresh is a normal first load; otherwise it pulls
        // with the current offset and page through FeedRefreshCallback, which replaces offset.
        int headerSpace = 0;
        if (isAppsOrGamesInTurkey()) {
            headerSpace = 1;
        }
        if (items.size() == headerSpace) {
            loadFeeds();
        } else {
            FeedApi.pullFeeds(feedType, offset, page, new FeedRefreshCallback(this));
        }
    }

    protected void onFeedsLoaded(ArrayList<FeedEntry> entries, LoadMode mode) {
        // An empty result ends the load: a GET turns off the adapter's loading state and redraws,
        // a refresh just stops the spinner.
        if (entries.size() == 0) {
            if (mode == LoadMode.GET) {
                adapter.setLoading(false);
                notifyAdapterChanged();
            } else {
                refreshLayout.setRefreshing(false);
            }

            return;
        }

        TooltappDatabaseHelper dbHelper = TooltappDatabaseHelper.getInstance(getContext());
        // Non-empty entries are loaded with the database helper, and FeedResultCallback then
        // places them and any ads into items.
        FeedApi.loadFeedItems(entries, dbHelper, new FeedResultCallback(this, mode));
    }

    /**
     * index is the feed count after an item was added and count the batch size; on refresh the
     * index is counted back from count. With 2 grid columns the period is 6, so indexes 7 and 13
     * return true; a refresh with count 12 and index 5 gives 7, also true.
     */
    final boolean shouldInsertAd(int index, LoadMode mode, int count) {
        if (mode == LoadMode.REFRESH) {
            index = count - index;
        }

        // On the first app open, indexes below 5 get an ad only at 4, so index 1 gets none.
        if (UserSettings.openCount == 1 && index < 5) {
            return index == 4;
        }

        // one ad after every (grid columns * 3) feeds
        return (index - 1) % (getResources().getInteger(R.integer.number_of_grids) * 3) == 0;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        TooltappActivity activity = (TooltappActivity) getActivity();
        // After a configuration change the toolbar is shown at once and the grid is rebuilt with
        // the column count for the new configuration.
        activity.getToolbar().animateShow(0);
        setupGridLayout();
        updateBottomPadding();
    }

    protected void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }

    private void setupGridLayout() {
        // The column count comes from resources and is passed to the span lookup too, so header
        // and placeholder cells fill exactly one row.
        int columns = getResources().getInteger(R.integer.number_of_grids);
        layoutManager = new GridLayoutManager(getActivity(), columns);
        layoutManager.setSpanSizeLookup(new FeedSpanSizeLookup(this, columns));
        recyclerView.setLayoutManager(layoutManager);
    }

    private void updateBottomPadding() {
        if (recyclerView != null) {
            // Only the bottom padding is replaced, with DisplayUtils.getBottomPadding; nothing
            // happens before the recycler exists.
            int paddingBottom = DisplayUtils.getBottomPadding(getActivity());

            recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(),
                    recyclerView.getPaddingRight(), paddingBottom);
        }
    }

    @Override
    public void onTap() {
        // The page is advanced before tracking and fetching, so the first tap requests page 2.
        page += 1;

        String screenName = "Page - " + String.valueOf(page);
        EventDispatcher.trackEvent("Feed List", categoryName, screenName);

        loadFeeds();
    }

    public ArrayList<Feed> getFeeds() {
        ArrayList<Feed> feeds = new ArrayList<>();

        // Skips nulls, ads and the header list, keeping Feed objects in list order;
        // FeedResultCallback counts these to decide on ads.
        for (Object item : items) {
            if (item == null || item instanceof FacebookAd) {
                continue;
            }

            if (item instanceof Feed) {
                feeds.add((Feed) item);
            }
        }

        return feeds;
    }

    public Integer getFeedType() {
        return feedType;
    }

    public Integer getOffset() {
        return offset;
    }

    /**
     * Clearing the list and re-adding the header slot makes the first-load checks see an empty
     * list again.
     */
    public void reset() {
        offset = 0;
        page = 1;
        items.clear();
        addHeaderPlaceholder();
        adapter.setLoading(true);
        adapter.notifyDataSetChanged();
        loadFeeds();
    }

    FacebookAd fetchAd() {
        FacebookAd ad = null;

        try {
            // Any exception from the ad loader is printed and turned into null, which
            // FeedResultCallback treats as no ad.
            ad = FacebookAdLoader.getInstance(getContext()).pollAd();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ad;
    }

    // Only used for the apps and games lists when the language is Turkish
    protected void addHeaderPlaceholder() {
        if (isAppsOrGamesInTurkey()) {
            // An empty ArrayList marks the header slot; FeedSpanSizeLookup gives any ArrayList
            // entry the full row.
            items.add(new ArrayList<>());
        }
    }

    // An extra header space is added if the language is Turkish
    // and the list is either the apps or the games list
    protected boolean isAppsOrGamesInTurkey() {
        // feedType must already be set and UserSettings.lastLanguage non-null, since equals is
        // called on it; the result decides whether index 0 of items is the header slot.
        return UserSettings.lastLanguage.equals("tr") &&
                (feedType == FeedType.APPS.getValue() || feedType == FeedType.GAMES.getValue());
    }
}
