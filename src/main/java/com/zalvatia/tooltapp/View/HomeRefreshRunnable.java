package com.zalvatia.tooltapp.View;

import com.zalvatia.tooltapp.Helper.TooltappDatabaseHelper;

class HomeRefreshRunnable implements Runnable {
    final HomeFragment homeFragment;

    HomeRefreshRunnable(HomeFragment homeFragment)  {this.homeFragment = homeFragment;}

    @Override
    public void run() {
        try {
            // If loading throws, notifications keeps its old list. Any exception is printed and
            // swallowed.
            this.homeFragment.notifications = TooltappDatabaseHelper.getInstance(homeFragment.getContext()).getAllNotifications();
            this.homeFragment.notificationView.refreshFragments();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
