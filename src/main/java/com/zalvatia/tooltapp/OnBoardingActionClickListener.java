/*
 * On click, starts a Facebook login from the host activity with the onboarding activity's login
 * handler. The host must implement DataChangeListener, because the cast throws ClassCastException
 * otherwise.
 */
package com.zalvatia.tooltapp;

import android.app.Activity;
import android.view.View;

import com.zalvatia.tooltapp.listener.DataChangeListener;

class OnBoardingActionClickListener implements View.OnClickListener {
    final OnBoardingActivity activity;
    final Activity host;

    OnBoardingActionClickListener(OnBoardingActivity activity, Activity host) {
        this.activity = activity;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        com.zalvatia.tooltapp.social.FacebookLogin.login(host, activity.loginHandler, (DataChangeListener) host);
    }
}
