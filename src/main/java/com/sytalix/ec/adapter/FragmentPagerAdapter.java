/*
 * Thin wrapper over the support library pager adapter that serves its pages from a list of
 * fragments.
 */
package com.sytalix.ec.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面适配器：按给定的 Fragment 列表逐页显示；子类可改写 getItem/getCount。
 */
public class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	/**
	 * Empty by default, so the one-argument constructor gives zero pages unless a subclass
	 * overrides getItem and getCount.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();

	public FragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public FragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		// The caller's list is kept as it is, so the pages come straight from it.
		this.fragments = fragments;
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
