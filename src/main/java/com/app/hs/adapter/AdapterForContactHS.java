/*
 * Adapter for a contact phone list that recycles row views through a ViewHolder stored in each
 * row's tag. A new row is inflated once and gets two click listeners: the number text opens the
 * dialer and the phone icon places a call directly. Every row, new or reused, is then refilled
 * from the ContactHSVO at its position. The listeners read the number back from the holder's text
 * view at click time, so they follow whatever record the row currently shows.
 */
package com.app.hs.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.hs.activity.contacthssn.beans.ContactHSVO;
import com.sytalix.ec.R;

import java.util.List;

public class AdapterForContactHS extends BaseAdapter{
	
	private Context context;
	private List<ContactHSVO> list;
	private LayoutInflater inflater;
	public AdapterForContactHS(Context context,List<ContactHSVO> list){
		this.context = context;
		// The list is held by reference, and getCount and getView read it on every call.
		this.list = list;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		
		if(convertView== null){
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_phone_list_item, null);
			viewHolder.text_phone_title = (TextView) convertView.findViewById(R.id.text_phone_title);
			viewHolder.text_phone_number =(TextView) convertView.findViewById(R.id.text_phone_number);
			viewHolder.phone_logo = (ImageButton) convertView.findViewById(R.id.phone_logo);
			viewHolder.text_phone_number.setClickable(true);
			viewHolder.phone_logo.setClickable(true);
			viewHolder.text_phone_number.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// ACTION_DIAL only fills in the dialer, and FLAG_ACTIVITY_NEW_TASK lets the
					// activity start from a context that is not an activity.
					Intent intent = new Intent(
							Intent.ACTION_DIAL,
							Uri.parse("tel:" + viewHolder.text_phone_number.getText().toString()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			});
			viewHolder.phone_logo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// ACTION_CALL places the call at once, which Android allows only when the app
					// holds the CALL_PHONE permission.
					Intent intent = new Intent(
							Intent.ACTION_CALL,
							Uri.parse("tel:" + viewHolder.text_phone_number.getText().toString()));
					context.startActivity(intent);
				}
			});	
			viewHolder.setBackgroundResource(R.drawable.contact_hs_phone_selector);
			convertView.setTag(viewHolder);
		}else{
			// A reused row already has its listeners and icon background, so only the text set
			// below changes.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 复用的行也要按当前位置刷新内容
		ContactHSVO hsvo = list.get(position);
		viewHolder.setTitle(hsvo.getSet_name());
		viewHolder.setNumber(hsvo.getSet_phone());
		
		notifyDataSetChanged();
		return convertView;
	}
	
	
	class ViewHolder{
		 TextView text_phone_title;
		 TextView text_phone_number;
		 ImageButton phone_logo;
		 
		 private void setTitle(String title){
			 this.text_phone_title.setText(title);
		 }
		 private void setNumber(String number){
			 this.text_phone_number.setText(number);
		 }
		 private void setBackgroundResource(int resid){
			 this.phone_logo.setBackgroundResource(resid);
		 }	
	}

}
