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

/**
 * One row per monthly evaluation of a sales manager, showing month, name and whether it is already
 * evaluated.
 */
public class EvaluateListAdapter extends BaseAdapter {

	private Context context;

	private List<EvatlateModel> list = new ArrayList<EvatlateModel>();

	public EvaluateListAdapter(Context context, List<EvatlateModel> list) {
		super();
		this.context = context;
		this.list = list;
	}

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
		HolderView view;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_evaluate, null);
			view = new HolderView();
			view.imageViewTag = (ImageView) convertView.findViewById(R.id.image_tag);
			view.month_text = (TextView) convertView.findViewById(R.id.month_text);
			view.name = (TextView) convertView.findViewById(R.id.name);
			view.evaluate_tag = (TextView) convertView.findViewById(R.id.evaluate_tag);
			convertView.setTag(view);
		} else {
			view = (HolderView) convertView.getTag();
		}
		EvatlateModel itemBean = list.get(position);
		view.month_text.setText("评价月度：" + itemBean.getMONTH());
		view.name.setText("销售经理：" + itemBean.getPsnname());
		// Ext1 "0" means not yet evaluated; any other value, including null, counts as evaluated.
		if("0".equals(itemBean.getExt1())) { //未评
			view.evaluate_tag.setText("是否已评价：否");
			// A null URL is not equal to "", so it takes the black, red-marker branch like a real
			// URL. Only an empty string greys the row out.
			if(!"".equals(itemBean.getUrl())){
				view.month_text.setTextColor(ContextCompat.getColor(context, R.color.theme_black));
				view.name.setTextColor(ContextCompat.getColor(context, R.color.theme_black));
				view.evaluate_tag.setTextColor(ContextCompat.getColor(context, R.color.theme_black));
				// Passing a colour resource fills the tag image with a flat colour used as a
				// status marker.
				view.imageViewTag.setImageResource(R.color.chonghuo_red_color);
			}else{
				view.month_text.setTextColor(ContextCompat.getColor(context, R.color.light_grey));
				view.name.setTextColor(ContextCompat.getColor(context, R.color.light_grey));
				view.evaluate_tag.setTextColor(ContextCompat.getColor(context, R.color.light_grey));
				view.imageViewTag.setImageResource(R.color.color_gray_e6);
			}
		}else{  //已评
			// This branch resets the text colours, so a recycled row does not keep the colours of
			// whatever row it showed before.
			view.month_text.setTextColor(ContextCompat.getColor(context, R.color.theme_black));
			view.name.setTextColor(ContextCompat.getColor(context, R.color.theme_black));
			view.evaluate_tag.setTextColor(ContextCompat.getColor(context, R.color.theme_black));
			view.evaluate_tag.setText("是否已评价：是");
			view.imageViewTag.setImageResource(R.color.chonghuo_green_color);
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
