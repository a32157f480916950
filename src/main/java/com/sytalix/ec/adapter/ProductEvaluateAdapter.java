/*
 * Binds a list of ProductEva evaluation records to list rows, each showing a product image, name,
 * evaluation time, evaluated name, comment text and a star rating. Rows are inflated once and then
 * recycled, with a HolderView cached in each row's tag so later binds skip the view lookups. The
 * owning screen hands over its list through setProductEvas and calls notifyDataSetChanged after
 * changing it. The adapter reads that same list rather than its own copy. Tapping a row's
 * tv_lv_ljpj view starts ProductEvaluationInfoActivity with that item's commentid.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.app.MyApplication;
import com.sytalix.ec.b2c.ProductEvaluationInfoActivity;
import com.sytalix.ec.entity.ProductEva;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.apache.axis.utils.StringUtils;

public class ProductEvaluateAdapter extends BaseAdapter {

	
	private Context context;
	/**
	 * The context is used both to inflate rows and to launch activities in setIntent.
	 */
	public ProductEvaluateAdapter(Context context) {
		this.context=context;
	}

	@Override
	public int getCount() {
		// Requires setProductEvas to have been called first, since the count is read straight from
		// the held list.
		return productEvas.size(); 
	}

	private ArrayList<ProductEva> productEvas;
	/**
	 * Keeps the caller's list by reference, so additions or clears made by the caller appear after
	 * notifyDataSetChanged.
	 */
	public void setProductEvas(ArrayList<ProductEva> productEvas) {
		this.productEvas = productEvas;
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
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView holderView;
			// A null convertView means there is no recycled row, so one is inflated and its child
			// views are cached in a HolderView tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context)
						.inflate(R.layout.layout_product_evaluate_item, null);
				holderView = new HolderView();

				holderView.tv_eva_time=(TextView) convertView.findViewById(R.id.tv_eva_time);
				holderView.riv_image=(ImageView) convertView.findViewById(R.id.riv_image);
				holderView.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
				holderView.tv_eva_bpjr_text=(TextView) convertView.findViewById(R.id.tv_eva_bpjr_text);
				holderView.rb_eva_num=(RatingBar) convertView.findViewById(R.id.rb_eva_num);
				holderView.tv_eva_bpnr_text=(TextView) convertView.findViewById(R.id.tv_eva_bpnr_text);
				holderView.tv_lv_ljpj=(TextView) convertView.findViewById(R.id.tv_lv_ljpj);
				convertView.setTag(holderView);
			} else {
				holderView = (HolderView) convertView.getTag();
			}
			if(productEvas.size()==0){
				return convertView;
			}
			
			
			final ProductEva productEva=productEvas.get(position);
			// Builds the thumbnail address by appending the image path and a size suffix to
			// G.address; e.g. a showimg of "p/1" requests G.address + "p/1_300x300.jpg".
			ImageLoader.getInstance().displayImage(
					G.address+productEva.getShowimg()+"_300x300.jpg",
					holderView.riv_image, MyApplication.options_img);
			holderView.tv_name.setText(productEva.getPname());
			holderView.tv_eva_time.setText("评价时间："+productEva.getEvaluatetime());
			holderView.tv_eva_bpjr_text.setText(productEva.getBe_evaluatedname());
			holderView.tv_eva_bpnr_text.setText(productEva.getEvaluatecomment());
			// The score arrives as text and is applied only when it is neither null nor empty,
			// e.g. "4.5" shows four and a half stars; Float.parseFloat throws on non-numeric text.
			if(!StringUtils.isEmpty(productEva.getEvaluatescore())){
				holderView.rb_eva_num.setRating(Float.parseFloat(productEva.getEvaluatescore()));
			}
			// The listener is replaced on every bind, so a recycled row opens the comment of the
			// item it now shows, captured through the final productEva.
			holderView.tv_lv_ljpj.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle bundle=new Bundle();
					bundle.putString("commentid", productEva.getCommentid());
					setIntent(ProductEvaluationInfoActivity.class, bundle);
				}
			});
			return convertView;
		}

	/**
	 * Starts cls from the adapter's context with the bundle copied into the intent extras; the
	 * "commentid" key used above is the one ProductEvaluationInfoActivity looks up.
	 */
	public void setIntent(Class<? extends Activity> cls,Bundle bundle){
    	Intent intent=new Intent(context, cls);
    	intent.putExtras(bundle);
		context.startActivity(intent);
    }
    public void setIntent(Class<? extends Activity> cls){
    	Intent intent=new Intent(context, cls);
		context.startActivity(intent);
    }
	/**
	 * Holds cached references to one row's child views and is stored as that row's tag.
	 */
	static class HolderView {

		TextView tv_eva_time;
		ImageView riv_image;
		TextView tv_name;
		TextView tv_eva_bpjr_text;
		RatingBar rb_eva_num;
		TextView tv_eva_bpnr_text;
		TextView tv_lv_ljpj;
	}
}
