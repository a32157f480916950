/*
 * Feeds message categories into a list, and each row shows an icon loaded by Glide, a name and an
 * unread badge. The menu flag decides at inflation time whether a row is wrapped in a
 * SwipeItemLayout with a menu view, so the flag should be set before the first rows are built.
 * setMts replaces the backing list without redrawing, leaving the refresh to the caller. Tapping
 * the menu removes that entry and redraws the list.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.sytalix.ec.R;
import com.sytalix.ec.entity.Mt;
import com.sytalix.ec.swpielistview.SwipeItemLayout;

import java.util.ArrayList;

/**
 * 消息中心适配器
 */
public class MessageAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Mt> mts;
	/**
	 * When true, rows are built without the swipe menu and no menu click is wired.
	 */
	private boolean isNoMenu;
	
	public MessageAdapter(Context context) {
		this.mts = new ArrayList<Mt>();
		this.context = context;
		this.isNoMenu = false;
	}
	
	public void setNoMenu(boolean isNoMenu) {
		this.isNoMenu = isNoMenu;
	}
	
	public void setMts(ArrayList<Mt> mts) {
		this.mts = mts;
	}
	
	@Override
	public int getCount() {
		return mts.size();
	}
	
	@Override
	public Object getItem(int position) {
		return mts.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
				
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.swipe_item_content, null, false);
			
			View menu = LayoutInflater.from(context).inflate(R.layout.swipe_item_menu, null);
			
			// Recycled views keep whatever wrapping they were inflated with, so changing the flag
			// later affects only newly inflated rows.
			if (!isNoMenu)
				convertView = new SwipeItemLayout(convertView, menu, null, null);
			
			holder = new ViewHolder();
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// These lookups run on every bind, for fresh and recycled rows alike, because the holder
		// is created empty.
		holder.im_icon = (ImageView) convertView.findViewById(R.id.im_icon);
		holder.txt_num = (TextView) convertView.findViewById(R.id.text_num);
		holder.txt_name = (TextView) convertView.findViewById(R.id.text_name);
		holder.txt_delete = (TextView) convertView.findViewById(R.id.delete_bn);
		holder.ry_content = (RelativeLayout) convertView.findViewById(R.id.ry_content);
		holder.ly_out = (LinearLayout) convertView.findViewById(R.id.ly_out);
		if (!isNoMenu) {
			holder.menu_ry = (RelativeLayout) convertView.findViewById(R.id.menu_ry);
			
			// The listener captures the position of this bind; removing the item shifts later
			// items up, and the redraw rebinds every visible row.
			holder.menu_ry.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					Toast.makeText(context, "删除", Toast.LENGTH_SHORT).show();
					mts.remove(position);
					notifyDataSetChanged();
				}
			});
		}
		Glide.with(context).load(mts.get(position).getMt_pic()).placeholder(R.drawable.n_default_img).into(holder.im_icon);
		String mtNum = mts.get(position).getMt_noread_cnt();
		// The badge text comes from the count string: "5" shows 5 and "150" shows "99+", while "0"
		// or an empty string hides the badge but keeps its space with INVISIBLE. A non-numeric
		// string makes parseInt throw NumberFormatException.
		if (!TextUtils.isEmpty(mtNum)) {
			final int mt_noread_cnt = Integer.parseInt(mtNum);
			if (mt_noread_cnt > 0) {
				if (mt_noread_cnt <= 99) {
					holder.txt_num.setText(String.valueOf(mt_noread_cnt));
				} else {
					holder.txt_num.setText("99+");
				}
				holder.txt_num.setVisibility(View.VISIBLE);
			}else {
				holder.txt_num.setVisibility(View.INVISIBLE);
			}
				
		}
		else {
			holder.txt_num.setVisibility(View.INVISIBLE);
		}
		holder.txt_name.setText(mts.get(position).getMt_name().toString());	
		return convertView;
	}

	static class ViewHolder {
		ImageView im_icon;
		TextView txt_num;
		TextView txt_name;
		ImageView im_arrow;
		TextView txt_delete;
		RelativeLayout ry_content;
		RelativeLayout menu_ry;
		LinearLayout ly_out;
		
	}

}
