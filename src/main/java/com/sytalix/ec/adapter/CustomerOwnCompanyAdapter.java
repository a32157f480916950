/*
 * Lists the company names from the seller info beans and colors red the one that equals the
 * selected name. Matching is by name, not by position, so duplicate names would all show red.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.bean.CustomAsscociationInfo;

import java.util.List;

/**
 * 窜货投诉所属公司选择，当前选中的为红色
 */
public class CustomerOwnCompanyAdapter extends BaseAdapter {

	private final Context context;
	private final List<CustomAsscociationInfo.SalerInfosBean> list;
	/**
	 * Null until setSelectedName is called, so every row is black until then.
	 */
	private String selectedName;

	public CustomerOwnCompanyAdapter(Context context, List<CustomAsscociationInfo.SalerInfosBean> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller must refresh the list for the new color to
	 * show.
	 */
	public void setSelectedName(String selectedName) {
		this.selectedName = selectedName;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			tv.setPadding(40, 30, 40, 30);
		}
		String name = list.get(position).getUnitname();
		tv.setText(name);
		// Recolored on every bind because a reused view may have been the red row. Comparing
		// against a null selectedName gives false, so the row is black.
		tv.setTextColor(ContextCompat.getColor(context, name.equals(selectedName) ? R.color.theme_red : R.color.theme_black));
		return tv;
	}
}
