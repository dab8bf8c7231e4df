/*
 * Receives the Facebook login outcome. Success passes the same context and listener on to
 * FacebookLogin.fetchProfile; cancel does nothing, and an error is only printed to standard
 * output, so the listener is never notified in either case.
 */
package com.zalvatia.tooltapp.social;

import android.content.Context;

import com.zalvatia.tooltapp.listener.DataChangeListener;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

final class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    final Context context;
    final DataChangeListener callback;

    FacebookLoginCallback(Context context, DataChangeListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(LoginResult result) {
        FacebookLogin.fetchProfile(context, callback);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(FacebookException error) {
        System.out.println("Facebook Login Error : " + error.getMessage());
    }
}
