/*
 * Shows one row per ProxyManagerModel entry with the sub-account name, the loan amount and the
 * used amount. The constructor takes the initial list and setList can replace it later. getCount
 * and getView read whatever list is current. Rows without a used amount show a fixed message in
 * place of the figure.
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
import com.sytalix.ec.bean.ProxyManagerModel;

import java.util.ArrayList;
import java.util.List;

public class ProxyManagerAdapter extends BaseAdapter {

	private Context context;
	private List<ProxyManagerModel> list = new ArrayList<ProxyManagerModel>();

	/**
	 * Swaps the reference only. Rows already on screen keep the old data until the caller calls
	 * notifyDataSetChanged.
	 */
	public void setList(List<ProxyManagerModel> list) {
		this.list = list;
	}

	public ProxyManagerAdapter(Context context, List<ProxyManagerModel> list) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		// With no row free for reuse, item_proxy_manager is inflated and its three TextViews are
		// kept in the tag. Later binds read them back.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_proxy_manager, null);
			holder = new HolderView();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.have_amount = (TextView) convertView
					.findViewById(R.id.have_amount);
			holder.use_amount = (TextView) convertView
					.findViewById(R.id.use_amount);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		ProxyManagerModel model = list.get(position);
		holder.name.setText(model.getSub_sname());
		holder.have_amount.setText(model.getLoan_amount());
		// The null test runs first so equals is never called on null. A null or empty use amount
		// shows "该用户尚未开通授信额度". Otherwise "1000" becomes "已用额度:1000元".
		if (model.getUse_amount() == null || model.getUse_amount().equals("")) {
			holder.use_amount.setText("该用户尚未开通授信额度");
		} else {
			holder.use_amount.setText("已用额度:".concat(model.getUse_amount()).concat("元"));
		}

		return convertView;
	}

	/**
	 * Caches the three TextViews of one row.
	 */
	static class HolderView {
		TextView name;
		TextView have_amount;
		TextView use_amount;
	}

}
