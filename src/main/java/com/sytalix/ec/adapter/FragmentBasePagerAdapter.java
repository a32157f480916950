/*
 * Supplies the three pages of a pager: PunishMoneyFragment, PunishReasonFragment and
 * PunishAppealFragment, in that order. The destroyItem, instantiateItem and setPrimaryItem
 * overrides only pass through to the parent class.
 */
package com.sytalix.ec.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.sytalix.ec.fragment.PunishAppealFragment;
import com.sytalix.ec.fragment.PunishMoneyFragment;
import com.sytalix.ec.fragment.PunishReasonFragment;

public class FragmentBasePagerAdapter extends FragmentPagerAdapter {

	public FragmentBasePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return PunishMoneyFragment.newInstance();
		case 1:
			return PunishReasonFragment.newInstance();
		case 2:
			return PunishAppealFragment.newInstance();
		}
		// Any position outside 0 to 2 falls back to a new PunishMoneyFragment.
		return PunishMoneyFragment.newInstance();
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
	}

	@Override
	public int getCount() {
		// Must equal the number of cases handled in getItem.
		return 3;
	}
}
