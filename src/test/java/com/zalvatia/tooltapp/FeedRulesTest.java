/*
 * Checks the rules beneath the lists: how FeedApi parses a feed, stores it and reuses the stored
 * copy by updated_at, how device placeholders are filled in, and how TimeAgoFormatter words an
 * age. setUp opens the main screen through FeedListTest.open, so the device name and carrier
 * preferences are set and the database singleton exists. Ids 900001 and 900002 are used because
 * the server's own data does not contain them. A list request the store cannot answer goes to the
 * server and comes back later through the Answer callback.
 */
package com.zalvatia.tooltapp;

import com.zalvatia.tooltapp.Helper.TimeAgoFormatter;
import com.zalvatia.tooltapp.Helper.TooltappDatabaseHelper;
import com.zalvatia.tooltapp.api.DeviceApi;
import com.zalvatia.tooltapp.api.FeedApi;
import com.zalvatia.tooltapp.api.FeedEntry;
import com.zalvatia.tooltapp.listener.ProductListCallback;
import com.zalvatia.tooltapp.model.Feed;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The rules under the feed lists: the feed store and its updated_at check, the device values in
 * titles and links, and the age of a feed in words.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedRulesTest {

    TooltappActivity activity;
    TooltappDatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        Host.startServer();
        activity = FeedListTest.open();
        db = TooltappDatabaseHelper.getInstance(activity);
    }

    @After
    public void tearDown() {
        Host.stopServer();
    }

    /**
     * A feed/detail result as the server sends it.
     */
    static JSONObject detail(int id, int updatedAt, String title, int... products) throws Exception {
        // Every product id becomes a product named "App <id>". updated_at and created_at both take
        // the given value. The link carries placeholders in mixed case and spacing.
        JSONObject source = new JSONObject().put("name", "Tips").put("link", "http://tips.example/")
                .put("image", "http://tips.example/i.png").put("author", "Ayşe");
        JSONArray productList = new JSONArray();
        for (int product : products) {
            productList.put(new JSONObject().put("id", product).put("point", 80).put("name", "App " + product)
                    .put("image", "http://tips.example/p.png").put("link", "https://play.google.com/store/apps/details?id=p" + product)
                    .put("action", "INSTALL"));
        }
        return new JSONObject().put("id", id).put("updated_at", updatedAt).put("created_at", updatedAt)
                .put("title", title).put("image", "http://tips.example/f.png").put("content", "<p>x</p>")
                .put("link", "http://tips.example/for-{Model}--{ operator }-v{version}_" + id).put("is_game", 0)
                .put("source", source).put("products", productList);
    }

    /**
     * Keeps the last answer only. Both fields stay null until their callback runs, so a test can
     * tell an answer given at once from one that comes later.
     */
    static class Answer extends ProductListCallback {
        ArrayList<FeedEntry> loaded;
        String failure;

        @Override
        public void onProductsLoaded(ArrayList<FeedEntry> entries) {
            loaded = entries;
        }

        @Override
        public void onFailure(String reason) {
            failure = reason;
        }
    }

    @Test
    public void storedFeedsFollowTheirUpdatedAtAndShowTheDevicesValues() throws Exception {
        // Placeholders in any case and spacing are filled with the stored device name, the carrier
        // name and DeviceApi.appVersion. The link's placeholders come out differently, as the next
        // assertion expects.
        Feed feed = FeedApi.parseFeed(900001, 100, db, detail(900001, 100, "Tips for { Model } on {OPERATOR}, v{version}", 1, 2));
        assertEquals("Tips for Robolectric on Turkcell, v" + DeviceApi.appVersion, feed.getTitle());
        assertEquals("http://tips.example/for-Android-vAndroid_900001", feed.getLink());
        assertEquals(2, feed.getProducts().size());

        // the same updated_at keeps the stored copy; a newer one stores the feed and its products anew
        assertEquals(feed.getTitle(), FeedApi.parseFeed(900001, 100, db, detail(900001, 200, "Changed", 3)).getTitle());
        Feed changed = FeedApi.parseFeed(900001, 200, db, detail(900001, 200, "Changed", 3));
        assertEquals("Changed", changed.getTitle());
        assertEquals(200, changed.getUpdatedAt());
        assertEquals(1, changed.getProducts().size());
        assertEquals("App 3", changed.getProducts().get(0).getTitle());

        // a list entry with the stored updated_at, or with none, is answered from the store at once
        Answer stored = new Answer();
        // Both entries are answered before the call returns, since loaded is read without waiting;
        // index 1 is the entry with a null updated_at.
        FeedApi.loadFeedItems(new ArrayList<>(Arrays.asList(new FeedEntry(900001, 200), new FeedEntry(900001, null))), db, stored);
        assertEquals("Changed", stored.loaded.get(1).getItem().getTitle());
        // another updated_at asks the server, which does not know this feed
        Answer asked = new Answer();
        // An updated_at of 300 differs from the stored 200, so the answer can only come later from
        // the server, and it comes as a failure.
        FeedApi.loadFeedItems(new ArrayList<>(Arrays.asList(new FeedEntry(900001, 300))), db, asked);
        assertNull(asked.loaded);
        Host.await("the server's failure answer", () -> asked.failure != null);

        // a detail without its source is not stored
        JSONObject broken = detail(900002, 1, "Broken");
        // Without source, parseFeed returns null and stores nothing, while the feed stored earlier
        // stays.
        broken.remove("source");
        assertNull(FeedApi.parseFeed(900002, 1, db, broken));
        assertNull(db.getFeed(900002));
        assertNotNull(db.getFeed(900001));
    }

    @Test
    public void ageIsCountedInWholeMinutesHoursAndDays() {
        // Each age sits at a boundary, and the counts round down: 59 s gives 0 minutes, 3599 s
        // gives 59 minutes, 86399 s gives 23 hours, and 2 days plus 86399 s still gives 2 days.
        long now = System.currentTimeMillis();
        String[] expected = {"0 minutes ago", "1 minute ago", "59 minutes ago", "1 hour ago", "23 hours ago", "1 day ago", "2 days ago"};
        long[] seconds = {59, 60, 3599, 3600, 86399, 86400, 2 * 86400 + 86399};
        for (int i = 0; i < seconds.length; i++) {
            assertEquals(expected[i], TimeAgoFormatter.timeAgo(activity, new Date(now - seconds[i] * 1000)));
        }
    }
}
