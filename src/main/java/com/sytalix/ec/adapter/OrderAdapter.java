/*
 * Each order is a map of string fields. getView inflates a row, fills the number, status, name,
 * quantity line, money and time, loads the picture with Glide, and sets a click listener that
 * opens the order detail with the order number. setList swaps the list without a redraw.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sytalix.ec.R;
import com.sytalix.ec.order.OrderDetialActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的订单列表：每项为订单的字段表，点击进入订单详情
 */
public class OrderAdapter extends BaseAdapter {

	private final Context context;
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

	public OrderAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller must refresh the list view.
	 */
	public void setList(List<Map<String, String>> list) {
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
		if (convertView == null) {
			// Inflated against the parent but not attached to it, so the row root's layout params
			// apply and the list view adds the row itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_order, parent, false);
		}
		final Map<String, String> map = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_order_osn)).setText(map.get("osn"));
		((TextView) convertView.findViewById(R.id.tv_order_state)).setText(map.get("msg"));
		((TextView) convertView.findViewById(R.id.tv_order_name)).setText(map.get("name"));
		((TextView) convertView.findViewById(R.id.tv_order_num)).setText(map.get("price") + "元/" + map.get("unit")
				+ " × " + map.get("buynum") + map.get("unit"));
		((TextView) convertView.findViewById(R.id.tv_order_money)).setText("￥" + map.get("money"));
		((TextView) convertView.findViewById(R.id.tv_order_time)).setText(map.get("create_time"));
		Glide.with(context).load(map.get("pic_url")).into((ImageView) convertView.findViewById(R.id.iv_order_pic));
		// Set again on every bind, so a reused row opens the order it now shows, through the final
		// map it captured.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, OrderDetialActivity.class).putExtra("osn", map.get("osn")));
			}
		});
		return convertView;
	}
}
