/*
 * setViewPager builds one TextView per adapter page inside a single horizontal LinearLayout and
 * registers this view on the pager. After that, tab clicks reach the pager through onClick, and
 * page callbacks come back through the OnPageChangeListener methods. onPageSelected restyles and
 * scrolls the strip before it notifies the optional outside listener. A tab's child index is its
 * page index, an order every method relies on.
 */
package com.zalvatia.tooltapp.SlidingTab;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Strip of tabs for a ViewPager, one per page, titled with the adapter's page titles. A tap on a
 * tab selects its page, and the strip follows the pager: the current tab is marked selected and
 * scrolled into view. Page changes are passed on to the listener given to setOnPageChangeListener.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Horizontal padding on each side of a tab title, converted to pixels in setViewPager.
     */
    private static final int TAB_PADDING_DP = 16;

    /**
     * The scroll view's only child; its children are the tabs, in page order.
     */
    private final LinearLayout tabStrip;
    private ViewPager viewPager;
    /**
     * May be null; each forwarding method checks it.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Few tabs share the whole width; more tabs than fit scroll.
        setFillViewport(true);

        tabStrip = new LinearLayout(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Call after the pager has its adapter: the tabs are built from it here.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Removes the tabs of any earlier pager, so a second call rebuilds the strip instead of
        // appending to it.
        tabStrip.removeAllViews();
        viewPager.addOnPageChangeListener(this);

        PagerAdapter adapter = viewPager.getAdapter();
        // 16 dp, for example 32 px at density 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TAB_PADDING_DP,
                getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(this);
            // Weight 1 with wrap width shares the spare width among the tabs when they all fit in
            // the viewport.
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        // Marks the pager's current page at once, without waiting for a page change.
        selectTab(viewPager.getCurrentItem());
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    @Override
    public void onClick(View view) {
        // The child index equals the page index because the tabs were added in page order.
        viewPager.setCurrentItem(tabStrip.indexOfChild(view));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The strip is updated before the outside listener hears about the selection.
        selectTab(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * The selected tab is drawn fully opaque and the others dimmed.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tab = tabStrip.getChildAt(i);
            tab.setSelected(i == position);
            tab.setAlpha(i == position ? 1f : 0.6f);
        }
        // getChildAt returns null for an out-of-range position, for example when there are no
        // tabs, and then the scroll is skipped.
        View selected = tabStrip.getChildAt(position);
        if (selected != null) {
            // Centres the tab: a 200 px tab at left 500 in a 600 px wide view scrolls to 500 -
            // (600 - 200) / 2 = 300. smoothScrollTo clamps negative targets.
            smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
        }
    }
}
