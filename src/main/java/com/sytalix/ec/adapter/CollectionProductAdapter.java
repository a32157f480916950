/*
 * Fills a grid of favorited products with image, name and price, and lets the user remove an item
 * from favorites through a callback to the hosting context. Products whose state is "1" get an
 * inline logistics icon before the name. The product list comes from setProductB2Cs, which must be
 * called before the adapter is asked for its count.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.entity.ProductB2C;

import java.util.ArrayList;

public class CollectionProductAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ProductB2C> productB2Cs;
	private CPCallBack callBack;

	public void setProductB2Cs(ArrayList<ProductB2C> productB2Cs) {
		this.productB2Cs = productB2Cs;
	}

	public CollectionProductAdapter(Context context){
		this.context=context;
		// The context is cast to CPCallBack, so it must implement that interface; otherwise
		// construction throws ClassCastException.
		callBack=(CPCallBack)context;
	}

	@Override
	public int getCount() {
		// Throws NullPointerException until setProductB2Cs has supplied a list.
		return productB2Cs.size();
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
		HolderView holder = null;
		if (convertView == null) {
			holder = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.griadview_item_collection, null);
			
			holder.im = (ImageView) convertView.findViewById(R.id.im);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.cancelCollection = (LinearLayout) convertView.findViewById(R.id.cancel_collection_layout);
			
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		
		final ProductB2C model = productB2Cs.get(position);
		
		if ("1".equals(model.getState())) {
			// 名称前显示物流图标
			 Drawable drawable= context.getResources().getDrawable(R.drawable.wuliu_icon);
			 // An ImageSpan drawable needs bounds to be drawn; here they come from the width_35
			 // and height_9 dimensions.
			 drawable.setBounds(0, 0,(int)context.getResources().getDimension(R.dimen.width_35),(int)context.getResources().getDimension(R.dimen.height_9));
			 // The placeholder "[wuliu_icon]" is exactly 12 characters, so the span from 0 to 12
			 // replaces it with the drawable and the following space stays as a gap before the
			 // name.
			 SpannableString ss = new SpannableString("[wuliu_icon] "+model.getPname());
			 ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
			 ss.setSpan(span,0,12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);  
			 holder.name.setText(ss);
		} else {
			holder.name.setText(model.getPname());
		}
		holder.price.setText(model.getPrice() + " 元/" + model.getUnit());
		
		// The image URL is G.address joined with showimg; n_default_img shows until the load
		// finishes.
		Glide.with(context).load(G.address + model.getShowimg()).placeholder(R.drawable.n_default_img).into(holder.im);
		
		// A new listener is set on every bind so a recycled row reports the favoriteid of the
		// product it now shows, not the one it was inflated for.
		holder.cancelCollection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callBack.cpCallBack(2,model.getFavoriteid());
			}
		});
		
		return convertView;
	}
	
	static class HolderView {
		ImageView im;
		TextView name;
		TextView price;
		LinearLayout cancelCollection;
	}
	
	/**回调接口
	 * 2--取消我的收藏**/
	public interface CPCallBack{
		public void cpCallBack(int type, String...data);
	}

}
