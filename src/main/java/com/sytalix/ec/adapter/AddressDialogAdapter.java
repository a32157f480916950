/*
 * Shows each Province as a centered TextView built in code and reuses the old view when the list
 * passes one back. The color is set on every bind, not only when the view is created, because a
 * reused view may last have shown the selected row.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.entity.Province;

import java.util.List;

/**
 * 地址选择对话框中一级的地区，选中的为红色
 */
public class AddressDialogAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Kept by reference, and isSelect is read at draw time, so selection changes in these items
	 * appear once the list view redraws.
	 */
	private final List<Province> list;

	public AddressDialogAdapter(Context context, List<Province> list) {
		this.context = context;
		this.list = list;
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
			tv.setGravity(Gravity.CENTER);
			// setPadding takes pixels, so the padding is not scaled by screen density.
			tv.setPadding(10, 20, 10, 20);
		}
		Province p = list.get(position);
		tv.setText(p.getName());
		tv.setTextColor(ContextCompat.getColor(context, p.isSelect() ? R.color.theme_red : R.color.theme_black));
		return tv;
	}
}
