/*
 * Shows ProxyOrderModel orders in the same item_proxy_order layout and with the same fields as
 * ProxyOrderAdapter. The summary line here is fixed to the "，使用授信额度：￥" label and has no flag to
 * switch it. The constructor keeps the caller's list, and getView reuses rows through a HolderView
 * tag. Each row's picture is loaded with Glide from the order's picture URL.
 */
package com.sytalix.ec.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sytalix.ec.R;
import com.sytalix.ec.bean.ProxyOrderModel;

import java.util.ArrayList;
import java.util.List;

public class ProxyUserOrderAdapter extends BaseAdapter {

	private Context context;
	private List<ProxyOrderModel> list = new ArrayList<ProxyOrderModel>();

	public ProxyUserOrderAdapter(Context context, List<ProxyOrderModel> list) {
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
		// With no row free for reuse, the layout is inflated and its six child views are found
		// once and kept in the tag for later binds.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_proxy_order, null);
			holder = new HolderView();
			holder.proxy_name = (TextView) convertView
					.findViewById(R.id.proxy_name);
			holder.goods_state = (TextView) convertView
					.findViewById(R.id.goods_state);
			holder.goods_name = (TextView) convertView
					.findViewById(R.id.goods_name);
			holder.reward_text = (TextView) convertView
					.findViewById(R.id.reward_text);
			holder.goods_pic = (ImageView) convertView
					.findViewById(R.id.goods_pic);
			holder.goods_num_price = (TextView) convertView
					.findViewById(R.id.goods_num_price);

			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		ProxyOrderModel model = list.get(position);
		holder.proxy_name.setText(model.getSname());
		holder.goods_state.setText(model.getOrder_state());
		holder.goods_name.setText(model.getName());
		// Shows price and quantity side by side: price 900 and buynum 3 give "￥900 x 3".
		holder.goods_num_price.setText("￥" + model.getPrice()
				+ " x " + model.getBuynum());
		// For buynum 3, unit "吨", price 900 and use amount 500 the summary reads
		// "共3吨，实付款：￥900，使用授信额度：￥500". The price is shown unchanged, not multiplied.
		holder.reward_text.setText("共" + model.getBuynum()
				+ model.getUnit() + "，实付款：￥"
				+ model.getPrice()
				+ "，使用授信额度：￥" + model.getUse_amount());
		// Glide cancels any earlier load on this ImageView and shows n_default_img until the new
		// picture arrives.
		Glide.with(context).load(model.getPic_url()).placeholder(R.drawable.n_default_img).into(holder.goods_pic);

		return convertView;
	}

	/**
	 * Caches the six child views of one order row.
	 */
	static class HolderView {
		TextView proxy_name;
		TextView goods_state;
		TextView goods_name;
		TextView reward_text;
		ImageView goods_pic;
		TextView goods_num_price;
	}

}
