/*
 * Renders monthly evaluation records, each row showing the month, the manager's name and whether
 * that month has been evaluated. getView chooses text colours and a coloured marker from two
 * fields. Ext1 decides whether the row counts as evaluated, and for unevaluated rows the URL
 * decides between a black style and a greyed one. Rows are recycled through a HolderView kept in
 * the view tag.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.bean.EvatlateModel;

import java.util.ArrayList;
import java.util.List;

public class EvaluateListAdapter extends BaseAdapter {

	private Context context;

	/**
	 * The empty default is replaced by whatever the constructor receives, so passing null leaves
	 * this field null and getCount then throws.
	 */
	private List<EvatlateModel> list = new ArrayList<EvatlateModel>();

	public EvaluateListAdapter(Context context, List<EvatlateModel> list) {
		super();
		this.context = context;
		this.list = list;
	}

	/**
	 * Only replaces the reference. The caller must call notifyDataSetChanged for the rows to
	 * redraw.
	 */
	public void setData(List<EvatlateModel> list) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_evaluate, null);
			holder = new HolderView();
			holder.imageViewTag = (ImageView) convertView.findViewById(R.id.image_tag);
			holder.month_text = (TextView) convertView.findViewById(R.id.month_text);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.evaluate_tag = (TextView) convertView.findViewById(R.id.evaluate_tag);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		EvatlateModel itemBean = list.get(position);
		holder.month_text.setText("评价月度：" + itemBean.getMONTH());
		holder.name.setText("销售经理：" + itemBean.getPsnname());
		// Ext1 is compared as a string. "0" takes the not-evaluated branch; any other value,
		// including null, takes the evaluated branch.
		if("0".equals(itemBean.getExt1())) { //未评
			holder.evaluate_tag.setText("是否已评价：否");
			// A null URL does not equal the empty string, so it gets the black style with the red
			// marker just like a real URL. Only an exact empty string greys the row.
			if(!"".equals(itemBean.getUrl())){
				holder.month_text.setTextColor(ContextCompat.getColor(context, R.color.theme_black));
				holder.name.setTextColor(ContextCompat.getColor(context, R.color.theme_black));
				holder.evaluate_tag.setTextColor(ContextCompat.getColor(context, R.color.theme_black));
				// The marker ImageView is filled with a colour resource rather than a picture.
				holder.imageViewTag.setImageResource(R.color.chonghuo_red_color);
			}else{
				holder.month_text.setTextColor(ContextCompat.getColor(context, R.color.light_grey));
				holder.name.setTextColor(ContextCompat.getColor(context, R.color.light_grey));
				holder.evaluate_tag.setTextColor(ContextCompat.getColor(context, R.color.light_grey));
				holder.imageViewTag.setImageResource(R.color.color_gray_e6);
			}
		}else{  //已评
			// This branch resets the text colours, so a recycled row does not keep the colours of
			// whatever row it showed before.
			holder.month_text.setTextColor(ContextCompat.getColor(context, R.color.theme_black));
			holder.name.setTextColor(ContextCompat.getColor(context, R.color.theme_black));
			holder.evaluate_tag.setTextColor(ContextCompat.getColor(context, R.color.theme_black));
			holder.evaluate_tag.setText("是否已评价：是");
			holder.imageViewTag.setImageResource(R.color.chonghuo_green_color);
		}
		return convertView;
	}

	static class HolderView {
		private ImageView imageViewTag;
		private TextView month_text;
		private TextView name;
		private TextView evaluate_tag;
	}

}
