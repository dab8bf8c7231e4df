package com.zalvatia.tooltapp.View;

import android.support.v4.app.Fragment;
import android.support.v4.app.ac;
import android.support.v4.app.an;

/**
 * Serves the home pager from the fragment's tabs list. Page count, fragments and titles all follow
 * that list.
 */
class HomePagerAdapter extends an {
    final HomeFragment homeFragment;
    HomePagerAdapter(HomeFragment homeFragment, ac m) {
        super(m);
        this.homeFragment = homeFragment;
    }

    @Override
    public Fragment a(int position) {
        return homeFragment.tabs.get(position).createFragment();
    }

    @Override
    public int b() {
        return homeFragment.tabs.size();
    }

    @Override
    public CharSequence c(int position) {
        return homeFragment.tabs.get(position).getTitle();
    }

    /**
     * Tag that refreshChildFragments uses to find a page's fragment. For example, pager id 42 and
     * position 3 give "android:switcher:42:3".
     */
    public String makeFragmentTag(long position) {
        return "android:switcher:" + homeFragment.viewPager.getId() + ":" + position;
    }
}
