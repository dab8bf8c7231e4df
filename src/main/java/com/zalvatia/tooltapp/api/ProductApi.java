/*
 * Requests the ad product list for this device model from ads/product, passing true as ApiClient's
 * extra flag, and hands the response to ProductResponseHandler.
 */
package com.zalvatia.tooltapp.api;

import com.loopj.android.http.RequestParams;
import com.zalvatia.tooltapp.Helper.ApiClient;
import com.zalvatia.tooltapp.listener.ResultCallback;

public class ProductApi {

    public static void fetchProducts(ResultCallback callback) {

        RequestParams params = new RequestParams();
        params.put("os", "Android");
        // The model comes from DeviceApi, so loadDeviceData must have run first.
        params.put("device", DeviceApi.deviceModel);

        ApiClient.get("ads/product", params, new ProductResponseHandler(callback), true);

    }

}
