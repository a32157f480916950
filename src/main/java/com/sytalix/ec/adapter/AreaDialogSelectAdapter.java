/*
 * Lists the names of the next area level as plain TextViews built in code. The list starts empty
 * and is replaced as a whole by setProvinces.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.ec.entity.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择：下一级可选地区的名称
 */
public class AreaDialogSelectAdapter extends BaseAdapter {

	private final Context context;
	private List<Province> provinces = new ArrayList<Province>();

	public AreaDialogSelectAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller must refresh the list view. The argument
	 * must not be null, because getCount calls size() on it.
	 */
	public void setProvinces(List<Province> provinces) {
		this.provinces = provinces;
	}

	@Override
	public int getCount() {
		return provinces.size();
	}

	@Override
	public Object getItem(int position) {
		return provinces.get(position);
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
			// Padding and color are the same for every row, so they are set only when a view is
			// created, and reused views keep them.
			tv.setPadding(40, 30, 40, 30);
			tv.setTextColor(0xFF333333);
		}
		tv.setText(provinces.get(position).getName());
		return tv;
	}
}
