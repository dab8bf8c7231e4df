/*
 * Feed detail tests that share one setup: the server is started and a device name is stored so the
 * home screen opens directly. The setup then waits until the first All-tab card is on screen and a
 * sponsored product is stored. openFirstFeed clicks that card and keeps the detail ViewPager, so
 * the page and swipe helpers need it to have run. Assertions read the views, the app database
 * through raw SQL, the started intents, and the requests ReplacementServer recorded.
 */
package com.zalvatia.tooltapp;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalvatia.tooltapp.Helper.TooltappDatabaseHelper;
import com.zalvatia.tooltapp.View.AboutUsFragment;
import com.zalvatia.tooltapp.View.FeedDetail.ReflectionImageView;
import com.zalvatia.tooltapp.View.FeedDetailFragment;
import com.zalvatia.tooltapp.View.FeedItem.FeedItemView;
import com.zalvatia.tooltapp.View.HomeFragment;
import com.zalvatia.tooltapp.View.tutorial.FeedTutorialDialog;
import com.zalvatia.tooltapp.adapter.TabPagerAdapter;
import com.zalvatia.tooltapp.type.NotificationSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A feed's detail: reading it, swiping through the list with more loaded, favourite and share
 * from its menu, its products, Back on the product panel, the favourite tutorial, and the About
 * page.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedDetailTest {

    /**
     * The most viewed feed, first on the All tab: one product (Sky Racer) and a sponsored one.
     */
    private static final String FIRST = "Mobile racing finals draw a record crowd";

    private final Context context = RuntimeEnvironment.getApplication();
    private TooltappActivity activity;
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        Host.startServer();
        // the device name that the analysis saved on the first run
        context.getSharedPreferences("DEVICE_DATA", 0).edit().putString("deviceName", "Stand-in Phone 7").commit();
        activity = Robolectric.buildActivity(TooltappActivity.class).setup().get();
        TooltappDatabaseHelper db = TooltappDatabaseHelper.getInstance(context);
        // Both waits gate every test: card needs the list to be filled, and a non-null
        // getRandomAd(true) needs at least one stored sponsored product, which the product
        // assertions rely on.
        Host.await("the first card of the All tab", () -> card(activity.getWindow().getDecorView()) != null);
        Host.await("a stored sponsored product", () -> db.getRandomAd(true) != null);
    }

    @After
    public void tearDown() {
        Host.stopServer();
    }

    /**
     * The card of the first feed on the tab on screen.
     */
    private static FeedItemView card(View view) {
        // getGlobalVisibleRect returns false for a view that is off screen, so cards on other tabs
        // of the pager are skipped even when they carry the same title.
        if (view instanceof FeedItemView && view.getGlobalVisibleRect(new Rect())
                && ((TextView) view.findViewById(R.id.feed_item_title)).getText().toString().equals(FIRST)) {
            return (FeedItemView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            FeedItemView found = card(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void openFirstFeed() throws InterruptedException {
        card(activity.getWindow().getDecorView()).performClick();
        Host.run(1000);
        pager = activity.findViewById(R.id.detail_view_pager);
    }

    private FeedDetailFragment detail() {
        return (FeedDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private View page(int position) {
        // Reads a page through the fragment the adapter holds for that position, not through the
        // pager's children, whose order need not match the positions.
        return ((TabPagerAdapter) pager.getAdapter()).fragmentAt(position).getView();
    }

    /**
     * A swipe to the next page, where it settles.
     */
    private void swipeToNext() throws InterruptedException {
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        Host.run(1000);
    }

    private void tap(View view, int id) throws InterruptedException {
        view.findViewById(id).performClick();
        Host.run(600);
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private List<Integer> ids(String sql) {
        List<Integer> ids = new ArrayList<>();
        try (Cursor cursor = TooltappDatabaseHelper.getInstance(context).getReadableDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        }
        return ids;
    }

    private int toolbarAlpha() {
        return activity.getToolbar().getBackground().getAlpha();
    }

    private static List<String> viewed() {
        List<String> ids = new ArrayList<>();
        // One entry per feed/view request the server received, in arrival order, keeping only the
        // feed_id field.
        for (Map<String, String> post : ReplacementServer.posts("feed/view")) {
            ids.add(post.get("feed_id"));
        }
        return ids;
    }

    @Test
    public void readingAFeed() throws Exception {
        // its push notification, not opened yet
        TooltappDatabaseHelper.getInstance(context).addNotification(110, NotificationSource.DEVICE_BASED);
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        // The system notification uses feed id 110 as its id, the id the app must cancel once that
        // feed is read.
        notifications.notify(110, new Notification());
        openFirstFeed();

        View page = page(0);
        assertEquals(FIRST, ((TextView) page.findViewById(R.id.sticky_title)).getText().toString());
        assertEquals(FIRST, ((TextView) page.findViewById(R.id.feed_detail_title)).getText().toString());
        assertEquals("Play Corner", ((TextView) page.findViewById(R.id.feed_detail_source_name)).getText().toString());
        WebView web = page.findViewById(R.id.feed_detail_webview);
        // ShadowWebView records the last loadDataWithBaseURL call. The asset base URL is what lets
        // the page's relative css/main.css link resolve to the app's assets.
        ShadowWebView.LoadDataWithBaseURL html = shadowOf(web).getLastLoadDataWithBaseURL();
        assertEquals("file:///android_asset/", html.baseUrl);
        assertTrue(html.data.contains("css/main.css"));
        assertTrue(html.data.contains("<p>Sixteen teams raced for the season cup.</p>"));
        assertTrue(html.data.contains("<a href='http://games.example/play-corner'"));

        // counted once by the server, read, its notification read and gone; the next page, built
        // but not seen, is neither
        Host.until(() -> !viewed().isEmpty());
        assertEquals(List.of("110"), viewed());
        assertEquals(881, ReplacementServer.views(110));
        assertEquals(List.of(110), ids("select id from feeds where read = 1"));
        assertEquals(List.of(110), ids("select feed_id from notifications where is_read = 1"));
        // The shadow NotificationManager no longer holds id 110, which shows the app cancelled it.
        assertNull(shadowOf(notifications).getNotification(110));

        // the toolbar fades in over the header as the page scrolls, then gets out of the way
        assertEquals(0, toolbarAlpha());
        // Scroll distances are given in dp and converted with the display density, so they hold on
        // any screen the test runs on.
        float dp = context.getResources().getDisplayMetrics().density;
        web.scrollTo(0, Math.round(72 * dp));
        Host.run(300);
        // At 72 dp the fade is part way, strictly between transparent and opaque, while the
        // toolbar still stays in place.
        assertTrue(toolbarAlpha() > 0 && toolbarAlpha() < 255);
        assertEquals(0f, activity.getToolbar().getTranslationY(), 0);
        web.scrollTo(0, Math.round(300 * dp));
        Host.run(300);
        assertEquals(255, toolbarAlpha());
        // At 300 dp the background is opaque and the toolbar has moved up by its full height.
        assertEquals(-activity.getToolbar().getHeight(), activity.getToolbar().getTranslationY(), 0);

        // the source opens outside, and so does a link tapped in the text
        tap(page, R.id.feed_detail_source_link);
        assertEquals("http://games.example/play-corner", started().getDataString());
        // Calling the client directly simulates a tapped link. A return of true means the WebView
        // does not load the link itself; the started intent shows it went outside instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://games.example/cup"));
        assertEquals("http://games.example/cup", started().getDataString());
    }

    @Test
    public void swipingThroughFeedsLoadsMore() throws Exception {
        openFirstFeed();
        // feedIds is kept as a reference: the same list grows when more feeds load, and the later
        // checks read it through this variable.
        List<Integer> feedIds = detail().feedIds;
        assertEquals(12, pager.getAdapter().getCount());

        swipeToNext();
        assertEquals(1, pager.getCurrentItem());
        // Swiping onto page 1 sends its view post, so the list holds the first feed and then the
        // feed at index 1.
        Host.until(() -> viewed().size() == 2);
        assertEquals(List.of("110", String.valueOf(feedIds.get(1))), viewed());

        // reaching the last page asks for the list's next page
        pager.setCurrentItem(10);
        // From index 10, one swipe lands on 11, the last of the 12 pages.
        swipeToNext();
        Host.until(() -> pager.getAdapter().getCount() > 12);
        assertEquals(24, pager.getAdapter().getCount());
        List<Map<String, String>> lists = ReplacementServer.posts("feeds");
        // The latest feeds request is the load-more: page 2 of category 0, carrying the same
        // feed_date argument the detail was opened with.
        Map<String, String> more = lists.get(lists.size() - 1);
        assertEquals("2", more.get("page"));
        assertEquals("0", more.get("category"));
        assertEquals(String.valueOf(detail().getArguments().getInt("feed_date")), more.get("date"));
        // 24 distinct ids show the second page added 12 new feeds and repeated none from the
        // first.
        assertEquals(24, feedIds.stream().distinct().count());

        swipeToNext();
        // Index 12 is the first feed of the newly loaded page. Landing on it marks it read and
        // fills its page's title.
        int next = feedIds.get(12);
        assertEquals(List.of(next), ids("select id from feeds where id = " + next + " and read = 1"));
        assertFalse(((TextView) page(12).findViewById(R.id.sticky_title)).getText().toString().isEmpty());
    }

    @Test
    public void favouriteAndShareFromTheMenu() throws Exception {
        openFirstFeed();
        View favourite = activity.findViewById(R.id.feed_menu_favorite);
        // getCreatedFromResId gives the resource id the menu icon was loaded from, which tells the
        // empty and full favourite icons apart.
        int empty = shadowOf(activity.getToolbar().getMenu().findItem(R.id.feed_menu_favorite).getIcon()).getCreatedFromResId();
        assertEquals(R.drawable.favorite_icon, empty);

        // Each click toggles the favourite. The first click adds feed 110 to favorite_feeds and
        // swaps to the full icon; the second removes it and swaps back.
        favourite.performClick();
        assertEquals(List.of(110), ids("select feed_id from favorite_feeds"));
        assertEquals(R.drawable.favorite_icon_full, shadowOf(activity.getToolbar().getMenu().findItem(R.id.feed_menu_favorite).getIcon()).getCreatedFromResId());
        favourite.performClick();
        assertEquals(List.of(), ids("select feed_id from favorite_feeds"));
        assertEquals(R.drawable.favorite_icon, shadowOf(activity.getToolbar().getMenu().findItem(R.id.feed_menu_favorite).getIcon()).getCreatedFromResId());

        tap(activity.getToolbar(), R.id.feed_menu_item_share);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(FIRST, share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the title, a space, and the feed's web address ending in its id.
        assertEquals(FIRST + " http://www.tooltapp.example/racing-finals_110", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void productsOfAFeed() throws Exception {
        // Sky Racer is installed: its row opens the app instead of the store
        PackageInfo skyRacer = new PackageInfo();
        skyRacer.packageName = "com.example.skyracer";
        shadowOf(context.getPackageManager()).installPackage(skyRacer);
        ComponentName launcher = new ComponentName("com.example.skyracer", "com.example.skyracer.Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        // A MAIN/LAUNCHER filter on that activity is what makes the package launchable; installing
        // the package alone is not enough, as the later removal shows.
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, main);
        openFirstFeed();

        // its product and a sponsored one: the panel of several, collapsed to a strip of icons
        View page = page(0);
        View panel = page.findViewById(R.id.feed_detail_multipleproduct);
        assertEquals(View.GONE, page.findViewById(R.id.feed_detail_product).getVisibility());
        assertEquals(View.VISIBLE, panel.getVisibility());
        ViewGroup icons = page.findViewById(R.id.feed_detail_multipleproduct_icon_holder);
        assertEquals(2, icons.getChildCount());
        // The first icon carries the ad marker and is the sponsored product; the second, without
        // the marker, is the installed product.
        assertEquals(View.VISIBLE, icons.getChildAt(0).findViewById(R.id.product_icon_ad_container).getVisibility());
        assertEquals(View.GONE, icons.getChildAt(1).findViewById(R.id.product_icon_ad_container).getVisibility());
        // A tap on an icon in the collapsed strip opens the store listing, even though the app is
        // installed.
        tap(icons.getChildAt(1), R.id.product_icon);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.skyracer", started().getDataString());
        // The collapsed panel's Y is kept as the reference for checking both the expand and the
        // Back.
        float collapsed = panel.getY();

        tap(page, R.id.multiple_product_action);
        // Expanding moves the panel up, so its Y gets smaller, and replaces the icon strip with
        // the full product list.
        assertTrue(panel.getY() < collapsed);
        assertEquals(View.GONE, page.findViewById(R.id.feed_detail_multipleproduct_iconslist).getVisibility());
        ViewGroup list = page.findViewById(R.id.feed_detail_multiple_product_listview);
        assertEquals(2, list.getChildCount());
        // its rows stand inside the page
        int[] pageAt = new int[2];
        int[] rowAt = new int[2];
        page.getLocationOnScreen(pageAt);
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).getLocationOnScreen(rowAt);
            // Top and bottom edges are both compared in screen coordinates, so a row cut off by
            // either edge of the page fails.
            assertTrue(rowAt[1] >= pageAt[1] && rowAt[1] + list.getChildAt(i).getHeight() <= pageAt[1] + page.getHeight());
        }
        View row = list.getChildAt(1);
        assertEquals("Sky Racer", ((TextView) row.findViewById(R.id.product_title)).getText().toString());
        assertEquals(context.getString(R.string.open), ((TextView) row.findViewById(R.id.product_action)).getText().toString());
        tap(row, R.id.product_clickable_container);
        // The started intent names the package itself: a launch of the app rather than a store
        // link.
        assertEquals("com.example.skyracer", started().getComponent().getPackageName());
        // without a launcher activity it opens the store
        shadowOf(context.getPackageManager()).removeActivity(launcher);
        tap(row, R.id.product_clickable_container);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.skyracer", started().getDataString());

        // Back first closes the panel, then leaves the detail
        activity.onBackPressed();
        Host.run(600);
        assertEquals(collapsed, panel.getY(), 0);
        // The detail is still the fragment in frame_container, so that Back was taken by the
        // panel.
        assertTrue(detail() instanceof FeedDetailFragment);

        // a feed without products shows one sponsored row, which opens the store
        pager.setCurrentItem(detail().feedIds.indexOf(101));
        Host.run(1000);
        View single = page(pager.getCurrentItem()).findViewById(R.id.feed_detail_product);
        assertEquals(View.VISIBLE, single.getVisibility());
        assertEquals(View.VISIBLE, single.findViewById(R.id.product_ad_container).getVisibility());
        String sponsor = ((TextView) single.findViewById(R.id.product_title)).getText().toString();
        assertTrue(sponsor, sponsor.startsWith("Sponsor "));
        tap(single, R.id.product_clickable_container);
        Intent store = started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the prefix is checked, because the sponsored product is drawn from the stored ones.
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id=com.example.sponsor"));

        activity.onBackPressed();
        Host.run(600);
        // With no panel open, this Back leaves the detail and returns to the home fragment.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof HomeFragment);
        // seen again, the feed still has its one sponsored product
        openFirstFeed();
        assertEquals(2, ((ViewGroup) page(0).findViewById(R.id.feed_detail_multipleproduct_icon_holder)).getChildCount());
    }

    /**
     * The header image stands in the top half with its mirror image, under a white fade, below it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void headerImageIsReflected() {
        // NATIVE graphics mode makes the drawing produce real pixels that getPixel can read.
        Bitmap image = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        new Canvas(image).drawColor(Color.RED);
        // A default Paint draws opaque black, so the image is red in its top half and black in its
        // lower half.
        new Canvas(image).drawRect(0, 50, 100, 100, new Paint());
        ReflectionImageView header = new ReflectionImageView(activity, null);
        header.setImageBitmap(image);
        header.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        header.layout(0, 0, 100, 200);
        Bitmap drawn = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        header.draw(new Canvas(drawn));

        assertEquals(Color.RED, drawn.getPixel(50, 10));
        assertEquals(Color.BLACK, drawn.getPixel(50, 90));
        // just below the middle the black half at half fade, further down the red one
        assertTrue(Color.red(drawn.getPixel(50, 110)) < 160);
        // At y 160, 60 px into the reflection, the mirrored row is row 39 of the image, which lies
        // in its red half, so red clearly exceeds blue.
        assertTrue(Color.red(drawn.getPixel(50, 160)) > Color.blue(drawn.getPixel(50, 160)) + 30);
    }

    @Test
    public void favouriteTutorialShowsOnce() throws Exception {
        openFirstFeed();
        // getLatestDialog returns the last dialog created, which must be the tutorial shown on the
        // first detail open.
        Dialog tutorial = ShadowDialog.getLatestDialog();
        assertTrue(tutorial instanceof FeedTutorialDialog);
        assertTrue(tutorial.isShowing());
        // The learned flag is already written while the tutorial is showing, before it is closed.
        assertTrue(context.getSharedPreferences("USER_SETTINGS", 0).getBoolean("learnedLikeAndFavFeed", false));
        // its clear window lies over the favourite button
        int[] button = new int[2];
        int[] window = new int[2];
        View favourite = activity.findViewById(R.id.feed_menu_favorite);
        favourite.getLocationOnScreen(button);
        View clear = tutorial.findViewById(R.id.action_tutorial_windows);
        clear.getLocationOnScreen(window);
        // Only the horizontal span is compared: the clear window's left and right edges must
        // enclose the favourite button's.
        assertTrue(window[0] <= button[0] && window[0] + clear.getWidth() >= button[0] + favourite.getWidth());

        tutorial.findViewById(R.id.tutorial_button_ok).performClick();
        assertFalse(tutorial.isShowing());
        activity.onBackPressed();
        Host.run(600);
        openFirstFeed();
        // The latest dialog is still the same tutorial object, so the second open created no new
        // one.
        assertEquals(tutorial, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aboutUsPage() throws Exception {
        activity.findViewById(R.id.drawer_aboutus).findViewById(R.id.drawer_item).performClick();
        Host.run(600);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof AboutUsFragment);
        assertEquals(context.getString(R.string.about_us), activity.getSupportActionBar().getTitle());
        WebView web = activity.findViewById(R.id.about_us_webview);
        // getLastLoadedUrl is the last loadUrl call the shadow recorded, so the page is loaded by
        // URL rather than from inline data.
        assertEquals("http://www.company.example/hakkimizda.html", shadowOf(web).getLastLoadedUrl());
        // below the toolbar
        assertEquals(context.getResources().getDimensionPixelSize(R.dimen.toolbar_height), ((View) web.getParent()).getPaddingTop());
    }
}
