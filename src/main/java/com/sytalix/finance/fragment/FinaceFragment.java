/*
 * Hosts two platform list fragments in R.id.fm_content and uses the regular and active title tabs
 * to switch between them. Only one is shown at a time. Each fragment is created on first need and
 * recorded in list, so a switch can hide every added one before showing the chosen one. is_show
 * picks the first fragment when the view is built, and setPage may change it before or after that.
 * back_em starts the activity named "com.sytalix.ec.MainActivity" and finishes the current one.
 */
package com.sytalix.finance.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.fiance.fragment.ActiveListFragment;
import com.sytalix.finance.fiance.fragment.FixListFragment;

import java.util.ArrayList;
import java.util.List;

public class FinaceFragment extends Fragment implements View.OnTouchListener {
	/**
	 * Set in findView before setDefalutFragment runs, because every transaction here is begun on
	 * it.
	 */
	FragmentManager fm;
	View view;
	TextView regular, active, back_em;
	FixListFragment fixListFragment;
	ActiveListFragment activeListFragment;
	private boolean is_show = true;
	/**
	 * Every child fragment added so far; it is used only to hide them all before a switch.
	 */
	List<Fragment> list;
	View title;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.finance_fragment_fiance, container,
				false);
		list = new ArrayList<>();
		findView(view);
		return view;
	}

	private void findView(View view) {
		title = view.findViewById(R.id.title);
		regular = (TextView) title.findViewById(R.id.regular);
		active = (TextView) title.findViewById(R.id.active);
		back_em = (TextView) view.findViewById(R.id.back_em);
		setTitle(true);
		regular.setOnTouchListener(this);
		active.setOnTouchListener(this);
		fm = getFragmentManager();
		setDefalutFragment();

		back_em.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClassName(getActivity(), "com.sytalix.ec.MainActivity");
				startActivity(intent);
				getActivity().finish();
			}
		});
	}

	/**
	 * If this is called before onCreateView, view is still null, so only is_show is stored.
	 * setDefalutFragment later reads it to choose which fragment to add first.
	 */
	public void setPage(boolean is) {
		is_show = is;

		if (view == null) {
			return;
		}
		// 1 selects FixListFragment and 2 selects ActiveListFragment.
		if (is) {
			setChangeFragment(1);
		} else {
			setChangeFragment(2);
		}
		setTitle(is);
	}

	/**
	 * Only one of the two fragments is created here; the other stays null until setChangeFragment
	 * first asks for it.
	 */
	private void setDefalutFragment() {
		if (is_show) {
			setTitle(true);
			FragmentTransaction beginTransaction = fm.beginTransaction();
			fixListFragment = new FixListFragment();
			beginTransaction.add(R.id.fm_content, fixListFragment);
			list.add(fixListFragment);
			beginTransaction.show(fixListFragment);
			beginTransaction.commit();
		} else {
			setTitle(false);
			FragmentTransaction beginTransaction = fm.beginTransaction();
			activeListFragment = new ActiveListFragment();
			beginTransaction.add(R.id.fm_content, activeListFragment);
			list.add(activeListFragment);
			beginTransaction.show(activeListFragment);
			beginTransaction.commit();
		}
	}

	private void setChangeFragment(int i) {
		FragmentTransaction beginTransaction = fm.beginTransaction();
		// Hiding everything first means only the chosen fragment stays shown, however many
		// switches came before.
		for (int j = 0; j < list.size(); j++) {
			beginTransaction.hide(list.get(j));
		}
		switch (i) {
		case 1:
			// Each fragment is added at most once; later switches only show the existing instance.
			if (fixListFragment == null) {
				fixListFragment = new FixListFragment();
				beginTransaction.add(R.id.fm_content, fixListFragment);
				list.add(fixListFragment);
			}
			beginTransaction.show(fixListFragment);
			break;
		case 2:
			if (activeListFragment == null) {
				activeListFragment = new ActiveListFragment();
				beginTransaction.add(R.id.fm_content, activeListFragment);
				list.add(activeListFragment);
			}
			beginTransaction.show(activeListFragment);
			break;
		default:
			break;
		}
		beginTransaction.commit();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches other than ACTION_UP are consumed without switching.
		if (MotionEvent.ACTION_UP == event.getAction()) {
			int id = v.getId();
			if (id == regular.getId()) {
				setTitle(true);
				setChangeFragment(1);
			}

			if (id == active.getId()) {
				setTitle(false);
				setChangeFragment(2);
			}
		}
		return true;
	}

	private void setTitle(boolean is) {
		if (is) {
			regular.setTextColor(Color.rgb(239, 79, 79));
			regular.setBackgroundResource(R.drawable.fiance_title_regular);
			active.setTextColor(Color.rgb(204, 204, 204));
			active.setBackgroundResource(R.drawable.tranpent_bk);
		} else {
			regular.setTextColor(Color.rgb(204, 204, 204));
			regular.setBackgroundResource(R.drawable.tranpent_bk);
			active.setTextColor(Color.rgb(239, 79, 79));
			active.setBackgroundResource(R.drawable.fiance_title_active);
		}
	}
}
