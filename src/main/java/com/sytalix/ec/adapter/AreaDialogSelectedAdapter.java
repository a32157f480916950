/*
 * Shows the levels chosen so far, each as a red TextView built in code. The list is replaced as a
 * whole through setProvinces.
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
 * 地区选择：已选的各级地区，从省开始（点一级回到该级重选）
 */
public class AreaDialogSelectedAdapter extends BaseAdapter {

	private final Context context;
	private List<Province> provinces = new ArrayList<Province>();

	public AreaDialogSelectedAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller must redraw. A null list would make
	 * getCount fail.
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
			tv.setPadding(40, 20, 40, 20);
			// The color is fixed, so it is set once at creation and reused views keep it, unlike
			// the adapters whose color depends on the row.
			tv.setTextColor(0xFFE13E3F);
		}
		tv.setText(provinces.get(position).getName());
		return tv;
	}
}
