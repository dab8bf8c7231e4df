/*
 * Forwards page selections to HomeFragment.trackCurrentTab, which reads the pager's current item
 * rather than the given position, so each tab switch logs one analytics event. The scroll
 * callbacks do nothing.
 */
package com.zalvatia.tooltapp.View;

import android.support.v4.view.ViewPager;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment homeFragment;

    HomePageChangeListener(HomeFragment homeFragment) {this.homeFragment = homeFragment;}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        homeFragment.trackCurrentTab();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
