/*
 * Handles SearchView submissions for a BaseFragment. A query shorter than three characters after
 * trimming only shows a toast. A longer query is tracked first, then either run in the current
 * SearchFragment or opened in a new SearchFragment through FragmentSwitcher.
 */
package com.zalvatia.tooltapp.listener;

import android.widget.Toast;

import android.support.v7.widget.SearchView;

import com.zalvatia.tooltapp.Helper.FragmentSwitcher;
import com.zalvatia.tooltapp.R;
import com.zalvatia.tooltapp.View.BaseActivity;
import com.zalvatia.tooltapp.View.BaseFragment;
import com.zalvatia.tooltapp.View.SearchFragment;
import com.zalvatia.tooltapp.analytics.EventDispatcher;

public class SearchQueryListener implements SearchView.OnQueryTextListener {

    private BaseFragment owner;

    public SearchQueryListener(BaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        boolean handled = false;
        query = query.trim();

        // For example, '  ab ' trims to 'ab', two characters, so it is rejected; returning false
        // then lets the SearchView run its default submit handling.
        if (query.length() < 3) {
            Toast.makeText(owner.getActivity(), owner.getResources().getString(R.string.search_query_limit_text), Toast.LENGTH_SHORT).show();
        } else {
            // track event
            EventDispatcher.trackFeedSearch(query);

            if (owner instanceof SearchFragment) {
                ((SearchFragment) owner).searchFor(query);
            } else {
                // This cast requires the owner's activity to be a BaseActivity, or it throws
                // ClassCastException.
                BaseActivity activity = (BaseActivity) owner.getActivity();
                FragmentSwitcher.replaceFragment(activity, SearchFragment.newInstance(query));
            }

            handled = true;
        }

        return handled;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves text changes to the SearchView's default handling; only
        // submissions start a search.
        return false;
    }
}
