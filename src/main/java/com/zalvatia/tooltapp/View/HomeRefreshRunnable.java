package com.zalvatia.tooltapp.View;

import com.zalvatia.tooltapp.Helper.TooltappDatabaseHelper;

class HomeRefreshRunnable implements Runnable {
    final HomeFragment homeFragment;

    HomeRefreshRunnable(HomeFragment homeFragment)  {this.homeFragment = homeFragment;}

    @Override
    public void run() {
        try {
            // If loading throws, feeds keeps its old list. Any exception is printed and swallowed.
            this.homeFragment.feeds = TooltappDatabaseHelper.getInstance(homeFragment.getContext()).getAllNotifications();
            this.homeFragment.notificationView.refreshFragments();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
