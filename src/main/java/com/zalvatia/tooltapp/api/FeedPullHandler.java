/*
 * Parses the feeds/pull response into FeedEntry placeholders of id and optional updated-at, and
 * passes them to the callback with the server's "time". It ignores any isDeviceBased flag.
 * Failures reach the callback and Bugsnag only when a callback was given.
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

final class FeedPullHandler extends JsonHttpResponseHandler {
    final ProductListCallback callback;
    final int category;
    final RequestParams params;

    FeedPullHandler(ProductListCallback callback, int category, RequestParams params) {
        super();
        this.callback = callback;
        this.category = category;
        this.params = params;
    }

    @Override
    public void onSuccess(int status, Header[] headers, JSONObject response) {
        try {
            ArrayList<FeedEntry> items = new ArrayList<FeedEntry>();

            // A missing "results" array, a bad item or a missing "time" throws and is reported as
            // a parse error for this category.
            JSONArray jsonFeeds = response.getJSONArray("results");

            for (int index = 0; index < jsonFeeds.length(); ++index) {

                JSONObject jsonFeed = jsonFeeds.getJSONObject(index);

                // Without "updated_at" the entry accepts any cached copy of the feed.
                Integer updatedAt = (jsonFeed.has("updated_at")) ? jsonFeed.getInt("updated_at") : null;
                FeedEntry entry = new FeedEntry(jsonFeed.getInt("id"), updatedAt);
                items.add(entry);
            }

            if (callback != null) {
                // The server's "time" goes to the caller alongside the list.
                callback.onProductsLoadedAt(items, response.getInt("time"));
            }

        } catch (JSONException e) {
            // Only the category is put in the message; the params are not.
            if (callback != null) {
                callback.onFailure("Json parse error - Feeds Category : " + Integer.toString(category));
            }
        }
    }

    @Override
    public void onFailure(int status, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // The Bugsnag report carries the request params, the status and the error body, or an
        // empty string when there is no body.
        if (callback != null) {
            callback.onFailure("Response error : " + status);
            Bugsnag.notify(new RuntimeException("Feed Pull To Refresh Error - Params: " + params.toString() + " Status Code :" + status + " Response : " + ((errorResponse != null) ? errorResponse.toString() : ""), throwable));
        }
    }
}
