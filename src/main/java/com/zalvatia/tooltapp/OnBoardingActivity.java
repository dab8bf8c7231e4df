/*
 * onCreate wires a layout listener on the scroll view and the Next, Skip and Facebook buttons.
 * Next pages down until the scroll view can go no further, then falls through to skip(), which
 * opens TooltappActivity and finishes. As a DataChangeListener, onDataChanged advances a page just
 * like Next. Login results arrive in onActivityResult and are forwarded to the CallbackManager.
 */
package com.zalvatia.tooltapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.zalvatia.tooltapp.listener.DataChangeListener;

/**
 * First run: the intro pages in a ScrollView, with Next, Skip and a Facebook login. Skip, and Next
 * on the last page, go on to the main screen.
 */
public class OnBoardingActivity extends Activity implements DataChangeListener {
    ScrollView scrollView;
    /**
     * Receives Skip. The activity is its own controller.
     */
    final OnBoardingActivity controller = this;
    /**
     * Created in onCreate and handed every activity result.
     */
    CallbackManager loginHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The SDK is initialised before the CallbackManager is created, as in SettingsFragment.
        FacebookSdk.sdkInitialize(getApplicationContext());
        super.onCreate(savedInstanceState);
        loginHandler = CallbackManager.Factory.create();
        setContentView(R.layout.activity_onboarding);
        scrollView = (ScrollView) findViewById(R.id.onboarding_scroll);
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new OnBoardingLayoutListener(this));
        findViewById(R.id.onboarding_next).setOnClickListener(new OnBoardingNextClickListener(this));
        findViewById(R.id.onboarding_skip).setOnClickListener(new OnBoardingSkipClickListener(this));
        findViewById(R.id.onboarding_facebook).setOnClickListener(new OnBoardingActionClickListener(this, this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the CallbackManager never receives the login result.
        loginHandler.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Pages down one screen; on the last page it goes on like Skip.
     */
    void goToNext() {
        // Direction 1 tests downward scrolling; false means the last page is showing.
        if (scrollView.canScrollVertically(1)) {
            // Scrolls by the view's own height, one page: from 0 with a 1200 px view, it lands at
            // 1200.
            scrollView.smoothScrollBy(0, scrollView.getHeight());
        } else {
            controller.skip();
        }
    }

    void skip() {
        startActivity(new Intent(this, TooltappActivity.class));
        // finish() keeps the intro out of the back stack.
        finish();
    }

    /**
     * Called once the Facebook login has gone through: the intro goes on.
     */
    @Override
    public void onDataChanged() {
        goToNext();
    }
}
