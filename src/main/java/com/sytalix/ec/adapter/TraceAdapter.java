/*
 * Shows a trace timeline: each row displays the "action_time" and "action_info" values of one map
 * from the list, and only the first row shows the state icon. The list has to be given through the
 * two-argument constructor before the adapter is counted, since getCount reads it directly.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.ec.R;

import java.util.List;
import java.util.Map;

public class TraceAdapter extends BaseAdapter {
	List<Map<String, String>> list;
	Context context;

	public TraceAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
	}

	public TraceAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.trace_listview_item, null);
			holder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
			holder.txt_state = (TextView) convertView.findViewById(R.id.txt_state);
			holder.im_state = (ImageView) convertView.findViewById(R.id.im_state);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// INVISIBLE rather than GONE keeps the icon's space, so every row's text lines up with the
		// first row.
		if (position == 0) {
			holder.im_state.setVisibility(View.VISIBLE);
		} else {
			holder.im_state.setVisibility(View.INVISIBLE);
		}
		holder.txt_date.setText(list.get(position).get("action_time"));
		holder.txt_state.setText(list.get(position).get("action_info"));
		return convertView;
	}

	static class HolderView {
		TextView txt_date;
		TextView txt_state;
		ImageView im_state;
	}
}
