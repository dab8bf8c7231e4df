/*
 * Drives the app's main activity under Robolectric against the ReplacementServer that setUp starts
 * for each test, then reads back what a user would see in the home tabs and the favourites screen.
 * The static helpers find a home tab's FeedListFragment by its feed type and turn its RecyclerView
 * into a space-separated string, so one assertEquals can check a whole list, ads and extra rows
 * included. Tests must call open() or Host.launch() first, because the instance tab(int) reads the
 * activity field those set. Every wait goes through Host.await, which advances the main looper
 * while network answers arrive in real time.
 */
package com.zalvatia.tooltapp;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvatia.tooltapp.Helper.TooltappDatabaseHelper;
import com.zalvatia.tooltapp.View.FavoritesFragment;
import com.zalvatia.tooltapp.View.FeedDetailFragment;
import com.zalvatia.tooltapp.View.FeedItem.FeedItemAdView;
import com.zalvatia.tooltapp.View.FeedListFragment;
import com.zalvatia.tooltapp.ads.FacebookAd;
import com.zalvatia.tooltapp.api.TamindirFeedService;
import com.zalvatia.tooltapp.api.UserSettings;
import com.zalvatia.tooltapp.model.Feed;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The feed lists of the home tabs and of the favourites against the replacement server. Rows read as feed ids, "ad", "apps" for the apps strip and
 * "..." for the loading row.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedListTest {

    /**
     * Feed ids of All's first and second page in the default order, twelve per page. The paging
     * test joins them with one space so they match the output of ids() for both pages at once.
     */
    static final String ALL_TOP = "110 301 104 203 307 109 207 101 305 114 205 107";
    static final String ALL_TOP_2 = "214 310 201 302 209 314 106 211 113 202 308 102";

    /**
     * Assigned by each test from open() or Host.launch(); tab(int) reads it, so it must be set
     * before any tab lookup.
     */
    TooltappActivity activity;

    /**
     * reset must run before startServer: it clears static singletons and sets a crash endpoint,
     * and startServer then overwrites that endpoint and the system properties the app reads for
     * its server addresses.
     */
    @Before
    public void setUp() throws Exception {
        Host.reset();
        Host.startServer();
    }

    /**
     * Stops the server started in setUp, so each test runs against a server of its own.
     */
    @After
    public void tearDown() {
        Host.stopServer();
    }

    /**
     * Opens the main screen of a device that was identified on an earlier run, on the carrier
     * "Turkcell", and waits for the first page of each tab.
     */
    static TooltappActivity open() throws InterruptedException {
        // The stored device name and the telephony carrier name are seeded before the activity is
        // built; later assertions expect them inside feed titles.
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("DEVICE_DATA", 0).edit().putString("deviceName", "Robolectric").commit();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Turkcell");
        // the user touches the screen, so list scrolls move no focus
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // setup() takes the activity through create, start and resume, so the tabs begin loading
        // right away.
        TooltappActivity activity = Robolectric.buildActivity(TooltappActivity.class).setup().get();
        // Types 0 to 3 are the four home tabs. Each one loads its first page independently, so
        // each is awaited, and 12 is one full page.
        for (int type = 0; type < 4; type++) {
            FeedListFragment tab = tab(activity, type);
            Host.await("the first page of home tab " + type, () -> tab.getFeeds().size() == 12);
        }
        return activity;
    }

    /**
     * Searches the children of the fragment in frame_container. Throwing AssertionError with the
     * type, rather than returning null, turns a missing tab into a readable test failure.
     */
    static FeedListFragment tab(TooltappActivity activity, int type) {
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (fragment instanceof FeedListFragment && ((FeedListFragment) fragment).getFeedType() == type) {
                return (FeedListFragment) fragment;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    FeedListFragment tab(int type) {
        return tab(activity, type);
    }

    /**
     * Needs the fragment's view to exist; before the view is created, getView() is null and this
     * throws.
     */
    static RecyclerView list(Fragment fragment) {
        return (RecyclerView) fragment.getView().findViewById(R.id.feed_list);
    }

    /**
     * Feed rows have view type 0 and take the next entry of getFeeds(), tracked by the separate
     * counter feed, because ad, apps and loading rows hold positions without a feed. Types 1 to 3
     * index the array, whose slot 0 is never used. Example: view types 0, 2, 0 give "110 ad 301"
     * while feed only goes from 0 to 2.
     */
    static String rows(FeedListFragment fragment) {
        RecyclerView list = list(fragment);
        StringBuilder rows = new StringBuilder();
        int feed = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            int type = list.getAdapter().getItemViewType(i);
            rows.append(i == 0 ? "" : " ").append(type == 0 ? String.valueOf(fragment.getFeeds().get(feed++).getFeedId())
                    : new String[]{"", "...", "ad", "apps"}[type]);
        }
        return rows.toString();
    }

    /**
     * Lists only the loaded feeds, so order can be compared without ads or extra rows getting in
     * the way.
     */
    static String ids(FeedListFragment fragment) {
        StringBuilder ids = new StringBuilder();
        for (Feed feed : fragment.getFeeds()) {
            ids.append(ids.length() == 0 ? "" : " ").append(feed.getFeedId());
        }
        return ids.toString();
    }

    /**
     * The adapter position is the feed id's index among the tokens of rows(). Example: in "110 ad
     * 301", feed 301 is at position 2.
     */
    static View card(FeedListFragment fragment, int feedId) throws InterruptedException {
        return row(list(fragment), java.util.Arrays.asList(rows(fragment).split(" ")).indexOf(String.valueOf(feedId)));
    }

    /**
     * scrollToPosition only requests a layout, and the holder exists only after the looper runs
     * that layout pass, hence the wait before reading it.
     */
    static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        Host.await("row " + position + " of the list", () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Casts without checking, so an id that is not a TextView throws ClassCastException.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The user pulls the list down: the layout shows its spinner and calls its refresh listener
     * (Robolectric does not run the spinner's view animation at whose end the layout calls it).
     */
    static void pull(FeedListFragment fragment) throws Exception {
        // Reading the private field mListener ties this helper to that field name in the support
        // library; without it, getDeclaredField throws NoSuchFieldException.
        SwipeRefreshLayout layout = (SwipeRefreshLayout) fragment.getView().findViewById(R.id.SwipeRefreshContainer);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is set first so the layout is in the state a real pull leaves it in. The wait
        // then ends when the fragment's reload sets refreshing back to false.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        Host.await("the pull to end", () -> !layout.isRefreshing());
    }

    @Test
    public void tabsShowTheServersFeedsAsCardsAndCacheThem() throws Exception {
        // All's last row is the loading row because the page came back full.
        activity = open();

        // an ad after every third feed, from the first on; a full page keeps the loading row
        assertEquals("110 ad 301 104 203 ad 307 109 207 ad 101 305 114 ad 205 107 ...", rows(tab(0)));
        // The other tabs each show only their own feed group: News the 1xx ids, tab 2 the 2xx and
        // tab 3 the 3xx. All mixes all three.
        assertEquals("110 104 109 101 114 107 106 113 102 111 103 108", ids(tab(1)));
        assertEquals("203 207 205 214 201 209 211 202 208 213 204 206", ids(tab(2)));
        assertEquals("301 307 305 310 302 314 308 312 303 304 311 313", ids(tab(3)));

        View card = row(list(tab(0)), 0);
        assertEquals("Mobile racing finals draw a record crowd", text(card, R.id.feed_item_title));
        assertEquals("Play Corner", text(card, R.id.feed_item_source_name));
        // The age is computed from the server's feed time relative to now by TimeAgoFormatter, the
        // class whose boundaries FeedRulesTest checks.
        assertEquals("1 day ago", text(card, R.id.feed_item_time));
        // The product action is shown for a feed that has products; the news card at 190 shows the
        // GONE case.
        assertEquals(View.VISIBLE, card.findViewById(R.id.feed_action_product_action).getVisibility());
        View ad = row(list(tab(0)), 1);
        assertEquals("Stand-in ad text", text(ad, R.id.feed_item_title));
        assertEquals("Sponsored", text(ad, R.id.feed_item_source_name));
        assertEquals("Install", text(ad, R.id.ad_call_to_action));
        // bound again to another ad, as a recycled card is, it shows that ad's AdChoices
        FacebookAd other = new FacebookAd();
        other.setAdRequest(new NativeAd(activity, "placement"));
        other.loadDetail();
        ((FeedItemAdView) ad).setData(other);
        ((FeedItemAdView) ad).reset();
        // The nativeAd of every AdChoicesView in the time container is collected through its
        // private field. Comparing with a one-element list also proves the earlier ad's view was
        // removed and not left beside the new one.
        ViewGroup time = ad.findViewById(R.id.feed_item_time_container);
        List<Object> choices = new ArrayList<>();
        Field nativeAd = AdChoicesView.class.getDeclaredField("nativeAd");
        nativeAd.setAccessible(true);
        for (int i = 0; i < time.getChildCount(); i++) {
            if (time.getChildAt(i) instanceof AdChoicesView) {
                choices.add(nativeAd.get(time.getChildAt(i)));
            }
        }
        assertEquals(List.of(other.getAdRequest()), choices);

        // a news feed without products, with the device's name and carrier in its title
        View news = card(tab(1), 101);
        assertEquals("New system update rolls out for Robolectric", text(news, R.id.feed_item_title));
        assertEquals(View.GONE, news.findViewById(R.id.feed_action_product_action).getVisibility());
        assertEquals("Turkcell subscribers get double data this weekend", text(card(tab(1), 102), R.id.feed_item_title));

        // The tab load also wrote feed 201 and its three products into the database singleton that
        // Host.reset clears between tests.
        TooltappDatabaseHelper db = TooltappDatabaseHelper.getInstance(activity);
        assertEquals("Best note apps for Robolectric", db.getFeed(201).getTitle());
        assertEquals(3, db.getProductsForFeed(201).size());
    }

    @Test
    public void endOfListLoadsTheNextPageAndTopPullRefillsInOrder() throws Exception {
        activity = open();
        FeedListFragment all = tab(0);
        FeedListFragment news = tab(1);

        // scrolling down moves the toolbar away
        list(all).scrollBy(0, 900);
        // Scrolling 900 px down moves the toolbar up, so its translation becomes negative.
        assertTrue(activity.getToolbar().getTranslationY() < 0);
        // Scrolling to the last position brings the loading row into view, which starts the next
        // page; 24 is two full pages.
        list(all).scrollToPosition(list(all).getAdapter().getItemCount() - 1);
        Host.await("the second page of All", () -> all.getFeeds().size() == 24);
        assertEquals(ALL_TOP + " " + ALL_TOP_2, ids(all));
        assertTrue(rows(all).endsWith(" 102 ..."));

        // the second news page is the last one: three feeds and no loading row
        list(news).scrollToPosition(list(news).getAdapter().getItemCount() - 1);
        // 15 is 12 plus a short page of 3, and a short page drops the loading row. The ad follows
        // the 13th feed, 112, because ads come after feeds 1, 4, 7, 10 and 13.
        Host.await("the second page of News", () -> news.getFeeds().size() == 15);
        assertTrue(rows(news).endsWith(" 108 112 ad 105 115"));

        // After a pull at the top, both pages come back once each, in the same order and with the
        // loading row kept.
        pull(all);
        assertEquals(ALL_TOP + " " + ALL_TOP_2, ids(all));
        assertTrue(rows(all).startsWith("110 ") && rows(all).endsWith(" 102 ..."));
    }

    @Test
    public void recentOrderFromTheMenuReloadsAndPullPutsNewFeedsOnTop() throws Exception {
        activity = open();

        // The menu item stores order 1 under feedsOrder, and each tab reloads on its own, so all
        // three are awaited together.
        shadowOf(activity).clickMenuItem(R.id.recent_feeds);
        Host.await("the tabs in recent order", () -> ids(tab(3)).startsWith("301 302 ") && ids(tab(0)).startsWith("101 ") && ids(tab(1)).startsWith("101 "));
        assertEquals(1, activity.getSharedPreferences("USER_SETTINGS", 0).getInt("feedsOrder", -1));
        assertEquals("101 301 201 102 202 302 103 203 104 303 204 105", ids(tab(0)));
        assertEquals("101 102 103 104 105 106 107 108 109 110 111 112", ids(tab(1)));

        // feed 116 of the data comes out a second from now
        Host.serverStartedAgo(119);
        // Built from the base address startServer put in tooltapp.api, which ends in a slash.
        URL news = new URL(System.getProperty("tooltapp.api") + "feeds?type=1&category=1");
        Host.await("feed 116 from the server", () -> {
            try {
                return new String(news.openStream().readAllBytes()).contains("\"id\":116");
            } catch (java.io.IOException e) {
                // BooleanSupplier cannot throw checked exceptions, so the IOException is wrapped.
                throw new IllegalStateException(e);
            }
        });
        pull(tab(1));
        // The new feed goes on top and the twelve earlier ones keep their order.
        assertEquals("116 101 102 103 104 105 106 107 108 109 110 111 112", ids(tab(1)));
        assertEquals("Breaking: emergency alerts get a new tone", text(row(list(tab(1)), 0), R.id.feed_item_title));
    }

    @Test
    public void cardActionsFavouriteAndShareAndFavouritesListsThem() throws Exception {
        activity = open();
        TooltappDatabaseHelper db = TooltappDatabaseHelper.getInstance(activity);
        View drawerFavorites = activity.findViewById(R.id.drawer_favorites).findViewById(R.id.drawer_item);

        // no favourites yet
        drawerFavorites.performClick();
        // Lets the fragment transaction and its animation run before the screen is read.
        Host.run(500);
        Fragment favorites = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(favorites instanceof FavoritesFragment);
        Host.await("the favourites' info text", () -> favorites.getView().findViewById(R.id.feed_info_text).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.favorites_info_text), text(favorites.getView(), R.id.feed_info_text));
        // Back returns to the home tabs, which the steps below use.
        activity.onBackPressed();
        Host.run(500);

        // the context button and a long press open and close the actions panel
        View card = row(list(tab(0)), 0);
        View actions = card.findViewById(R.id.feed_item_actions);
        // Rotation 0 after 500 ms shows the opening animation has finished.
        card.findViewById(R.id.show_context_menu_button).performClick();
        Host.run(500);
        assertEquals(View.VISIBLE, actions.getVisibility());
        assertEquals(0, actions.getRotationX(), 0);
        card.performLongClick();
        Host.run(500);
        assertEquals(View.INVISIBLE, actions.getVisibility());

        View favorite = card.findViewById(R.id.feed_action_favorite);
        // Checked without waiting, so the favourite is written to the database while the click is
        // handled.
        favorite.performClick();
        assertTrue(db.isFavorite(110));
        ImageView heart = (ImageView) favorite.findViewById(R.id.action_button_image);
        assertEquals(R.drawable.favorite_icon_full, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // Feed 301 is made a favourite after 110, so the favourites list must show it first.
        row(list(tab(3)), 0).findViewById(R.id.feed_action_favorite).performClick();

        card.findViewById(R.id.feed_action_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The chooser wraps an ACTION_SEND intent whose text is the feed's title, a space and its
        // link.
        assertEquals("Mobile racing finals draw a record crowd http://www.tooltapp.example/racing-finals_110",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // the latest favourite first; its heart there takes it out again
        drawerFavorites.performClick();
        Host.run(500);
        FavoritesFragment list = (FavoritesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // The favourites list loads on its own, hence the wait. Its heart takes out only 301, and
        // 110 stays.
        Host.await("the favourites 301 and 110", () -> rows(list).equals("301 110"));
        row(list(list), 0).findViewById(R.id.feed_action_favorite).performClick();
        assertFalse(db.isFavorite(301));
        assertTrue(db.isFavorite(110));
    }

    @Test
    public void turkishAppsAndGamesTabsShowTheAppStripAndAnAppOpensAsFeed() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Both the language and the last language are set before open(), so the activity starts in
        // Turkish.
        UserSettings.setLanguage(app, "tr");
        UserSettings.setLastLanguage(app, "tr");
        activity = open();

        // Only tabs 2 and 3 begin with the apps strip; News gets none. The first ad still follows
        // the first feed.
        assertTrue(rows(tab(2)).startsWith("apps 203 ad 207 "));
        assertTrue(rows(tab(3)).startsWith("apps 301 ad 307 "));
        assertTrue(rows(tab(1)).startsWith("110 ad 104 "));

        // The strip is a nested RecyclerView, so row() scrolls inside it the same way it scrolls
        // the outer list.
        RecyclerView games = (RecyclerView) row(list(tab(3)), 0).findViewById(R.id.tamindir_apps);
        assertEquals("Sky Racer - Gökyüzü Yarışçısı", text(row(games, 0), R.id.app_title));
        RecyclerView apps = (RecyclerView) row(list(tab(2)), 0).findViewById(R.id.tamindir_apps);
        assertEquals("2,99", text(row(apps, 3), R.id.app_price));
        View noteGarden = row(apps, 0);
        assertEquals("Note Garden - Not Bahçesi", text(noteGarden, R.id.app_title));
        // A free app shows the freeApp string instead of a price.
        assertEquals(activity.getString(R.string.freeApp), text(noteGarden, R.id.app_price));

        noteGarden.performClick();
        Host.run(1000);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof FeedDetailFragment);
        // The tapped app is stored as a feed with id 10000000, and its store link is that feed's
        // first product link.
        Feed feed = TooltappDatabaseHelper.getInstance(activity).getFeed(10000000);
        assertEquals("Note Garden - Not Bahçesi", feed.getTitle());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.notegarden", feed.getProducts().get(0).getLink());

        // asked for with no one to tell, a failed list goes by quietly
        System.setProperty("tooltapp.apps", System.getProperty("tooltapp.apps") + "gone/");
        TamindirFeedService.fetchApps(null);
        Host.run(5000);
    }

    @Test
    public void firstOpenShowsTheOnlyAdOfTheFirstFiveAfterTheFourthFeed() throws Exception {
        // Unlike open(), no carrier name is set here, and the app is started through the launcher
        // path.
        RuntimeEnvironment.getApplication().getSharedPreferences("DEVICE_DATA", 0).edit().putString("deviceName", "Robolectric").commit();
        // the launcher counts this open as the first one
        activity = Host.launch();
        Host.await("the first page of All", () -> tab(0).getFeeds().size() == 12);
        // On the first open, the first ad comes after the fourth feed instead of after the first.
        assertEquals("110 301 104 203 ad 307 109 207 ad 101 305 114 ad 205 107 ...", rows(tab(0)));
    }
}
