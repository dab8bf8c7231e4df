/*
 * Sets DeviceApi.deviceName from the server's device/find response. It falls back to
 * DeviceNameHelper when the name is blank, when the JSON is missing or malformed, and on each of
 * the three overridden failure callbacks. Every path calls the callback exactly once, after the
 * name is set.
 */
package com.zalvatia.tooltapp.api;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalvatia.tooltapp.Helper.DeviceNameHelper;
import com.zalvatia.tooltapp.listener.ActionCallback;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DeviceRegisterHandler extends JsonHttpResponseHandler {
    final ActionCallback callback;

    DeviceRegisterHandler(ActionCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            JSONObject result = response.getJSONObject("results");

            // The blank check trims the name, but the stored value does not, so " Pixel " is
            // stored as " Pixel ".
            if (!result.getString("deviceName").trim().equals(""))
            {
                DeviceApi.deviceName = result.getString("deviceName");
            }
            else
            {
                DeviceApi.deviceName = DeviceNameHelper.getDeviceName();
            }
        } catch (JSONException e) {
            // A missing "results" object or "deviceName" key ends up here.
            DeviceApi.deviceName = DeviceNameHelper.getDeviceName();
        }

        // The name is set on every path before this call, so code in onAction can read
        // DeviceApi.deviceName.
        callback.onAction();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
    {
        DeviceApi.deviceName = DeviceNameHelper.getDeviceName();
        callback.onAction();
    }

    /**
     * The three failure overloads cover JSON object, raw string and JSON array error bodies, and
     * each uses the same fallback.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
    {
        DeviceApi.deviceName = DeviceNameHelper.getDeviceName();
        callback.onAction();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        DeviceApi.deviceName = DeviceNameHelper.getDeviceName();
        callback.onAction();
    }
}
