/*
 * Shows a list of RewadModel entries as coupon rows with the amount, rule name, rule description
 * and date. The constructor keeps the caller's list reference in place of the empty ArrayList the
 * field starts with. getCount and getView read that list directly, so changes the caller makes
 * appear once the view is refreshed. getView reuses row views through the HolderView tag.
 */
package com.sytalix.ec.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.bean.RewadModel;

import java.util.ArrayList;
import java.util.List;

public class ProxyCouponAdapter extends BaseAdapter {

	private Context context;
	private List<RewadModel> list = new ArrayList<RewadModel>();

	/**
	 * Passing a null list here makes getCount throw, since the empty default list is overwritten.
	 */
	public ProxyCouponAdapter(Context context, List<RewadModel> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		// With no row free for reuse, item_proxy_coupon is inflated and its four TextViews are
		// found once and kept in the tag. Reused rows skip the lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_proxy_coupon, null);
			holder = new HolderView();
			holder.coupon_amount_text = (TextView) convertView
					.findViewById(R.id.coupon_amount_text);
			holder.rewards_text = (TextView) convertView
					.findViewById(R.id.rewards_text);
			holder.rewards_info = (TextView) convertView
					.findViewById(R.id.rewards_info);
			holder.time_text = (TextView) convertView
					.findViewById(R.id.time_text);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// Only the amount gets a prefix: a reward money of 50 shows as "￥50". The rule name,
		// description and date are shown as given.
		RewadModel model = list.get(position);
		holder.coupon_amount_text.setText("￥" + model.getReward_money());
		holder.rewards_text.setText(model.getRule_name());
		holder.rewards_info.setText(model.getRule_desc());
		holder.time_text.setText(model.getDate());

		return convertView;
	}

	/**
	 * Holds the four TextViews of one row, found at inflation and read back from the view tag on
	 * reuse.
	 */
	static class HolderView {
		TextView coupon_amount_text;
		TextView rewards_text;
		TextView rewards_info;
		TextView time_text;
	}

}
