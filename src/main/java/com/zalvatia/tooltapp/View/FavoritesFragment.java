/*
 * Feed list limited to the entries stored as favorites. loadFeeds passes the favorites from
 * TooltappDatabaseHelper to FeedApi with a FavoritesCallback, which adds the loaded items and
 * calls onFavoritesLoaded. That call stops the loading state and refreshes the adapter. If no
 * items exist, it swaps the list for an explanatory text. The refresh layout is disabled, so
 * loading happens only through loadFeeds.
 */
package com.zalvatia.tooltapp.View;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvatia.tooltapp.Helper.DisplayUtils;
import com.zalvatia.tooltapp.Helper.TooltappDatabaseHelper;
import com.zalvatia.tooltapp.R;
import com.zalvatia.tooltapp.TooltappActivity;
import com.zalvatia.tooltapp.api.FeedApi;

public class FavoritesFragment extends FeedListFragment {

    public static FavoritesFragment newInstance() {
        FavoritesFragment fragment = new FavoritesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getMenuResId() {
        return R.menu.main_justmenu;
    }


    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.my_favorites);
    }

    @Override
    protected String getDrawerKey() {
        return "favorites";
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = super.onCreateView(inflater, container, savedInstanceState);
        refreshLayout.setEnabled(false);
        // Top padding equals the toolbar height; the float dimension is truncated to whole pixels.
        recyclerView.setPadding(0, (int) getResources().getDimension(R.dimen.toolbar_height), 0, 0);
        this.feedType = -1;
        ((TooltappActivity) getActivity()).getDrawerToggle().setDrawerIndicatorEnabled(true);
        return rootView;
    }

    protected void showEmptyInfo() {
        // Only an empty list switches views; otherwise the list stays visible.
        if (items.size() == 0) {
            infoText.setText(getEmptyInfoText());
            // Side padding is 10 raw pixels, not density-scaled; the bottom padding clears the
            // display's bottom inset.
            infoText.setPadding(10,
                    (int) getResources().getDimension(R.dimen.recycler_padding), 10, DisplayUtils.getBottomInset(getActivity()));
            infoText.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    protected String getEmptyInfoText() {
        return getResources().getString(R.string.favorites_info_text);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TooltappActivity) getActivity()).getToolbar().setBackgroundAlpha(255);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Translucent navigation is requested only in portrait; setTranslucentNavigation would
        // also clear it in landscape on its own.
        super.onConfigurationChanged(newConfig);
        ((BaseActivity) getActivity()).setTranslucentNavigation(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public void loadFeeds() {
        TooltappDatabaseHelper db = TooltappDatabaseHelper.getInstance(getContext());
        // The result comes back through FavoritesCallback, on success or failure alike.
        FeedApi.loadFeedItems(db.getFavoriteFeeds(), db, new FavoritesCallback(this));
    }

    final void onFavoritesLoaded() {
        // Clears loading before the refresh and checks for emptiness last, once items has its
        // final contents.
        adapter.setLoading(false);
        notifyAdapterChanged();
        showEmptyInfo();
    }


}
