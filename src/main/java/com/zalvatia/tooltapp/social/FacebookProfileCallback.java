/*
 * Handles the asynchronous Graph "me" response by filling UserSession from the JSON, tagging it
 * with the Facebook auth token and saving it through the context. The user is then registered and
 * a Facebook login event is tracked.
 */
package com.zalvatia.tooltapp.social;

import android.content.Context;

import com.zalvatia.tooltapp.analytics.EventDispatcher;
import com.zalvatia.tooltapp.api.UserRegistration;
import com.zalvatia.tooltapp.model.UserSession;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

final class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {

    final Context context;

    FacebookProfileCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        // Session data is stored only when response.getError() is null; any other response is dropped
        // without notice or listener call.
        if (response.getError() == null) {
            // The object holds the fields listed in FacebookLogin.fetchProfile: id, names, email,
            // gender and picture URL.
            UserSession.loadFromFacebook(object);
            UserSession.setAuthToken("Facebook");
            UserSession.save(context);

            UserRegistration.registerUser();
            EventDispatcher.trackLogin("Facebook");
        }
    }
}
