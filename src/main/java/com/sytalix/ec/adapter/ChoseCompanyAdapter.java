/*
 * Shows each company name string as a TextView built in code, reusing the old row view when the
 * list passes one back.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 公司选择列表
 */
public class ChoseCompanyAdapter extends BaseAdapter {

	private final Context context;
	private final List<String> list;

	public ChoseCompanyAdapter(Context context, List<String> list) {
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
			tv.setPadding(40, 30, 40, 30);
			// Every row looks the same, so padding and color are set only once for each new view.
			tv.setTextColor(0xFF333333);
		}
		tv.setText(list.get(position));
		return tv;
	}
}
