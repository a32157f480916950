/*
 * Lists product comments as rows that show the reviewer's nickname or a mask, a star rating, a
 * time label and the comment text. The comment list is not passed to the constructor; it arrives
 * through setComments. It must be set before the list asks for a count, because getCount reads its
 * size directly. Rows are recycled through a ViewHolder stored in the view tag.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.entity.Comment;

import java.util.ArrayList;

import org.apache.axis.utils.StringUtils;

public class EvaluateAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Comment> comments;
	public EvaluateAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Only swaps the reference. Nothing here calls notifyDataSetChanged, so a visible list redraws
	 * only when the caller does that.
	 */
	public void setComments(ArrayList<Comment> comments) {
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments.size();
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
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_evaluate_item, null);
			holder = new ViewHolder();
			holder.tv_product_pj_name = (TextView) convertView.findViewById(R.id.tv_product_pj_name);
			holder.rb_num = (RatingBar) convertView.findViewById(R.id.rb_num);
			holder.tv_product_pj_time = (TextView) convertView.findViewById(R.id.tv_product_pj_time);
			holder.tv_product_pj_content = (TextView) convertView.findViewById(R.id.tv_product_pj_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getCount is zero for an empty list, so this guard matters only if getView is called
		// directly.
		if(comments.size()>0){
			Comment commentBean = comments.get(position);
			// Only the exact value "0" shows the nickname. Any other value, such as "1", shows six
			// asterisks instead.
			if(commentBean.getIsanonymous().equals("0")){
				holder.tv_product_pj_name.setText(commentBean.getUsernick());
			}else{
				holder.tv_product_pj_name.setText("******");
			}
			String evaluatescore = commentBean.getEvaluatescore();
			// An empty score clears the rating bar, so a recycled row shows no stars.
			// A non-numeric score makes parseFloat throw NumberFormatException.
			if(!StringUtils.isEmpty(evaluatescore)){
				holder.rb_num.setRating(Float.parseFloat(evaluatescore));
			}else{
				holder.rb_num.setRating(0);
			}
			// String concatenation turns a null time into the text "null" after the label.
			holder.tv_product_pj_time.setText("购买时间："+commentBean.getEvaluatetime());
			holder.tv_product_pj_content.setText(commentBean.getEvaluatecomment());
		}
		return convertView;

	}

	static class ViewHolder {
		private TextView tv_product_pj_name;
		private RatingBar rb_num;
		private TextView tv_product_pj_time;
		private TextView tv_product_pj_content;
		private ImageView iv_product_pj_image;
	}

}
