package com.zalvatia.tooltapp.api;

import com.b.a.a.q;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handler that ignores the body of a successful JSON object response.
 */
final class NoOpJsonHandler extends q {
    @Override
    public void a(int statusCode, Header[] headers, JSONObject response) {
        // Do nothing
    }
}
