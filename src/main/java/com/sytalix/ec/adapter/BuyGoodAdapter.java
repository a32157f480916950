package com.sytalix.ec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Rows of ShoppingCartActivity's order tabs. That screen gives it no goods (only the constructor is
 * called), so every tab shows an empty list.
 */
public class BuyGoodAdapter extends BaseAdapter {
	public BuyGoodAdapter(Context context) {
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
