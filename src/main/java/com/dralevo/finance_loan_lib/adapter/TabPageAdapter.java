/*
 * Serves a list of fragments as pager pages, with titles from a parallel array. The page count is
 * the fragment list size, so titles needs at least that many entries, or getPageTitle throws
 * ArrayIndexOutOfBoundsException.
 */
package com.dralevo.finance_loan_lib.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** Fragments as tabbed pages, each titled by the name at its position. */
public class TabPageAdapter extends FragmentPagerAdapter {
    /**
     * Kept by reference, not copied.
     */
    private final List<Fragment> fragments;
    private final String[] titles;

    public TabPageAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
