/*
 * Shows feed search results by reusing FavoritesFragment's list, info text and refresh layout. The
 * query arrives in the arguments under query_string and is read when the view is created. It
 * pre-fills an expanded search box and is passed with a ListLoadCallback to FeedApi.searchFeeds
 * when feeds load. searchFor replaces the query and reloads in place, without creating a new
 * fragment.
 */
package com.zalvatia.tooltapp.View;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvatia.tooltapp.R;
import com.zalvatia.tooltapp.TooltappActivity;
import com.zalvatia.tooltapp.analytics.EventDispatcher;
import com.zalvatia.tooltapp.api.FeedApi;
import com.zalvatia.tooltapp.listener.SearchQueryListener;

public class SearchFragment extends FavoritesFragment {
    private String query;

    /**
     * Keeping the query in the arguments lets it survive the framework recreating the fragment.
     */
    public static SearchFragment newInstance(String query) {
        Bundle arg = new Bundle();
        arg.putString("query_string", query);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(arg);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();

        EventDispatcher.trackScreen("Search");
        // Without arguments, query keeps its previous value, which is null on a new instance, and
        // that value is passed on to searchFeeds and setQuery unchanged.
        if (args != null) {
            query = args.getString("query_string");
        }

        ((TooltappActivity) getActivity()).getDrawerToggle().setDrawerIndicatorEnabled(false);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getMenuResId() {
        return R.menu.search_view_menu;
    }

    @Override
    public String getTitle() {
        return "Search";
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.feed_menu_search).getActionView();

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        searchView.setQueryHint(getResources().getString(R.string.search_placeholder));
        // Expanded so the current query stays visible. setQuery fills the box without submitting,
        // so no new search starts here.
        searchView.setIconifiedByDefault(false);
        searchView.setQuery(query, false);
    }

    @Override
    protected String getTitleText() {
        return "Arama";
    }

    @Override
    protected String getDrawerKey() {
        return "none";
    }

    @Override
    protected String getEmptyInfoText() {
        return getResources().getString(R.string.search_no_result);
    }

    @Override
    public void loadFeeds() {
        FeedApi.searchFeeds(query, new ListLoadCallback(this));
    }

    /**
     * Needs the view to exist. Old results are cleared, and the adapter is set to loading and
     * notified before loadFeeds, so stale items are gone before the new request starts. The
     * keyboard is hidden last.
     */
    public void searchFor(String query) {
        this.query = query;
        infoText.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        items.clear();
        adapter.setLoading(true);
        notifyAdapterChanged();
        loadFeeds();
        ((BaseActivity)getActivity()).hideKeyboard();
    }


}
