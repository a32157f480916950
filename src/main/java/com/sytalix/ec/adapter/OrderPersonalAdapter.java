/*
 * Binds a list of consumer orders to list rows, one row per OrderB2C. Each row shows the order's
 * first product, its state label, its pay status and its total, and carries buttons that open the
 * detail, cancel, evaluation and payment screens. The caller must supply the list through
 * setOrder_list before the list view asks for a count, since getCount reads it directly. getView
 * caches child views in a HolderView on first inflation, then rebinds every field and listener on
 * each call, so recycled rows never keep an earlier order's data. Every button passes the order's
 * osn in a Bundle, and the setIntent helpers start the target activity from the adapter's context.
 */
package com.sytalix.ec.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.b2c.CommodityEvaluationActivity;
import com.sytalix.ec.b2c.ConfirmPaymentB2CActivity;
import com.sytalix.ec.b2c.OrderCancelB2CActivity;
import com.sytalix.ec.b2c.OrderDetailsB2CActivity;
import com.sytalix.ec.entity.OrderB2C;
import com.sytalix.ec.entity.ProductB2C;

import java.util.ArrayList;

import org.apache.axis.utils.StringUtils;

public class OrderPersonalAdapter extends BaseAdapter{
	
	private Context context;
	/**
	 * Set by setOrder_list, which stores the caller's list reference rather than a copy, so later
	 * changes to that list appear after the next notifyDataSetChanged.
	 */
	private ArrayList<OrderB2C> order_list;
	
	public OrderPersonalAdapter(Context context) {
		super();
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return order_list.size();
	}

	public void setOrder_list(ArrayList<OrderB2C> order_list) {
		this.order_list = order_list;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the OrderB2C, so callers wanting the order must index
		// the list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		HolderView holder;
		
		if (convertView == null) {
			
			holder = new HolderView();
			
			// Inflated with a null parent, so the inflater does not apply the layout params
			// declared on the row layout's root.
			convertView = LayoutInflater.from(context).inflate(R.layout.order_personal_lv_item, null);

			holder.ry_detial = (RelativeLayout) convertView.findViewById(R.id.ry_detial);

			holder.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
			
			holder.tv_title_right = (TextView) convertView.findViewById(R.id.tv_title_right);
			holder.tv_title_right_2 = (TextView) convertView.findViewById(R.id.tv_title_right_2);
			holder.riv_image = (ImageView) convertView.findViewById(R.id.riv_image);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_carnumber = (TextView) convertView.findViewById(R.id.tv_carnumber);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.tv_pro_jg = (TextView) convertView.findViewById(R.id.tv_pro_jg);

			holder.tv_lv_ljfk = (TextView) convertView.findViewById(R.id.tv_lv_ljfk);
			holder.tv_lv_qxdd = (TextView) convertView.findViewById(R.id.tv_lv_qxdd);
			holder.tv_lv_ddxq = (TextView) convertView.findViewById(R.id.tv_lv_ddxq);
			holder.tv_lv_ljpj = (TextView) convertView.findViewById(R.id.tv_lv_ljpj);
			
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		// With an empty list the row is returned unbound, before the get(position) below could
		// run.
		if (order_list.size() == 0) {
			return convertView;
		}

		// Final so the anonymous click listeners below can capture this row's order.
		final OrderB2C orderB2C = this.order_list.get(position);

		//跳转订单详情
		holder.ry_detial.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the row body opens the detail screen with the order number under the key
				// osn, the same extras the detail button builds below.
				Intent it = new Intent(context, OrderDetailsB2CActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("osn", orderB2C.getOsn());
				it.putExtras(bundle);
				context.startActivity(it);
			}
		});

		holder.tv_order_time.setText(orderB2C.getOrder_createtime());
		
		String orderstate = orderB2C.getOrderstate();
		holder.tv_title_right.setText(getOrderState(orderstate));
		// Pay state "0" shows the unpaid label and the pay-now button, and any other value hides
		// both. The else branch matters because a recycled row would otherwise keep a visible
		// button from an earlier unpaid order.
		if (orderB2C.getPaystate().equals("0")) {
			holder.tv_title_right_2.setText("未支付");
			//显示
			holder.tv_lv_ljfk.setVisibility(View.VISIBLE);
		}else {
			holder.tv_title_right_2.setText("");
			//隐藏
			holder.tv_lv_ljfk.setVisibility(View.GONE);
		}

		//商品信息
		ProductB2C product = this.order_list.get(position).getProduct_list().get(0);

		// The URL is G.address plus the product's showimg value plus _300x300.jpg. The placeholder
		// shows until Glide finishes, and loading into a recycled ImageView replaces that view's
		// earlier request.
		Glide.with(context).load(G.address + product.getShowimg() + "_300x300.jpg").placeholder(R.drawable.n_default_img).into(holder.riv_image);

		holder.tv_name.setText(product.getPname());

		// An empty car number is cleared explicitly so a recycled row does not show another
		// order's car number.
		if (!StringUtils.isEmpty(orderB2C.getCarnumber())) {
			holder.tv_carnumber.setText(orderB2C.getCarnumber());
		} else {
			holder.tv_carnumber.setText("");
		}

		// A market price of 12.5, unit description 件 and count 3 reads ￥12.5/件 × 3. The total on
		// the next line comes from the order, not from this product.
		holder.tv_num.setText("￥" + product.getItemMarketprice() + "/" + product.getItemunitdesc() +" × "+ product.getItemcount());
		holder.tv_pro_jg.setText("￥" + orderB2C.getOrderTotalPrice());


		//查看订单详情
		holder.tv_lv_ddxq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(context, OrderDetailsB2CActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("osn", orderB2C.getOsn());
				it.putExtras(bundle);
				context.startActivity(it);
			}
		});

		//取消订单
		holder.tv_lv_qxdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle nb = new Bundle();
				nb.putString("osn", orderB2C.getOsn());
				// Cancel goes through setIntent, which attaches the same osn bundle and starts the
				// activity.
				setIntent(OrderCancelB2CActivity.class,nb);
			}
		});

		//评价
		holder.tv_lv_ljpj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(context, CommodityEvaluationActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("osn", orderB2C.getOsn());
				// The evaluation screen also gets the whole product list as a parcelable array
				// list, which requires the order's product list to hold Parcelable items.
				bundle.putParcelableArrayList("product_list",orderB2C.getProduct_list());
				it.putExtras(bundle);
				context.startActivity(it);
			}
		});

		//立即付款
		holder.tv_lv_ljfk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("osn", orderB2C.getOsn());
				// The price is sent already formatted with the ￥ sign, as the row displays it, not
				// as a number.
				bundle.putString("orderTotalPrice", "￥" + orderB2C.getOrderTotalPrice());
				setIntent(ConfirmPaymentB2CActivity.class,bundle);
			}
		});

		// Every branch sets all three buttons because recycled rows keep their earlier
		// visibilities. States 16 and 6 show detail and cancel, 9 and 10 show detail and evaluate,
		// and any other state shows only detail.
		if (orderstate.equals("16")) {

			holder.tv_lv_ddxq.setVisibility(View.VISIBLE);
			holder.tv_lv_qxdd.setVisibility(View.VISIBLE);
			holder.tv_lv_ljpj.setVisibility(View.GONE);

		}else if (orderstate.equals("6")) {

			holder.tv_lv_ddxq.setVisibility(View.VISIBLE);
			holder.tv_lv_qxdd.setVisibility(View.VISIBLE);
			holder.tv_lv_ljpj.setVisibility(View.GONE);

		}else if (orderstate.equals("9")) {

			holder.tv_lv_ddxq.setVisibility(View.VISIBLE);
			holder.tv_lv_qxdd.setVisibility(View.GONE);
			holder.tv_lv_ljpj.setVisibility(View.VISIBLE);

		}else if (orderstate.equals("10")) {

			holder.tv_lv_ddxq.setVisibility(View.VISIBLE);
			holder.tv_lv_qxdd.setVisibility(View.GONE);
			holder.tv_lv_ljpj.setVisibility(View.VISIBLE);

		}else {

			holder.tv_lv_ddxq.setVisibility(View.VISIBLE);
			holder.tv_lv_qxdd.setVisibility(View.GONE);
			holder.tv_lv_ljpj.setVisibility(View.GONE);

		}
		
		return convertView;
	}

	/**
	 * Kept on the row's tag so findViewById runs only when a row is first inflated.
	 */
	static class HolderView{
		RelativeLayout ry_detial;
		TextView tv_order_time;
		TextView tv_title_right;
		TextView tv_title_right_2;
		ImageView riv_image;
		TextView tv_name;
		TextView tv_num;
		TextView tv_carnumber;
		TextView tv_pro_jg;

		TextView tv_lv_ljfk;
		TextView tv_lv_qxdd;
		TextView tv_lv_ddxq;
		TextView tv_lv_ljpj;
	}

	/**
	 * No FLAG_ACTIVITY_NEW_TASK is added, so the context held by the adapter must be an Activity
	 * for this start to work.
	 */
	public void setIntent(Class<? extends Activity> cls, Bundle bundle) {
		Intent it = new Intent(context, cls);
		it.putExtras(bundle);
		context.startActivity(it);
	}

	public void setIntent(Class<? extends Activity> cls) {
		Intent it = new Intent(context, cls);
		context.startActivity(it);
	}

	// 订单状态码作为下标取显示文字
	private String getOrderState(String state) {
		String[] array_state = {"待确认", "已确认", "待验证", "已验证", "待支付", "已支付", "待发货", "已发货", "待确认收货", "已收货", "待评价","已评价","锁定","已失效","已取消","待收款","待付款"};
		// The state string is parsed as a decimal integer and used as an index into the 17 labels,
		// so "0" gives 待确认 and "16" gives 待付款. An empty state gives an empty label.
		return StringUtils.isEmpty(state) ? "":array_state[Integer.parseInt(state)];
	}
	
}
