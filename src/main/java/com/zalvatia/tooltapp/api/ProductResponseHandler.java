/*
 * Parses the ads/product response into SelectableProduct objects and passes the list to the
 * callback. Each product is filled from its JSON and then marked selected from
 * "forFeedsHasProduct". The callback must not be null, because every path calls it without a
 * check.
 */
package com.zalvatia.tooltapp.api;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalvatia.tooltapp.listener.ResultCallback;
import com.zalvatia.tooltapp.model.SelectableProduct;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ProductResponseHandler extends JsonHttpResponseHandler {
    final ResultCallback callback;

    ProductResponseHandler(ResultCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            ArrayList<SelectableProduct> products = new ArrayList<SelectableProduct>();

            JSONArray result = response.getJSONArray("results");

            for (int index = 0; index < result.length(); ++index) {
                JSONObject productJson = result.getJSONObject(index);
                SelectableProduct product = new SelectableProduct();
                product.loadFromJson(productJson);
                // A missing "forFeedsHasProduct" throws, which discards the whole list and reports
                // a parse error instead.
                product.setSelected(productJson.getBoolean("forFeedsHasProduct"));
                products.add(product);
            }

            callback.onLoaded(products);
        } catch (JSONException e) {
            // The message carries the JSON error text.
            callback.onFailure("Json parse error - " + e.getMessage());
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // Only the status code is passed on; the error body is ignored.
        callback.onFailure("Response error : " + statusCode);
    }
}
