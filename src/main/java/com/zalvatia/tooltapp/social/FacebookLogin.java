package com.zalvatia.tooltapp.social;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.zalvatia.tooltapp.api.SocialConnections;
import com.zalvatia.tooltapp.listener.DataChangeListener;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.ab;
import com.facebook.login.a.a_2;
import com.facebook.login.r;
import com.facebook.o;

public class FacebookLogin {

    public static boolean isLoggedIn() {
        return AccessToken.a() != null;
    }

    /**
     * Already holding a token skips the dialog and goes straight to the profile fetch; the
     * listener is notified either way once fetchProfile runs.
     */
    public static void login(Context context, o callbackManager, DataChangeListener callback) {
        if (isLoggedIn()) {
            fetchProfile(context, callback);
        } else {
            // loginButton is never added to a layout; it exists only to be clicked
            // programmatically below.
            a_2 loginButton = new a_2(context);
            // Only email is requested here, and the fields fetched later include email.
            loginButton.setReadPermissions("email");
            loginButton.a(callbackManager, new FacebookLoginCallback(context, callback));
            loginButton.performClick();
        }
    }

    public static void logout(Context context) {
        // The flag is cleared before the SDK call, so it stays cleared even if that call throws.
        SocialConnections.putSocialFlag(context, "facebook", false);
        r.a().b();
    }

    public static void fetchProfile(Context context, DataChangeListener callback) {
        GraphRequest request = GraphRequest.a(AccessToken.a(), new FacebookProfileCallback(context));

        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,first_name,last_name,email,gender,picture.height(400).width(400){url}");
        request.a(parameters);
        request.j();

        // The flag and listener do not depend on the profile response; session data is stored only
        // in FacebookProfileCallback on success.
        SocialConnections.putSocialFlag(context, "facebook", true);
        callback.onDataChanged();
    }

    public static void sendInvite(Activity activity) {
        ab.a(activity.getApplicationContext());
        // When this check is false the invite is skipped without notice.
        if (com.facebook.share.b.a_2.d()) {
            com.facebook.share.b.a_2.a(activity, new com.facebook.share.model.b_2()
                    .a("https://fb.me/YOUR_APP_LINK_ID")
                    .b("http://www.app.example/img/app_facebook_invite.jpg")
                    .a());
        }
    }
}
