package com.zalvatia.tooltapp.View;

import android.support.v4.view.dq;

class HomePageChangeListener implements dq {
    final HomeFragment homeFragment;

    HomePageChangeListener(HomeFragment homeFragment) {this.homeFragment = homeFragment;}

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * This is the only callback with a body. Each call records the tab that is now current.
     */
    @Override
    public void a(int position) {
        homeFragment.trackCurrentTab();
    }

    @Override
    public void b(int state) {

    }
}
