/*
 * A right-side drawer that slides notification tabs in over a fading background. After inflation
 * it is closed and hidden. setup must be given a FragmentManager before the pager has content, and
 * it adds a single user-special tab. slideIn and slideOut animate the fade alpha and the
 * container's horizontal offset over 500 ms, and HideAnimatorListener restores the hidden state
 * when sliding out ends. Touching the background closes an open drawer, and refreshFragments
 * reloads the notification fragments the pager has created.
 */
package com.zalvatia.tooltapp.View.Notification;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalvatia.tooltapp.R;
import com.zalvatia.tooltapp.Helper.animation.PolynomialInterpolator;
import com.zalvatia.tooltapp.SlidingTab.SlidingTabLayout;
import com.zalvatia.tooltapp.type.NotificationSource;

import java.util.ArrayList;
import java.util.List;

public class NotificationView extends RelativeLayout implements View.OnTouchListener {

    private View fadeBackground;
    private RelativeLayout container;
    ViewPager pager;
    private SlidingTabLayout tabLayout;
    private NotificationPagerAdapter pagerAdapter;
    /**
     * Drawer width in pixels; when closed the container is shifted right by this amount.
     */
    private int width;
    /**
     * True from the start of slideIn until reset runs at the end of slideOut's animation.
     */
    private boolean open;
    List<NotificationTab> tabs = new ArrayList<>();
    private FragmentManager fragmentManager;

    public NotificationView(Context context) {
        this(context, null);
    }

    public NotificationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotificationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.drawer_right, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        fadeBackground = findViewById(R.id.notification_view_fade_background);
        container = (RelativeLayout) findViewById(R.id.notification_container);
        pager = (ViewPager) findViewById(R.id.notification_pager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.notification_tabs);
        width = getContext().getResources().getDimensionPixelSize(R.dimen.notification_width);
        fadeBackground.setOnTouchListener(this);
        // reset uses fadeBackground, container and width, so it must come after they are read.
        reset();
    }

    public void setup(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        tabs.add(new NotificationTab(getResources().getString(R.string.notification_user_special),
                NotificationSource.USER_SPECIAL));
        pagerAdapter = new NotificationPagerAdapter(this, fragmentManager);

        pager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(pager);
    }

    @SuppressWarnings("unused")
    @Override
    public boolean isShown() {
        return open;
    }

    public void reset() {
        open = false;
        fadeBackground.setAlpha(0.0f);
        container.setTranslationX(width);
        setVisibility(View.GONE);
    }

    public void slideIn() {
        if (open) return;
        open = true;
        // The view is made visible and brought in front before animating away from its reset
        // position.
        setVisibility(View.VISIBLE);
        bringToFront();
        invalidate();
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(fadeBackground, "alpha", 1.f),
                ObjectAnimator.ofFloat(container, "translationX", 0)
        );
        animatorSet.setInterpolator(new PolynomialInterpolator());
        animatorSet.setDuration(500).start();
    }

    public void slideOut() {
        // open stays true here until reset runs, so a second call before the animation ends starts
        // another animation.
        if (!open) return;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(fadeBackground, "alpha", 0.f),
                ObjectAnimator.ofFloat(container, "translationX", width)
        );
        animatorSet.setInterpolator(new PolynomialInterpolator());
        animatorSet.addListener(new HideAnimatorListener(this));
        animatorSet.setDuration(500).start();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The touch is consumed only when it closed the drawer.
        boolean closed = false;
        if (open) {
            slideOut();
            closed = true;
        }
        return closed;
    }

    public void refreshFragments() {
        if (fragmentManager != null) {
            // Looks up page ids 0 and 1; a page with no fragment under its tag is skipped.
            for (int i = 0; i < 2; i++) {
                Fragment fragment = fragmentManager.findFragmentByTag(pagerAdapter.getFragmentTag(i));
                if (fragment != null) {
                    ((NotificationFragment) fragment).loadNotifications();
                }
            }
        }
    }
}
