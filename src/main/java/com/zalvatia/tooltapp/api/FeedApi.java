/*
 * Requests lists of feed ids from the server (category feeds, notifications, pull-to-refresh and
 * search) with shared device and language parameters. The handlers return those lists as FeedEntry
 * placeholders. loadFeedItems fills the placeholders from the local database when a cached feed's
 * updated-at matches, and sends all misses in one feed/detail request handled by
 * FeedDetailHandler. parseFeed rebuilds a stale or missing feed and its product links in the
 * database from JSON.
 */
package com.zalvatia.tooltapp.api;

import com.loopj.android.http.RequestParams;
import com.zalvatia.tooltapp.Helper.ApiClient;
import com.zalvatia.tooltapp.Helper.FeedIdStore;
import com.zalvatia.tooltapp.Helper.TooltappDatabaseHelper;
import com.zalvatia.tooltapp.listener.ProductListCallback;
import com.zalvatia.tooltapp.type.FeedType;
import com.zalvatia.tooltapp.model.Feed;
import com.zalvatia.tooltapp.model.FeedContent;
import com.zalvatia.tooltapp.model.Product;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedApi {

    /**
     * Same as the four-argument overload with the full flag set to false.
     */
    public synchronized static void loadFeedItems(ArrayList<FeedEntry> placeholderList, TooltappDatabaseHelper db, ProductListCallback callback) {
        loadFeedItems(placeholderList, db, callback, false);
    }

    /**
     * The class lock covers only the synchronous cache pass; any network request finishes later,
     * outside the lock.
     */
    public synchronized static void loadFeedItems(ArrayList<FeedEntry> placeholderList, TooltappDatabaseHelper db, ProductListCallback callback, boolean full) {
        ArrayList<Integer> missingIds = new ArrayList<>();
        int readyToUse = 0;

        for (int index = 0; index < placeholderList.size(); ++index) {
            int feedId = placeholderList.get(index).getFeedId();
            Integer timestamp = placeholderList.get(index).getUpdatedAt();
            Feed item = findCachedFeed(feedId, timestamp, db);

            if (item == null) {
                missingIds.add(feedId);
            } else {
                readyToUse++;
                // Cache hits are written into the caller's list in place, so later code sees them
                // already filled.
                placeholderList.get(index).setItem(item);

                // The early return happens only when every entry is a hit. For example, three
                // entries that are all cached call onProductsLoaded with no request. An empty list
                // skips the loop and still reaches fetchFeedDetails with no ids.
                if (readyToUse == placeholderList.size()) {
                    if (callback != null) callback.onProductsLoaded(placeholderList);
                    return;
                }
            }
        }

        // All misses go out in one request, and the hits found above are already set on their
        // entries.
        fetchFeedDetails(missingIds, placeholderList, db, callback, full);

    }

    public static void fetchFeeds(int category, int timeFrame, int page, ProductListCallback callback) {
        RequestParams params = new RequestParams();
        requestFeeds("feeds", category, timeFrame, page, callback, params);
    }

    public static void fetchNotifications(int notificationType, int page, ProductListCallback callback) {
        RequestParams params = new RequestParams();
        params.add("notificationType", Integer.toString(notificationType));
        // Notifications send 0 for both category and time frame.
        requestFeeds("notifications", 0, 0, page, callback, params);
    }

    private static void requestFeeds(String path, int category, int timeFrame, int page, ProductListCallback callback, RequestParams params) {
        addCommonParams(params);
        params.add("type", String.valueOf(UserSettings.feedsOrder));
        params.add("category", Integer.toString(category));
        params.add("page", Integer.toString(page));
        params.add("date", Integer.toString(timeFrame));
        // The same time frame is sent as both "date" and "like_date".
        params.add("like_date", Integer.toString(timeFrame));

        // Games are excluded when game feeds are turned off, unless the games category itself is
        // being requested.
        if (!UserSettings.gameFeedsEnabled && category != FeedType.GAMES.getValue()) {
            params.add("excludeGames", "1");
        }

        // The endpoint and params are kept only so that failures can be reported with them.
        FeedCategoryHandler responseHandler = new FeedCategoryHandler(callback, category, path, params);
        ApiClient.get(path, params, responseHandler);
    }

    public static void searchFeeds(String terms, ProductListCallback callback) {
        RequestParams params = new RequestParams();
        addCommonParams(params);
        params.add("title", terms);

        FeedSearchHandler feedSearchHandler = new FeedSearchHandler(callback, terms, params);
        ApiClient.get("feed/search", params, feedSearchHandler);
    }

    private static void addCommonParams(RequestParams params) {
        // These values come from DeviceApi's static fields, so loadDeviceData must run before any
        // request is built.
        params.add("deviceID", DeviceApi.deviceId);
        params.add("device", DeviceApi.deviceName);
        params.add("version", DeviceApi.appVersion);

        if (DeviceApi.carrier != null) {
            params.add("carrier", DeviceApi.carrier);
        }

        // The language is sent as its position plus one, so position 2 is sent as "3".
        params.add("language", String.valueOf(FeedIdStore.getLanguagePosition(UserSettings.lastLanguage) + 1));
    }

    /**
     * Sends the same parameters as requestFeeds, but to feeds/pull. FeedPullHandler does not read
     * the isDeviceBased flag.
     */
    public static void pullFeeds(int category, int timeFrame, int page, ProductListCallback callback) {
        RequestParams params = new RequestParams();
        addCommonParams(params);
        params.add("type", String.valueOf(UserSettings.feedsOrder));
        params.add("category", Integer.toString(category));
        params.add("page", Integer.toString(page));
        params.add("date", Integer.toString(timeFrame));
        params.add("like_date", Integer.toString(timeFrame));

        if (!UserSettings.gameFeedsEnabled && category != FeedType.GAMES.getValue()) {
            params.add("excludeGames", "1");
        }

        FeedPullHandler responseHandler = new FeedPullHandler(callback, category, params);

        ApiClient.get("feeds/pull", params, responseHandler);
    }

    /* If feed is in DB and timestamp matches, we'll use it */
    /* otherwise we have to fetch it from API */
    public static Feed findCachedFeed(Integer id, Integer timestamp, TooltappDatabaseHelper db) {
        Feed feed = db.getFeed(id);

        if (feed == null) {
            return null;
        } else if (timestamp == null || timestamp == feed.getUpdatedAt()) {
            return feed;
        } else {
            return null;
        }
    }

    private static void fetchFeedDetails(Object feedIds, ArrayList<FeedEntry> placeholderList, TooltappDatabaseHelper db, ProductListCallback callback, boolean full) {

        RequestParams params = new RequestParams();

        // A single Integer is sent as "id", and a list as repeated "id[]" entries: [4, 9] becomes
        // id[]=4 and id[]=9. Any other type reports "ID error" and sends no request.
        if (feedIds instanceof Integer) {
            params.put("id", feedIds);
        } else if (feedIds instanceof ArrayList) {
            for (Integer feedId: (ArrayList<Integer>) feedIds) {
                params.add("id[]", Integer.toString(feedId));
            }
        } else {
            if (callback != null) {
                callback.onFailure("ID error");
            }
            return;
        }

        params.put("os", "Android");
        params.put("device", DeviceApi.deviceModel);

        // The handler gets the database, the placeholder list and the callback so it can complete
        // the work that loadFeedItems started.
        FeedDetailHandler responseHandler = new FeedDetailHandler(db, placeholderList, callback, feedIds, params);

        ApiClient.get("feed/detail", params, responseHandler, full);
    }

    public static Feed parseFeed(Integer id, Integer cachedTimeStamp, TooltappDatabaseHelper db, JSONObject jsonFeed) {

        // A valid cached copy is returned as it is, and the JSON is not read.
        Feed item = findCachedFeed(id, cachedTimeStamp, db);

        if (item == null) {
            try {
                /* Remove Products link to this Feed before re-fetch */
                db.unlinkProductsFromFeed(id);

                /* Create Product Entities */
                if (jsonFeed.has("products")) {
                    // Each product is saved first and then linked to this feed id.
                    JSONArray products = jsonFeed.getJSONArray("products");
                    for (int index = 0; index < products.length(); ++index) {
                        JSONObject prodJson = products.getJSONObject(index);
                        Product product = new Product();
                        product.loadFromJson(prodJson);
                        db.saveProduct(product);
                        db.linkProductToFeed(id, product.getId());
                    }
                }

                /* Create Feed Entity */
                FeedContent feedContent = new FeedContent();
                feedContent.loadFromJson(jsonFeed);
                // saveFeed supplies the returned Feed.
                item = db.saveFeed(feedContent);

            } catch (JSONException e) {
                // On a JSON error the result is null, but products saved before the error stay in
                // the database, linked to the feed.
                e.printStackTrace();
            }
        }

        return item;
    }

    public static void markFeedViewed(int feedId) {
        RequestParams params = new RequestParams();
        params.put("feed_id", feedId);
        params.put("device_id", DeviceApi.deviceId);

        // The view is posted with a handler that does nothing with the response, so the caller
        // gets no result.
        ApiClient.post("feed/view", params, new NoOpJsonHandler());
    }

}
