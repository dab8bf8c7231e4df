/*
 * Pages through feed items by id, taking the ids from FeedDetailFragment and creating a
 * FeedItemFragment for each page. Live fragments are kept by position so fragmentAt can return
 * them until their page is destroyed.
 */
package com.zalvatia.tooltapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.zalvatia.tooltapp.View.FeedDetailFragment;
import com.zalvatia.tooltapp.View.FeedItemFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {

	private FeedDetailFragment pageSource;
	private SparseArray<FeedItemFragment> fragments = new SparseArray<>();

	public TabPagerAdapter(FragmentManager fm, FeedDetailFragment pageSource) {
		super(fm);
		this.pageSource = pageSource;
	}

	@Override
	public Fragment getItem(int position) {
		// getItem runs when a page's fragment is first created. Building the last page, for
		// example position 9 of 10 ids, calls loadMoreFeeds.
		if (position == pageSource.feedIds.size() - 1) {
			pageSource.loadMoreFeeds();
		}
		return FeedItemFragment.newInstance(pageSource.feedIds.get(position));
	}

	@Override
	public int getCount() {
		return pageSource.feedIds.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		FeedItemFragment fragment = (FeedItemFragment) super.instantiateItem(container, position);
		fragments.put(position, fragment);
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		fragments.remove(position);
		// refreshPage is called with the destroyed position before the base class detaches the
		// fragment.
		pageSource.refreshPage(position);
		super.destroyItem(container, position, object);
		System.gc();
	}

	public FeedItemFragment fragmentAt(int position) {
		return fragments.get(position);
	}
}
