/*
 * Supplies a fixed list of fragments to a ViewPager along with tab titles. A single fragment keeps
 * the one default title, while more than one switches to a three-entry title set. setTitles can
 * later replace the titles and refresh.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * ViewPage适配器
 */
public class MyFragmentPagerAdapter extends FragmentBasePagerAdapter {

	List<Fragment> fragments;
	
	private String[] mTitles ={"检修作业票"} ;   //取决于包含fragment个数
	
	private Context context;
	
	public MyFragmentPagerAdapter(List<Fragment> fragments,
			FragmentManager fm) {
		super(fm);
		this.fragments = fragments;
		if(fragments.size() > 1){
			mTitles = new String[]{"处罚金额","处罚原由","我的申诉"};
		}
		
	}

	@Override
	public Fragment getItem(int position) {

		return fragments.get(position);
	}

	@Override
	public int getCount() {

		return mTitles == null ? 0 : fragments.size();
	}
	
	@Override  
    public CharSequence getPageTitle(int position) {  
        return mTitles[position]; 
    }
	
	/**
	 * 设置标题并刷新
	 */
	public void setTitles(String[] titles){
		this.mTitles = titles;
		this.notifyDataSetChanged();
	}

	/**
	 * Every page is reported as unchanged, so a refresh after setTitles updates the titles without
	 * moving or recreating the fragments.
	 */
	@Override
	public int getItemPosition(Object object) {

		return POSITION_UNCHANGED;
	}
}
