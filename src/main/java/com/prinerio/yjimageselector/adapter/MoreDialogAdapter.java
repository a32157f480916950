/*
 * Lists menu labels for a popup dialog, one inflated text row per string. getCount stays zero
 * until setMenuStr supplies the labels. Rows reuse a ViewHolder kept in the view tag, and each row
 * gets a top, middle or bottom background by its position.
 */
package com.prinerio.yjimageselector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import pl.droidsonroids.gif.R;

public class MoreDialogAdapter extends BaseAdapter {
	private Context context;
	private String[] menuStr;

	public MoreDialogAdapter(Context context) {
		this.context = context;
	}

	public void setMenuStr(String[] menuStr) {
		this.menuStr = menuStr;
	}

	@Override
	public int getCount() {
		if (menuStr != null) {
			return menuStr.length;
		} else {
			return 0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_more_item, null);
			holder = new ViewHolder();
			holder.tv_menu = (TextView) convertView.findViewById(R.id.tv_menu);
			convertView.setTag(holder);
		} else {
			// A reused row already holds its TextView in the tag, so no lookup is repeated.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_menu.setText(menuStr[position]);
		// The first row always takes the top background, even when it is also the last; e.g. 3
		// labels give top, middle and bottom, while a single label gives only top.
		if (position == 0) {
			holder.tv_menu.setBackgroundResource(R.drawable.dialog_item_top);
		} else if (position == menuStr.length - 1) {
			holder.tv_menu.setBackgroundResource(R.drawable.dialog_item_bottom);
		} else {
			holder.tv_menu.setBackgroundResource(R.drawable.dialog_item_m);
		}
		return convertView;
	}

	static class ViewHolder {
		private TextView tv_menu;
	}
}
