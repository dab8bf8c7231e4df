/*
 * Submits queries through the toolbar's SearchView in a started TooltappActivity and follows the
 * SearchFragment that replaces home in frame_container. submit() expands the field, sets the query
 * with submit on and runs the clock. awaitTitles waits until feeds are present and the adapter's
 * trailing placeholder row is gone, then checks that the first drawn title matches the first feed.
 * Results come from the ReplacementServer started in setUp.
 */
package com.zalvatia.tooltapp;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvatia.tooltapp.View.SearchFragment;
import com.zalvatia.tooltapp.adapter.FeedAdapter;
import com.zalvatia.tooltapp.model.Feed;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * A query typed into the toolbar's search field and submitted.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private TooltappActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        Host.startServer();
        // Opens home and runs 500 ms so its first loads settle before anything is typed.
        activity = Robolectric.buildActivity(TooltappActivity.class).setup().get();
        Host.run(500);
    }

    @After
    public void tearDown() {
        Host.stopServer();
    }

    /**
     * Home's search opens the search screen with the server's matches; a second query from the
     * search screen's own field reruns there, and one that matches nothing shows the empty text.
     */
    @Test
    public void searchShowsMatchesOrTheEmptyText() throws Exception {
        // The first query from home switches the screen to SearchFragment.
        submit("battery");
        SearchFragment search = awaitSearch();
        assertEquals(List.of("How to save battery on long trips", "Step counters that respect your battery",
                "Battery apps that actually help"), awaitTitles(search));

        // A query from the search screen's own field reruns in the same fragment instead of
        // opening a new one.
        submit("weather apps");
        assertEquals(search, screen());
        assertEquals(List.of("Weather apps compared"), awaitTitles(search));

        // With no matches the info text shows the no-result string and the refresh container is
        // hidden.
        submit("submarine");
        TextView info = (TextView) search.getView().findViewById(R.id.feed_info_text);
        Host.until(() -> info.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals(activity.getString(R.string.search_no_result), info.getText().toString());
        assertEquals(View.GONE, search.getView().findViewById(R.id.SwipeRefreshContainer).getVisibility());
    }

    /**
     * Fewer than 3 characters after trimming only show a toast; a query the server refuses ends
     * the loading row without the empty text.
     */
    @Test
    public void shortOrRefusedQueries() throws Exception {
        Fragment home = screen();
        // " ab " trims to "ab", two characters and under the limit of 3, so only the toast appears
        // and home stays.
        submit(" ab ");
        Host.run(300);
        assertEquals(activity.getString(R.string.search_query_limit_text), ShadowToast.getTextOfLatestToast());
        assertEquals(home, screen());

        // The server refuses this query: the list ends empty and the info text stays GONE.
        submit("?!*");
        SearchFragment search = awaitSearch();
        RecyclerView list = (RecyclerView) search.getView().findViewById(R.id.feed_list);
        Host.until(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, search.getView().findViewById(R.id.feed_info_text).getVisibility());
    }

    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private void submit(String query) throws InterruptedException {
        SearchView field = (SearchView) activity.getToolbar().getMenu().findItem(R.id.feed_menu_search).getActionView();
        // Expanding the field first makes setQuery with submit true reach the query listener.
        field.setIconified(false);
        field.setQuery(query, true);
        Host.run(200);
    }

    private SearchFragment awaitSearch() throws InterruptedException {
        Host.until(() -> screen() instanceof SearchFragment);
        return (SearchFragment) screen();
    }

    /**
     * Titles of the feeds on the list once its loading row is gone; the first one is drawn.
     */
    private List<String> awaitTitles(SearchFragment search) throws InterruptedException {
        // Waits for feeds and for the trailing placeholder to be gone; the assert then reports
        // failure if the wait ended without that.
        Host.until(() -> !search.getFeeds().isEmpty() && !loading(search));
        assertFalse(loading(search));
        List<String> titles = new ArrayList<>();
        for (Feed feed : search.getFeeds()) {
            titles.add(feed.getTitle());
        }
        List<String> shown = new ArrayList<>();
        collectTitles(search.getView(), shown);
        // Shown titles are collected in layout order, so the first one must be the first feed's.
        assertEquals(titles.get(0), shown.get(0));
        return titles;
    }

    private static boolean loading(SearchFragment search) {
        FeedAdapter adapter = (FeedAdapter) ((RecyclerView) search.getView().findViewById(R.id.feed_list)).getAdapter();
        // Loading means the adapter's last item is a placeholder; an empty adapter is not loading.
        return adapter.getItemCount() > 0 && adapter.isPlaceholder(adapter.getItemCount() - 1);
    }

    private static void collectTitles(View view, List<String> titles) {
        // Only visible title views are taken, and a matching view ends that branch of the walk.
        if (view.getId() == R.id.feed_item_title && view.isShown()) {
            titles.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTitles(((ViewGroup) view).getChildAt(i), titles);
            }
        }
    }
}
