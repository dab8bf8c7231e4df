/*
 * Parses the feed/search response into FeedEntry placeholders of id and optional updated-at, and
 * passes them to the callback with the server's "time". Parse errors name the search query, and
 * HTTP failures are also sent to Bugsnag, but only when a callback was given.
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

final class FeedSearchHandler extends JsonHttpResponseHandler {
    final ProductListCallback callback;
    final String query;
    final RequestParams params;

    FeedSearchHandler(ProductListCallback callback, String query, RequestParams params) {
        super();
        this.callback = callback;
        this.query = query;
        this.params = params;
    }

    @Override
    public void onSuccess(int status, Header[] headers, JSONObject response) {
        try {

            ArrayList<FeedEntry> items = new ArrayList<FeedEntry>();
            // Any missing key, here or below, throws before the callback runs, so no partial
            // result is delivered.
            JSONArray jsonFeeds = response.getJSONArray("results");
            for (int index = 0; index < jsonFeeds.length(); ++index) {

                JSONObject jsonFeed = jsonFeeds.getJSONObject(index);
                // A null updated-at lets findCachedFeed accept any cached copy.
                Integer updatedAt = (jsonFeed.has("updated_at")) ? jsonFeed.getInt("updated_at") : null;
                items.add(new FeedEntry(jsonFeed.getInt("id"), updatedAt));

            }

            if (callback != null) {
                callback.onProductsLoadedAt(items, response.getInt("time"));
            }

        } catch (JSONException e) {
            if (callback != null) {
                // The message names the query that failed.
                callback.onFailure("Json parse error - Feed Search : " + query);
            }
        }
    }

    @Override
    public void onFailure(int status, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        if (callback != null) {
            callback.onFailure("Response error : " + status);
            // The report includes the params, the status and the error body, or an empty string
            // when there is none.
            Bugsnag.notify(new RuntimeException("Feed Search Error - Params: " + params.toString() + " Status Code :" + status + " Response : " + ((errorResponse != null) ? errorResponse.toString() : ""), throwable));
        }
    }
}
