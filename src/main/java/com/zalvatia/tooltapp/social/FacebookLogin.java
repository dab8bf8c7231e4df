/*
 * Static helpers drive Facebook sign-in: login reuses an existing access token or builds an
 * off-screen LoginButton, clicks it, and lets FacebookLoginCallback continue into fetchProfile on
 * success. fetchProfile starts an asynchronous Graph "me" request whose JSON
 * FacebookProfileCallback stores, and marks the facebook connection flag. logout clears that flag
 * and the SDK session, and sendInvite shows an app invite dialog when the SDK allows it.
 */
package com.zalvatia.tooltapp.social;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.zalvatia.tooltapp.api.SocialConnections;
import com.zalvatia.tooltapp.listener.DataChangeListener;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;

public class FacebookLogin {

    public static boolean isLoggedIn() {
        return AccessToken.getCurrentAccessToken() != null;
    }

    public static void login(Context context, CallbackManager callbackManager, DataChangeListener callback) {
        if (isLoggedIn()) {
            fetchProfile(context, callback);
        } else {
            LoginButton loginButton = new LoginButton(context);
            // The email permission is what lets the email field requested in fetchProfile come
            // back.
            loginButton.setReadPermissions("email");
            loginButton.registerCallback(callbackManager, new FacebookLoginCallback(context, callback));
            // Clicking the unattached button starts the SDK login flow as if the user had tapped
            // it.
            loginButton.performClick();
        }
    }

    public static void logout(Context context) {
        SocialConnections.putSocialFlag(context, "facebook", false);
        LoginManager.getInstance().logOut();
    }

    public static void fetchProfile(Context context, DataChangeListener callback) {
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new FacebookProfileCallback(context));

        Bundle parameters = new Bundle();
        // Requests a 400 by 400 profile picture, returned as its URL only.
        parameters.putString("fields", "id,first_name,last_name,email,gender,picture.height(400).width(400){url}");
        request.setParameters(parameters);
        request.executeAsync();

        // The flag and listener call run straight after executeAsync returns, without waiting for
        // the response, so the listener can fire before FacebookProfileCallback has stored the
        // session or even if the request fails.
        SocialConnections.putSocialFlag(context, "facebook", true);
        callback.onDataChanged();
    }

    public static void sendInvite(Activity activity) {
        // The SDK is initialized before canShow is queried.
        FacebookSdk.sdkInitialize(activity.getApplicationContext());
        if (AppInviteDialog.canShow()) {
            AppInviteDialog.show(activity, new AppInviteContent.Builder()
                    .setApplinkUrl("https://fb.me/YOUR_APP_LINK_ID")
                    .setPreviewImageUrl("http://www.app.example/img/app_facebook_invite.jpg")
                    .build());
        }
    }
}
