/*
 * Lists message items with a title, body, time and a "new" marker. Rows reuse their four child
 * views through a holder stored in the tag. setMsgs swaps the backing list without redrawing, so
 * the caller has to trigger notifyDataSetChanged.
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
import com.sytalix.ec.entity.Msg;

import java.util.ArrayList;

/**
 * 消息中心内容列表的适配器
 */
public class MessageContentAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Msg> msgs;

	public MessageContentAdapter(Context context) {
		this.msgs = new ArrayList<Msg>();
		this.context = context;
	}

	/**
	 * Keeps the given list reference itself, which getCount and getView then read directly.
	 */
	public void setMsgs(ArrayList<Msg> msgs) {
		this.msgs = msgs;
	}

	@Override
	public int getCount() {
		return msgs.size();
	}

	@Override
	public Object getItem(int position) {
		return msgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.message_content_item, null);

			viewHolder = new ViewHolder();
			viewHolder.txt_name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.txt_content = (TextView) convertView.findViewById(R.id.content);
			viewHolder.txt_date = (TextView) convertView.findViewById(R.id.date);
			viewHolder.iv_new = (ImageView) convertView.findViewById(R.id.id_iv_new);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A read count of exactly "0" shows the new marker. Any other value, such as "1" or "3",
		// hides the marker with GONE so the row closes the gap. A null count throws on equals.
		String read_cnt = msgs.get(position).getRead_cnt();
		if (read_cnt.equals("0")) {
			viewHolder.iv_new.setVisibility(View.VISIBLE);
		}else {
			viewHolder.iv_new.setVisibility(View.GONE);
		}
		viewHolder.txt_name.setText(msgs.get(position).getMsg_title());
		viewHolder.txt_content.setText(msgs.get(position).getMsg_content());
		viewHolder.txt_date.setText(msgs.get(position).getMsg_time());
		return convertView;
	}

	static class ViewHolder {
		TextView txt_name;
		TextView txt_content;
		TextView txt_date;
		ImageView iv_new;
	}

}
