/*
 * Adapts a list of Bills to list rows. Each getView builds a body_fixaccount row, fills four text
 * fields straight from the bill's getters and a fifth with a value derived from the rate, then
 * tags the row with its holder. A null list counts as zero rows.
 */
package com.app.hs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.hs.activity.receipt.beans.Bills;
import com.app.hs.util.FormatDotUtil;
import com.sytalix.ec.R;

import java.util.List;

public class IncomeDetailAdapter extends BaseAdapter {
	private Context context;
	private List<Bills> list;
	private LayoutInflater inflater;
	
	/**
	 * getView uses the inflater passed here, so it must be non-null.
	 */
	public IncomeDetailAdapter(
			Context context, List<Bills> list,LayoutInflater inflater) {
		this.context = context;
		this.list = list;
		this.inflater = inflater;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list==null? 0: list.size();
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
		// The row is inflated with no parent and convertView is not reused, so each call builds a
		// fresh row.
		View view = inflater.inflate(R.layout.body_fixaccount, null);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.fixed_account = (TextView) view.findViewById(R.id.fixaccount_vbillno);
		viewHolder.buy_money = (TextView) view.findViewById(R.id.fixaccount_has);
		viewHolder.yes_income = (TextView) view.findViewById(R.id.fixaccount_yest);
		viewHolder.year_rate = (TextView) view.findViewById(R.id.fixaccount_rate);
		viewHolder.wf_income = (TextView) view.findViewById(R.id.fixaccount_income);
		viewHolder.fixed_account.setText(list.get(position).getVbillno());
		viewHolder.buy_money.setText(list.get(position).getNbalancemny());
		viewHolder.yes_income.setText(list.get(position).getNdayrecmny());
		viewHolder.year_rate.setText(list.get(position).getNrate());
		// The rate is scaled by 10000/36500, so a rate of "3.65" gives 1.0, which is then
		// formatted to 2 decimals. A rate that is not a number throws here.
		float f = Float.valueOf(list.get(position).getNrate());
		float  a = f*10000/36500;
	    String wf_income = FormatDotUtil.formatDotString(String.valueOf(a), 2);
		viewHolder.wf_income.setText(wf_income);
		view.setTag(viewHolder);
		return view;
	}

	static class ViewHolder {
		TextView fixed_account;
		TextView buy_money;
		TextView yes_income;
		TextView year_rate;
		TextView wf_income;
	}
}
