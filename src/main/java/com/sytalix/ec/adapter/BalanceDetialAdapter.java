/*
 * Lists NCBalance records, one row per record, filling five text views from each record's getters.
 * The list starts empty and is replaced as a whole by setNcBalances. Rows read it at bind time, so
 * the caller must notify the list after setting it.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.entity.NCBalance;

import java.util.ArrayList;

public class BalanceDetialAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<NCBalance> ncBalances = new ArrayList<NCBalance>();
	public BalanceDetialAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The list is stored as given, not copied. Passing null would make getCount throw.
	 */
	public void setNcBalances(ArrayList<NCBalance> ncBalances) {
		this.ncBalances = ncBalances;
	}

	@Override
	public int getCount() {
		return ncBalances.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the NCBalance at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.balance_detial_item, null);
			holderView = new HolderView();
			holderView.name = (TextView) convertView.findViewById(R.id.name);
			holderView.money = (TextView) convertView.findViewById(R.id.money);
			holderView.tv_xy = (TextView) convertView.findViewById(R.id.tv_xy);
			holderView.b_money = (TextView) convertView.findViewById(R.id.b_money);
			holderView.d_money = (TextView) convertView.findViewById(R.id.d_money);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		 // Every view is set on each bind, so a recycled row never shows the previous record's
		 // values. tv_xy takes getTemp_credit, b_money takes getBond and d_money takes
		 // getPay_goods.
		 holderView.name.setText(ncBalances.get(position).getCorp());
		 holderView.money.setText(ncBalances.get(position).getBalance());
		 holderView.b_money.setText(ncBalances.get(position).getBond());
		 holderView.d_money.setText(ncBalances.get(position).getPay_goods());
		 holderView.tv_xy.setText(ncBalances.get(position).getTemp_credit());
		return convertView;
	}
	static class HolderView {
		TextView name;
		TextView money;
		TextView tv_xy;
		TextView b_money;
		TextView d_money;
	}
}
