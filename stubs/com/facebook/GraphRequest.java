// Stand-in for the Facebook SDK's Graph API request: answers the profile request locally, no network.
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters;

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    /**
     * A request for the profile of the token's account.
     */
    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    /**
     * The parameters are stored but never read, so every answer has the same fields; the SDK
     * returns only the fields asked for.
     */
    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answers at once on the calling thread: the stand-in profile when a token is given, otherwise
     * an error response.
     */
    public void executeAsync() {
        if (token == null) {
            callback.onCompleted(null, new GraphResponse(new FacebookException("No access token")));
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
            callback.onCompleted(profile, new GraphResponse(null));
        } catch (JSONException e) {
            callback.onCompleted(null, new GraphResponse(new FacebookException(e.getMessage())));
        }
    }

    /**
     * Gets the profile request's answer.
     */
    public interface GraphJSONObjectCallback {

        void onCompleted(JSONObject object, GraphResponse response);
    }
}
