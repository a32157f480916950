/*
 * Holds a product list set by the caller and binds each row through a holder kept in the view tag.
 * Images are loaded with Glide from the server address plus the product's image path and a size
 * suffix, with a placeholder shown while they load.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.entity.ProductB2C;
import com.sytalix.ec.view.image.RoundImageView;

import java.util.ArrayList;

/**
 * Product rows of a B2C order (fill in, details, review): picture, name, "￥price x count unit" and
 * the line total with freight and handling, as ProductB2BAdapter shows them for B2B orders.
 */
public class ProductB2CAdapter extends BaseAdapter {
	private Context context;

	/**
	 * Null until setProduct_list is called, and getCount treats null as an empty list.
	 */
	private ArrayList<ProductB2C> product_list;

	public ProductB2CAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller must refresh the list after setting it.
	 */
	public void setProduct_list(ArrayList<ProductB2C> product_list) {
		this.product_list = product_list;
	}

	@Override
	public int getCount() {
		return (product_list == null) ? 0 : product_list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the product, so callers that need the product must read it
		// from the list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_b2b_order_product_item, null);
			holder.riv_img = (RoundImageView) convertView.findViewById(R.id.riv_img);
			holder.tv_product_name = (TextView) convertView.findViewById(R.id.tv_product_name);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_hj = (TextView) convertView.findViewById(R.id.tv_hj);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProductB2C product = product_list.get(position);
		// An image path "/img/a" loads from G.address + "/img/a_300x300.jpg".
		Glide.with(context).load(G.address + product.getShowimg() + "_300x300.jpg").placeholder(R.drawable.n_default_img).into(holder.riv_img);
		holder.tv_product_name.setText(product.getPname());
		// A market price of 350, a count of 10 and the unit "吨" show "￥350x10吨".
		holder.tv_price.setText("￥" + product.getItemMarketprice() + "x" + product.getItemcount() + product.getItemunitdesc());
		// The total, freight and handling are shown as they arrive and are not computed here.
		holder.tv_hj.setText("合计:￥" + product.getItemcost() + "(含运费￥" + product.getShipprice() + "，装卸费￥"
				+ product.getHandprice() + ")");
		return convertView;
	}

	static class ViewHolder {
		private RoundImageView riv_img;
		private TextView tv_product_name;
		private TextView tv_price;
		private TextView tv_hj;
	}
}
