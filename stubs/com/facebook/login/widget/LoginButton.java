// Stand-in for the Facebook SDK's login button: a click signs the stand-in account in at once.
package com.facebook.login.widget;

import android.content.Context;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

public class LoginButton extends View {

    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context) {
        super(context);
    }

    /**
     * The stand-in account grants every permission, so the list is not kept.
     */
    public void setReadPermissions(String... permissions) {
    }

    /**
     * The manager is ignored; the SDK routes the login result through the manager's
     * onActivityResult instead.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Signs the stand-in account in and reports success to the registered callback.
     */
    @Override
    public boolean performClick() {
        super.performClick();
        AccessToken.setCurrentAccessToken(new AccessToken("100000000000001"));
        callback.onSuccess(new LoginResult(AccessToken.getCurrentAccessToken()));
        return true;
    }
}
