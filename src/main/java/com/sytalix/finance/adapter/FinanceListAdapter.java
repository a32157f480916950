/*
 * Base for the finance list adapters. It holds the item list and a row layout id, and inflates a
 * row only when no view is handed back for reuse. It then calls the subclass's bind for every row
 * shown.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 本包列表适配器的公共部分：持有列表，行布局inflate一次后复用，子类只管填行
 */
public abstract class FinanceListAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> list;
	private int layout;

	public FinanceListAdapter(Context context, List<T> list, int layout) {
		this.context = context;
		this.list = list;
		this.layout = layout;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layout, parent, false);
		}
		// bind also runs on reused rows, so each subclass must set every field it ever changes, or
		// old values show through.
		bind(convertView, list.get(position), position);
		return convertView;
	}

	protected abstract void bind(View view, T item, int position);

	/**
	 * Returns the TextView so callers can also set its visibility or listeners.
	 */
	protected TextView text(View view, int id, CharSequence text) {
		TextView tv = (TextView) view.findViewById(id);
		tv.setText(text);
		return tv;
	}
}
