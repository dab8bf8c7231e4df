// Stand-in for the Facebook SDK's Graph API request: answers the profile request locally, no network.
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    private final AccessToken token;
    private final ao callback;
    private Bundle parameters;

    private GraphRequest(AccessToken token, ao callback) {
        this.token = token;
        this.callback = callback;
    }

    /**
     * A request for the profile of the token's account.
     */
    public static GraphRequest a(AccessToken token, ao callback) {
        return new GraphRequest(token, callback);
    }

    public void a(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answers at once on the calling thread: the stand-in profile when a token is given, otherwise
     * an error response.
     */
    public void j() {
        if (token == null) {
            callback.a(null, new ax(new v("No access token")));
            return;
        }
        try {
            JSONObject picture = new JSONObject().put("data", new JSONObject()
                    .put("url", "http://stand-in.example/facebook/" + token.getUserId() + "/picture.jpg"));
            JSONObject profile = new JSONObject()
                    .put("id", token.getUserId())
                    .put("first_name", "Stand-in")
                    .put("last_name", "Facebook User")
                    .put("email", "facebook.user@stand-in.example")
                    .put("picture", picture);
            callback.a(profile, new ax(null));
        } catch (JSONException e) {
            callback.a(null, new ax(new v(e.getMessage())));
        }
    }
}
