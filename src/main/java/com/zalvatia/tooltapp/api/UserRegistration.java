/*
 * Posts the device details, plus the profile of the signed-in user when there is one, to the
 * user/register endpoint.
 */
package com.zalvatia.tooltapp.api;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalvatia.tooltapp.Helper.ApiClient;
import com.zalvatia.tooltapp.model.UserSession;

public class UserRegistration {

    public static void registerUser() {
        RequestParams postParams = new RequestParams();
        postParams.put("id", DeviceApi.deviceId);
        postParams.put("device", DeviceApi.deviceName);
        postParams.put("version", DeviceApi.appVersion);
        postParams.put("carrier", DeviceApi.carrier);
        // A non-null user id marks a signed-in session; without one, only the four device fields
        // and platform are sent.
        if (UserSession.getUserId() != null) {
            postParams.put("first_name", UserSession.getFirstName());
            postParams.put("last_name", UserSession.getLastName());
            postParams.put("email", UserSession.getEmail());
            postParams.put("gender", UserSession.getGender());
            postParams.put("profile_picture", UserSession.getPictureUrl());
        }
        // When signed in, platform carries the session auth token; otherwise it is the literal
        // Normal.
        postParams.put("platform", UserSession.getUserId() != null ? UserSession.getAuthToken() : "Normal");

        // Fire and forget
        ApiClient.post("user/register", postParams, new JsonHttpResponseHandler());
    }
}
