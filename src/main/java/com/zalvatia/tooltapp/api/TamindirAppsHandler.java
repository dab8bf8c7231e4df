/*
 * Turns a JSON array reply into a list of AppItem objects for an ItemsCallback, and reports failed
 * requests to that callback and to Bugsnag.
 */
package com.zalvatia.tooltapp.api;

import com.bugsnag.android.Bugsnag;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalvatia.tooltapp.listener.ItemsCallback;
import com.zalvatia.tooltapp.model.AppItem;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TamindirAppsHandler extends JsonHttpResponseHandler {
    final ItemsCallback listener;

    TamindirAppsHandler(ItemsCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {

        // Without a listener nothing is parsed, since the list would have no receiver.
        if (listener != null) {
            ArrayList<AppItem> items = new ArrayList<>();

            // A JSONException on any element drops the items built so far and calls onFailure
            // instead of onItemsLoaded; the exception message is appended directly after the fixed
            // text.
            try {
                for (int i = 0, j = response.length(); i < j; i++) {
                    AppItem item = new AppItem();
                    // getJSONObject throws JSONException when an element is not an object.
                    item.loadFromJson(response.getJSONObject(i));
                    items.add(item);
                }
                listener.onItemsLoaded(items);
            } catch (JSONException ex) {
                listener.onFailure("Tamindir Apps Parse Error" + ex.getMessage());
            }
        }
    }

    /**
     * The three failure overloads differ only in response body type. Each passes the status code
     * and body to listener, when there is one, and, wrapped in a RuntimeException, to Bugsnag.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        if (listener != null) listener.onFailure("Tamindir Apps Error - " + (response != null ? response.toString() : ""));
        // Unlike the listener call, the Bugsnag report is sent even when listener is null; a null
        // body becomes an empty string in both messages.
        Bugsnag.notify(new RuntimeException("Tamindir Apps Fetch Error - Status Code :" + statusCode + " Response : " + (response != null ? response.toString() : ""), throwable));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray response) {
        if (listener != null) listener.onFailure("Tamindir Apps Error - " + (response != null ? response.toString() : ""));
        Bugsnag.notify(new RuntimeException("Tamindir Apps Fetch Error - Status Code :" + statusCode + " Response : " + (response != null ? response.toString() : ""), throwable));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        // A null string body is concatenated as the text null here, not replaced by an empty
        // string.
        if (listener != null) listener.onFailure("Tamindir Apps Error - " + response);
        Bugsnag.notify(new RuntimeException("Tamindir Apps Fetch Error - Status Code :" + statusCode + " Response : " + response, throwable));
    }
}
