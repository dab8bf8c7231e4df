package com.zalvatia.tooltapp.api;

import com.b.a.a.ad;
import com.b.a.a.q;
import com.zalvatia.tooltapp.Helper.ApiClient;
import com.zalvatia.tooltapp.model.UserSession;

public class UserRegistration {

    /**
     * Device fields are always sent. Profile fields are added only when a user ID exists.
     */
    public static void registerUser() {
        ad postParams = new ad();
        postParams.a("id", DeviceApi.deviceId);
        postParams.a("device", DeviceApi.deviceName);
        postParams.a("version", DeviceApi.appVersion);
        postParams.a("carrier", DeviceApi.carrier);
        if (UserSession.getUserId() != null) {
            postParams.a("first_name", UserSession.getFirstName());
            postParams.a("last_name", UserSession.getLastName());
            postParams.a("email", UserSession.getEmail());
            postParams.a("gender", UserSession.getGender());
            postParams.a("profile_picture", UserSession.getPictureUrl());
        }
        // "platform" carries the auth token for signed-in users and "Normal" for everyone else.
        postParams.a("platform", UserSession.getUserId() != null ? UserSession.getAuthToken() : "Normal");

        // Fire and forget
        ApiClient.post("user/register", postParams, new q());
    }
}
