/*
 * Builds a centred TextView with no layout file, showing the category name at the position
 * newInstance stored in its arguments.
 */
package com.sytalix.ec.hsjczd;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One goods category's page of the bill sample screen (HSJCZDXQActivity2): it names the category
 * of its position.
 */
public class HSJCZDFragment extends Fragment {

	/**
	 * There are six names. A position outside 0–5 throws ArrayIndexOutOfBoundsException in
	 * onCreateView, so the pager's page count must not exceed this array.
	 */
	private static final String[] CATEGORIES = { "煤炭", "水泥", "石灰", "烟煤", "煤矸石", "煤渣" };

	public static HSJCZDFragment newInstance(int position) {
		HSJCZDFragment fragment = new HSJCZDFragment();
		Bundle args = new Bundle();
		// Kept in the arguments rather than a field so it survives the system recreating the
		// fragment.
		args.putInt("position", position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView text = new TextView(getActivity());
		text.setGravity(Gravity.CENTER);
		text.setText(CATEGORIES[getArguments().getInt("position")]);
		return text;
	}
}
