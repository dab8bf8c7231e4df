/*
 * JSON response handler whose object-success callback ignores the response; the other callbacks
 * keep the library defaults.
 */
package com.zalvatia.tooltapp.api;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

final class NoOpJsonHandler extends JsonHttpResponseHandler {
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // Do nothing
    }
}
