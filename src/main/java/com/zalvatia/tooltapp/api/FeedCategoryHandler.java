/*
 * Turns a feed-list response into FeedEntry placeholders and passes them, with the server's "time"
 * value, to the callback. Each entry gets the feed id, an optional updated-at and, when present,
 * the isDeviceBased flag as its selected state. Parse errors and HTTP failures are reported to the
 * callback only when a callback is given.
 */
package com.zalvatia.tooltapp.api;

import com.bugsnag.android.Bugsnag;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalvatia.tooltapp.listener.ProductListCallback;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FeedCategoryHandler extends JsonHttpResponseHandler {
    final ProductListCallback callback;
    final int category;
    final String endpoint;
    final RequestParams params;

    FeedCategoryHandler(ProductListCallback callback, int category, String endpoint, RequestParams params) {
        super();
        this.callback = callback;
        this.category = category;
        this.endpoint = endpoint;
        this.params = params;
    }

    @Override
    public void onSuccess(int status, Header[] headers, JSONObject response) {
        try {

            ArrayList<FeedEntry> items = new ArrayList<FeedEntry>();

            // A missing "results" or "time", or a bad item, throws before the callback runs, so no
            // partial list is ever delivered.
            JSONArray jsonFeeds = response.getJSONArray("results");

            for (int index = 0; index < jsonFeeds.length(); ++index) {

                JSONObject jsonFeed = jsonFeeds.getJSONObject(index);

                // A null updated-at later makes findCachedFeed accept any cached copy of the feed.
                Integer updatedAt = (jsonFeed.has("updated_at")) ? jsonFeed.getInt("updated_at") : null;
                FeedEntry entry = new FeedEntry(jsonFeed.getInt("id"), updatedAt);
                if (jsonFeed.has("isDeviceBased")) {
                    // The selected state is set only when the key is present; otherwise the entry
                    // keeps its default.
                    entry.setSelected(jsonFeed.getBoolean("isDeviceBased"));
                }
                items.add(entry);
            }

            if (callback != null) {
                callback.onProductsLoadedAt(items, response.getInt("time"));
            }

        } catch (JSONException e) {
            if (callback != null) {
                callback.onFailure("Json parse error - Feeds Category : " + Integer.toString(category));
            }
        }
    }

    @Override
    public void onFailure(int status, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // Both the callback and the Bugsnag report are skipped when there is no callback. The
        // report includes the endpoint, the params and the error body, or an empty string when
        // there is none.
        if (callback != null) {
            callback.onFailure("Response error : " + status);
            Bugsnag.notify(new RuntimeException("Feed Search Error - Url : " + endpoint + " Params: " + params.toString() + " Status Code :" + status + " Response : " + ((errorResponse != null) ? errorResponse.toString() : ""), throwable));
        }
    }
}
