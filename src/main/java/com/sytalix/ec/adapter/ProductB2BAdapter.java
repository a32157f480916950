/*
 * Lists the products of a business order, one row per OrderInfoProductB2B. Each row shows an
 * image, a name, a unit price line, and a total line that breaks out shipping and handling fees.
 * setProduct_list sets the list, and a null list yields no rows. Rows reuse child views through a
 * ViewHolder kept on the row's tag.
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
import com.sytalix.ec.entity.OrderInfoProductB2B;
import com.sytalix.ec.view.image.RoundImageView;

import java.util.ArrayList;

public class ProductB2BAdapter extends BaseAdapter {
	private Context context;
	
	
	private ArrayList<OrderInfoProductB2B> product_list;
	
	public ProductB2BAdapter(Context context) {
		super();
		this.context = context;
	}

	public void setProduct_list(ArrayList<OrderInfoProductB2B> product_list) {
		this.product_list = product_list;
	}

	@Override
	public int getCount() {
		// Null-safe, so the list view can be attached before setProduct_list is called.
		return (product_list == null) ? 0 : product_list.size();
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_b2b_order_product_item, null);
			holder.riv_img = (RoundImageView) convertView.findViewById(R.id.riv_img);
			holder.tv_product_name = (TextView) convertView.findViewById(R.id.tv_product_name);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_hj = (TextView) convertView.findViewById(R.id.tv_hj);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
			
		}
		
		// The same guard covers binding, so with a null or empty list the row stays unbound.
		if (product_list != null && product_list.size() != 0) {
			//商品信息
			Glide.with(context).load(G.address+product_list.get(position).getPic_url() + "_300x300.jpg").placeholder(R.drawable.n_default_img).into(holder.riv_img);


			holder.tv_product_name.setText(product_list.get(position).getName());

			// Price 20, buy count 3 and unit box give ￥20x3box. The empty string literal adds
			// nothing.
			String price = "￥"+product_list.get(position).getPrice()+"x"+product_list.get(position).getBuynum()+""+
					product_list.get(position).getUnit();
			holder.tv_price.setText(price);
			
			// Total 70, shipping 8 and handling 2 read 合计:￥70(含运费￥8，装卸费￥2). The parts are printed
			// as given and are not summed here.
			String hj = "合计:￥"+product_list.get(position).getTotal()+"(含运费￥"+product_list.get(position).getShipPrice()+"，装卸费￥"+
					product_list.get(position).getHandPrice()+")";
			
			holder.tv_hj.setText(hj);
		}
		return convertView;
	}

	static class ViewHolder{
		private RoundImageView riv_img;
		private TextView tv_product_name;
		private TextView tv_price;
		private TextView tv_hj;
	}
	
}
