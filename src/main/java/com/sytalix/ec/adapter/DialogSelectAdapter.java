/*
 * Centered text rows for a selection dialog. Unlike the area adapters, it refreshes the list
 * itself when new names are set.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择对话框中的文字列表
 */
public class DialogSelectAdapter extends BaseAdapter {

	private final Context context;
	private List<String> names = new ArrayList<String>();

	public DialogSelectAdapter(Context context) {
		this.context = context;
	}

	public void setNames(List<String> names) {
		// Null becomes an empty list, so getCount is 0. notifyDataSetChanged then redraws the
		// list, so callers need not refresh it.
		this.names = names == null ? new ArrayList<String>() : names;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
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
			tv.setPadding(0, 30, 0, 30);
			tv.setTextColor(0xFF333333);
		}
		tv.setText(names.get(position));
		return tv;
	}
}
