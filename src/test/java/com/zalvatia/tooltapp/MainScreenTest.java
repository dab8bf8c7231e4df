/*
 * Drives TooltappActivity in Robolectric against a ReplacementServer that each test starts and
 * stops. Because the app's work lands on background threads, every check that depends on that work
 * waits on the main looper through Host.until or Host.run before it asserts. The helpers find a
 * fragment by type and wait for a detail page to show a title. The tests use them to follow
 * start-up sync, the notifications panel, a notification's feed id and deep links through to what
 * Back does. The expected ids, titles and row counts come from the server's canned data.
 */
package com.zalvatia.tooltapp;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zalvatia.tooltapp.Helper.TooltappDatabaseHelper;
import com.zalvatia.tooltapp.View.FeedDetailFragment;
import com.zalvatia.tooltapp.View.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's start-up with the sponsored-product sync and the push registration, the
 * offline banner, a notification click, deep links and Back.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The one application whose shared preferences and database singleton the assertions read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Reset runs before the server starts, so every test begins from the same host state.
        Host.reset();
        Host.startServer();
    }

    @After
    public void tearDown() {
        // Stops the server after each test so that the next setUp can start a fresh one.
        Host.stopServer();
    }

    /**
     * Runs the main thread until a feed detail page shows the title, and says whether it does.
     */
    private static boolean waitForDetail(TooltappActivity activity, String title) throws InterruptedException {
        // Evaluated on every check, so it tests the fragment and its view for null before it
        // searches for the title text.
        BooleanSupplier shown = () -> {
            FeedDetailFragment detail = fragment(activity, FeedDetailFragment.class);
            return detail != null && detail.getView() != null && Host.showsText(detail.getView(), title);
        };
        // The condition is evaluated once more after the wait, so the result does not depend on
        // what until returns.
        Host.until(shown);
        return shown.getAsBoolean();
    }

    private static <T extends Fragment> T fragment(TooltappActivity activity, Class<T> type) {
        // Returns the first fragment of the given type, or null if there is none; the null case
        // lets tests assert that a detail page has been removed.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static Intent view(String link) {
        // A VIEW intent on the parsed link, as the system delivers a link opened from outside the
        // app.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    }

    /**
     * Start-up fills the ads table from ads/product and posts the push token with the device id,
     * saving it for this version. Back closes the notifications panel; a notification's feed opens
     * over home and Back returns; a tooltapp:// link opens its feed and Back then leaves.
     */
    @Test
    public void startUpSyncsAdsAndPushTokenThenOpensNotificationsAndLinks() throws Exception {
        // setup() takes the activity through create, start and resume and makes it visible; the
        // controller is kept so that new intents can be delivered later.
        ActivityController<TooltappActivity> controller = Robolectric.buildActivity(TooltappActivity.class).setup();
        TooltappActivity home = controller.get();
        SharedPreferences gcm = app.getSharedPreferences("GCM_REGISTRATION", Context.MODE_PRIVATE);
        // A stored registration id means push registration has finished, so the token post and the
        // saved version can be checked below.
        Host.until(() -> gcm.contains("registration_id"));
        // Seeing the games feed-type label shows that home's content is in place.
        assertTrue(Host.showsText(home.getWindow().getDecorView(), home.getString(R.string.feedtype_games)));

        // Ordered by id, the first row (id 9001) is for multiple products and the second is not;
        // four rows in all came from ads/product.
        try (Cursor ads = TooltappDatabaseHelper.getInstance(app).getReadableDatabase()
                .rawQuery("select id, forMultipleProducts from ads order by id", null)) {
            assertEquals(4, ads.getCount());
            ads.moveToFirst();
            assertEquals(9001, ads.getInt(0));
            assertEquals(1, ads.getInt(1));
            ads.moveToNext();
            assertEquals(0, ads.getInt(1));
        }

        // The server records each user/token post; exactly one means the token was posted once,
        // with the device id stored in DEVICE_DATA.
        List<Map<String, String>> tokens = ReplacementServer.posts("user/token");
        assertEquals(1, tokens.size());
        String deviceId = app.getSharedPreferences("DEVICE_DATA", Context.MODE_PRIVATE).getString("deviceID", null);
        assertEquals(deviceId, tokens.get(0).get("device_id"));
        assertEquals(tokens.get(0).get("token"), gcm.getString("registration_id", null));
        // appVersion 1 is the value the second test seeds, which stops registration there.
        assertEquals(1, gcm.getInt("appVersion", 0));

        // The panel's animation needs the clock to run before isShown holds.
        shadowOf(home).clickMenuItem(R.id.feed_menu_notifications);
        Host.run(1000);
        HomeFragment homeFragment = fragment(home, HomeFragment.class);
        assertTrue(homeFragment.notificationView.isShown());
        // While the panel is open, Back closes it and leaves the activity running.
        home.onBackPressed();
        Host.run(1000);
        assertFalse(homeFragment.notificationView.isShown());
        assertFalse(home.isFinishing());

        // Feed 110 must be stored before an intent names it.
        Host.until(() -> TooltappDatabaseHelper.getInstance(app).getFeed(110) != null);
        // A feedID extra on a new intent is what a notification click delivers; the detail page
        // opens over home.
        controller.newIntent(new Intent(app, TooltappActivity.class).putExtra("feedID", 110));
        assertTrue(waitForDetail(home, "Mobile racing finals draw a record crowd"));
        home.onBackPressed();
        Host.run(1000);
        // After Back no detail fragment remains and home is still running.
        assertNull(fragment(home, FeedDetailFragment.class));
        assertFalse(home.isFinishing());

        // The feed id here is the last path segment, 202.
        controller.newIntent(view("tooltapp://feed/202"));
        assertTrue(waitForDetail(home, "Quick Scan turns paper into PDF"));
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * An http link opens the feed whose id ends it; a push id saved for this app version is not
     * registered again.
     */
    @Test
    public void httpLinkOpensItsFeedAndSavedPushIdIsKept() throws Exception {
        // commit writes synchronously, so the saved id and version are in place before the
        // activity reads them.
        app.getSharedPreferences("GCM_REGISTRATION", Context.MODE_PRIVATE).edit()
                .putString("registration_id", "saved").putInt("appVersion", 1).commit();
        TooltappActivity home = Robolectric.buildActivity(TooltappActivity.class,
                view("http://www.tooltapp.example/wireless-charging_107")).setup().get();
        assertTrue(waitForDetail(home, "Wireless charging explained in two minutes"));
        // Three seconds of clock would let any token post through, so an empty record shows that
        // none was sent.
        Host.run(3000);
        assertTrue(ReplacementServer.posts("user/token").isEmpty());
    }

    /**
     * Without a network, a failed feed load slides the connection banner in, and it slides back
     * out 2.5 s later.
     */
    @Test
    public void offlineFailureShowsTheConnectionBannerForAWhile() throws Exception {
        // frames only as the clock runs, so the slide can be watched
        ShadowChoreographer.setPaused(true);
        // A null active network makes the app treat the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Appending a path segment to the API base makes the feed load fail, which is what brings
        // in the banner.
        System.setProperty("tooltapp.api", System.getProperty("tooltapp.api") + "gone/");
        TooltappActivity home = Robolectric.buildActivity(TooltappActivity.class).setup().get();
        View banner = home.findViewById(R.id.internet_connection_error);
        // The banner starts pushed down by a positive offset; that offset is its hidden position.
        float hidden = banner.getTranslationY();
        assertTrue(hidden > 0);
        // An offset of 0 means the slide-in has finished.
        Host.until(() -> banner.getTranslationY() == 0);
        assertEquals(0f, banner.getTranslationY(), 0f);
        assertTrue(banner.isShown());
        // 3.5 s covers the 2.5 s display and the slide back out, so the banner returns to its
        // starting offset.
        Host.run(3500);
        assertEquals(hidden, banner.getTranslationY(), 0f);
    }
}
