/*
 * Feeds a vertical product list whose content depends on the static UserBean.role. Role "1" shows
 * RecordB2C entries by name and image. Role "2" shows Product entries with name, price per unit
 * and picture, using the item_sale_list row layout. getCount counts recordB2Cs for role "1" and
 * products for every other role. The record list starts empty, and the product list is whatever
 * the constructor was given.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.Product;
import com.sytalix.ec.entity.RecordB2C;

import java.util.ArrayList;

public class HomeListViewAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Product> products = new ArrayList<Product>();
	private ArrayList<RecordB2C> recordB2Cs = new ArrayList<RecordB2C>();

	public HomeListViewAdapter(Context context, ArrayList<Product> products) {
		this.context = context;
		this.products = products;
	}

	public void setRecordB2Cs(ArrayList<RecordB2C> recordB2Cs) {
		this.recordB2Cs = recordB2Cs;
	}

	public void setProducts(ArrayList<Product> products) {
		this.products = products;
	}

	@Override
	public int getCount() {

		if (UserBean.role.equals("1")) {
			return recordB2Cs.size();
		} else {
			return products.size();
		}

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
	public View getView(int position, View view, ViewGroup parent) {
		// Logs at error level under the tag "list" on every row bind, including recycled ones.
		Log.e("list", "getView");
		HolderView holder;
		if (view == null) {
			holder = new HolderView();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_sale_list, null);
			
			holder.im = (ImageView) view.findViewById(R.id.im);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.price = (TextView) view.findViewById(R.id.price);
			view.setTag(holder);
		} else {
			holder = (HolderView) view.getTag();
		}

		if (UserBean.role.equals("1")) {
			holder.name.setText(recordB2Cs.get(position).getPname());
			String showimg = recordB2Cs.get(position).getShowimg();
			// Only paths not starting with "http" are prefixed with G.address; full URLs are
			// loaded unchanged.
			if (!showimg.startsWith("http")) {
				showimg = G.address + showimg;
			}
			Glide.with(context).load(showimg)
					.placeholder(R.drawable.n_default_img).into(holder.im);
		}

		if (UserBean.role.equals("2")) {
			Product product = products.get(position);
			// State "1" products get an icon ahead of the name, bounded by the width_35 and
			// height_9 dimension resources, slightly shorter than in the grid.
			if("1".equals(product.getState())){
				Drawable d=context.getResources().getDrawable(R.drawable.wuliu_icon);
				d.setBounds(0, 0, (int)context.getResources().getDimension(R.dimen.width_35), (int)context.getResources().getDimension(R.dimen.height_9));
				// The image span covers indices 0 to 12, the whole "[wuliu_icon]" text, leaving
				// the following space as a gap before the name.
				SpannableString ss=new SpannableString("[wuliu_icon] "+product.getName());
				ImageSpan span=new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
				// the icon replaces the "[wuliu_icon]" placeholder text
		        ss.setSpan(span, 0, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		        holder.name.setText(ss);
			}else{
				holder.name.setText(product.getName());
			}
			// Shows "price 元/unit", and always loads the picture from G.address plus pic_url.
			holder.price.setText(product.getPrice() + " 元/" + product.getUnit());
			Glide.with(context).load(G.address + product.getPic_url()).placeholder(R.drawable.n_default_img).into(holder.im);

		}

		return view;
	}

	static class HolderView {
		ImageView im;
		TextView name;
		TextView price;
	}

}
