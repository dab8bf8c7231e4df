/*
 * Handles the JSON reply to a feed detail request. Each object in the results array is turned into
 * a Feed by FeedApi.parseFeed, which is also given the database helper. That Feed is stored on the
 * FeedEntry in feeds with the same id, and the listener then gets the whole feeds list, including
 * entries that found no match. A JSON parse error stops the pass and reports a failure instead.
 */
package com.zalvatia.tooltapp.api;

import com.bugsnag.android.Bugsnag;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalvatia.tooltapp.Helper.TooltappDatabaseHelper;
import com.zalvatia.tooltapp.listener.ProductListCallback;
import com.zalvatia.tooltapp.model.Feed;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FeedDetailHandler extends JsonHttpResponseHandler {
    final TooltappDatabaseHelper db;
    /**
     * Raw list whose elements are cast to FeedEntry during matching, so an element of any other
     * type throws ClassCastException.
     */
    final ArrayList feeds;
    final ProductListCallback listener;
    /**
     * Used only through string concatenation in the failure messages.
     */
    final Object feedIds;
    final RequestParams params;

    FeedDetailHandler(TooltappDatabaseHelper db, ArrayList feeds, ProductListCallback listener, Object feedIds, RequestParams params) {
        this.db = db;
        this.feeds = feeds;
        this.listener = listener;
        this.feedIds = feedIds;
        this.params = params;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            JSONArray feedsArray = response.getJSONArray("results");
            for (int i = 0, j = feedsArray.length(); i < j; i++) {
                JSONObject feedObject = feedsArray.getJSONObject(i);
                Feed feed = FeedApi.parseFeed(feedObject.getInt("id"), feedObject.getInt("updated_at"), db, feedObject);
                if (feed != null) {
                    // Linear search for each result; because of the break, only the first entry
                    // with a matching id receives the Feed.
                    for (Object object : feeds) {
                        if (((FeedEntry) object).getFeedId() == feed.getFeedId()) {
                            ((FeedEntry) object).setItem(feed);
                            break;
                        }
                    }
                } else if (listener != null) {
                    // A null Feed reports a failure but the loop goes on, so the listener can get
                    // onFailure and then onProductsLoaded for the same response.
                    listener.onFailure("Feed save error - Feed ID : " + feedIds);
                }
            }
            if (listener != null) {
                listener.onProductsLoaded(feeds);
            }
        } catch (JSONException ex) {
            if (listener != null) {
                listener.onFailure("Json parse error - Feed ID : " + feedIds);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        // The report to Bugsnag is sent only when a listener is set.
        if (listener != null) {
            listener.onFailure("Response error : " + statusCode);
            Bugsnag.notify(new RuntimeException("Feed Detail Error - Params: " + params.toString() + " Status Code :" + statusCode + " Response : " + (response != null ? response.toString() : ""), throwable));
        }
    }
}
