/*
 * Fragment pager adapter over a fixed list of fragments. It attaches itself to the given pager
 * while being constructed, so creating it is enough to fill the pager.
 */
package com.drabedex.android.classicfairytale.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
	final ViewPager viewPager;
	final List<Fragment> fragments;

	public TabPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager, List<Fragment> fragments) {
		super(fragmentManager);
		this.viewPager = viewPager;
		this.fragments = fragments;
		// Both fields are assigned before setAdapter, so getCount and getItem work if the pager
		// queries them at once.
		viewPager.setAdapter(this);
	}

	public void setPageChangeListener(ViewPager.OnPageChangeListener listener) {
		// Listeners are added rather than replaced, so each call adds another one.
		viewPager.addOnPageChangeListener(listener);
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
