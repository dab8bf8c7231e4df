package com.zalvatia.tooltapp.social;

import android.content.Context;

import com.zalvatia.tooltapp.listener.DataChangeListener;
import com.facebook.login.y;
import com.facebook.t;
import com.facebook.v;

final class FacebookLoginCallback implements t<y> {

    final Context context;
    final DataChangeListener callback;

    FacebookLoginCallback(Context context, DataChangeListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void a(y result) {
        // Success defers to fetchProfile, which sets the flag and notifies the listener.
        FacebookLogin.fetchProfile(context, callback);
    }

    @Override
    public void a() {

    }

    @Override
    public void a(v error) {
        // Errors are only printed; the listener is not notified.
        System.out.println("Facebook Login Error : " + error.getMessage());
    }
}
