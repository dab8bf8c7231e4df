/*
 * Serves HomeFragment's tabs list to the pager: count, titles and fragments come from it by
 * position. getItem creates a fragment only when the adapter has none cached for that position.
 */
package com.zalvatia.tooltapp.View;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class HomePagerAdapter extends FragmentPagerAdapter {
    final HomeFragment homeFragment;
    HomePagerAdapter(HomeFragment homeFragment, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.homeFragment = homeFragment;
    }

    @Override
    public Fragment getItem(int position) {
        return homeFragment.tabs.get(position).createFragment();
    }

    @Override
    public int getCount() {
        return homeFragment.tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return homeFragment.tabs.get(position).getTitle();
    }

    /**
     * Mirrors FragmentPagerAdapter's tag format with the default item ID equal to the position.
     * For example, pager ID 7 and position 2 give android:switcher:7:2.
     */
    public String makeFragmentTag(long position) {
        return "android:switcher:" + homeFragment.viewPager.getId() + ":" + position;
    }
}
