/*
 * Fills a list with one row per ProductEva entry, showing an image, the name and a price line with
 * unit and count. The caller hands the data in through setProductEvas; the field starts null and
 * getCount reads its size, so that call has to come before the list view asks for rows. getView
 * reuses rows through the ViewHolder tag. It loads the picture with Glide from G.address plus the
 * item's image path and a "_300x300.jpg" suffix, and picks the unit text from the item's unit
 * flag.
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
import com.sytalix.ec.entity.ProductEva;
import com.sytalix.ec.view.image.RoundImageView;

import java.util.ArrayList;

public class ProductEvaB2CAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ProductEva> productEvas;

	public ProductEvaB2CAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the reference it is given. Nothing here calls notifyDataSetChanged, so after swapping
	 * data the caller has to do that itself.
	 */
	public void setProductEvas(ArrayList<ProductEva> productEvas) {
		this.productEvas = productEvas;
	}

	
	@Override
	public int getCount() {
		return productEvas.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means no row is free for reuse. The layout is inflated, its child
		// views are looked up once and kept in a ViewHolder stored as the tag. Reused rows read
		// that holder back instead of searching the layout again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_product_item, null);
			viewHolder = new ViewHolder();
			viewHolder.riv_product_image = (RoundImageView) convertView
					.findViewById(R.id.riv_product_image);
			viewHolder.tv_product_name = (TextView) convertView
					.findViewById(R.id.tv_product_name);
			viewHolder.tv_product_price = (TextView) convertView
					.findViewById(R.id.tv_product_price);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Glide.with(context)
				.load(G.address
						+ productEvas.get(position).getShowimg()
						+ "_300x300.jpg")
				.placeholder(R.drawable.n_default_img)
				.into(viewHolder.riv_product_image);
		viewHolder.tv_product_name.setText(productEvas.get(position).getPname());
		// The unit defaults to "吨" (ton), and only the flag string "3" switches it to "包". The
		// equals call throws if getItemunitflag returns null.
		String unit="吨";
		if(productEvas.get(position).getItemunitflag().equals("3")){
			unit="包";
		}
		// For a market price of 1200, unit flag "3" and count 2, the row shows "￥1200/包 × 2".
		viewHolder.tv_product_price.setText("￥"+productEvas.get(position).getItemMarketprice()+"/"+unit+" × "+productEvas.get(position).getItemcount());
		return convertView;
	}

	static class ViewHolder {
		private RoundImageView riv_product_image;
		private TextView tv_product_name;
		private TextView tv_product_price;
	}

}
