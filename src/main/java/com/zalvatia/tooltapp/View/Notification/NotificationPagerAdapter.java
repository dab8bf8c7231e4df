/*
 * Supplies the drawer's pages from NotificationView's tabs list. Count, titles and a new fragment
 * for each page are all read from that list on every call.
 */
package com.zalvatia.tooltapp.View.Notification;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class NotificationPagerAdapter extends FragmentPagerAdapter {
    final NotificationView notificationView;

    NotificationPagerAdapter(NotificationView notificationView, FragmentManager fm) {
        super(fm);
        this.notificationView = notificationView;
    }

    @Override
    public Fragment getItem(int i) {
        return notificationView.tabs.get(i).createFragment();
    }

    @Override
    public int getCount() {
        return notificationView.tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int pos) {
        return notificationView.tabs.get(pos).getTitle();
    }

    // Tag of the fragment shown at the given page
    public String getFragmentTag(long id) {
        // Follows the tag FragmentPagerAdapter gives its fragments, built from the pager's view id
        // and the item id, so refreshFragments can find them through the FragmentManager.
        return "android:switcher:" + notificationView.pager.getId() + ":" + id;
    }
}
