/*
 * Lays out a grid of keypad buttons for password entry and collects the pressed keys in one
 * StringBuffer shared by every button. Each typed character turns the next text view in list_txt
 * into a dot. The clear key removes the last character and redraws the dots, and callers read the
 * typed value through getStr.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.bean.PasswordBean;

import java.util.List;

public class PawwsordAdapter extends BaseAdapter {
	List<PasswordBean> list;
	List<TextView> list_txt;

	Context context;
	/**
	 * Holds the typed keys, capped at list_txt.size() characters, one per dot view.
	 */
	private StringBuffer stringBuffer;

	public PawwsordAdapter(Context context, List<PasswordBean> list, List<TextView> list_txt) {
		this.context = context;
		this.list = list;
		this.list_txt = list_txt;
		stringBuffer=new StringBuffer();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_gridview_password, null);
			viewHolder.bn = (Button) convertView.findViewById(R.id.bn);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.bn.setText(list.get(position).getName());
		viewHolder.bn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any non-empty key name except "清除" is appended as typed input while a dot
				// text view remains for it.
				if (!TextUtils.isEmpty(list.get(position).getName())) {
					if (!list.get(position).getName().equals("清除") && stringBuffer.length() < list_txt.size()) {
						stringBuffer.append(list.get(position).getName());
					}
				}
				// Clear blanks the first six dot views, then the loop below redraws one dot per
				// remaining character. With an empty buffer nothing changes.
				if (list.get(position).getName().equals("清除")) {
					if (stringBuffer.length()>0) {
						stringBuffer.deleteCharAt(stringBuffer.length()-1);
						for (int i = 0; i <6; i++) {
							list_txt.get(i).setText("");
						}
					}
				}
				// For example, after three keys and one clear, all six views are blanked and dots
				// are redrawn at positions 0 and 1.
				for (int i = 0; i < stringBuffer.length(); i++) {
					list_txt.get(i).setText("●");
				} 
			}
		});
		return convertView;
	}

	static class ViewHolder {
		Button bn;
	}
	
	/**
	 * Returns the live buffer, not a copy, so later key presses change what the caller holds.
	 */
	public StringBuffer getStr(){
		return stringBuffer;
	}
}
