/*
 * Lists ProxyOrderModel orders with the seller name, state, product name, picture, unit price with
 * quantity, and a summary sentence. The reward flag, set through isReward, picks which amount
 * label the summary uses. It is read during each getView, so it must be set before rows are bound;
 * a later change only affects rows drawn afterwards. Pictures are loaded with Glide from each
 * order's picture URL into the reused ImageView.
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

public class ProxyOrderAdapter extends BaseAdapter {

	private Context context;
	private List<ProxyOrderModel> list = new ArrayList<ProxyOrderModel>();
	/**
	 * Chooses the label in the summary line; false by default.
	 */
	private boolean reward=false;
	/**
	 * Rewritten on every getView call before use, so it carries nothing from one row to the next.
	 */
	private String amountLabel="";

	public ProxyOrderAdapter(Context context, List<ProxyOrderModel> list) {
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

	/**
	 * Applies to all rows. Call notifyDataSetChanged afterwards so the visible rows pick up the
	 * new label.
	 */
	public void isReward(boolean reward){
		this.reward=reward;
	}
	
	@Override
	public long getItemId(int position) {

		return position;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		// With no row free for reuse, item_proxy_order is inflated and its six child views are
		// cached in a HolderView tag.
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
		holder.goods_num_price.setText("￥" + model.getPrice()
				+ " x " + model.getBuynum());
		// A true flag selects the "，使用优惠额度：￥" label and a false flag selects "，使用授信额度：￥".
		if(reward){
			amountLabel="，使用优惠额度：￥";
		}else{
			amountLabel="，使用授信额度：￥";
		}
		// With buynum 3, unit "吨", price 900, use amount 500 and the flag false, the row shows
		// "共3吨，实付款：￥900，使用授信额度：￥500". The price string is shown as is and is not multiplied by the
		// quantity.
		holder.reward_text.setText("共" + model.getBuynum()
				+ model.getUnit() + "，实付款：￥"
				+ model.getPrice()
				+ amountLabel + model.getUse_amount());
		// Glide replaces any earlier request on this ImageView, so a reused row does not end up
		// with the previous order's picture. The placeholder shows while loading.
		Glide.with(context).load(model.getPic_url()).placeholder(R.drawable.n_default_img).into(holder.goods_pic);

		return convertView;
	}

	static class HolderView {
		TextView proxy_name;
		TextView goods_state;
		TextView goods_name;
		TextView reward_text;
		ImageView goods_pic;
		TextView goods_num_price;
	}

}
