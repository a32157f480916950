/*
 * Adds nothing to FragmentAdapter; the pages are the given Fragments in list order.
 */
package com.sytalix.finance.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 课堂页的Fragment分页
 */
public class MyViewPagerAdapter extends FragmentAdapter {

	public MyViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm, list);
	}
}
