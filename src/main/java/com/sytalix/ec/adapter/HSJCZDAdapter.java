/*
 * Lists period statements, one row per HSJCZDItem. Each row shows a period number, a date range, a
 * status label coloured by status code, an order count, a weight and an amount of money. The list
 * comes from setHsjczdItems and may be null, in which case no rows are shown.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.entity.HSJCZDItem;
import com.sytalix.ec.tool.CommonUtils;

import java.util.ArrayList;

public class HSJCZDAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<HSJCZDItem> hsjczdItems;

	public HSJCZDAdapter(Context context) {
		super();
		this.context = context;
	}

	public void setHsjczdItems(ArrayList<HSJCZDItem> hsjczdItems) {
		this.hsjczdItems = hsjczdItems;
	}

	@Override
	public int getCount() {
		if (hsjczdItems == null) {
			return 0;
		}
		return hsjczdItems.size();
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
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_hsjczd, null);
			holder = new ViewHolder();
			holder.tv_qs = (TextView) convertView.findViewById(R.id.tv_qs);
			holder.tv_rq = (TextView) convertView.findViewById(R.id.tv_rq);
			holder.tv_zt = (TextView) convertView.findViewById(R.id.tv_zt);
			holder.tv_ds = (TextView) convertView.findViewById(R.id.tv_ds);
			holder.tv_ds_dun = (TextView) convertView.findViewById(R.id.tv_ds_dun);
			holder.tv_je = (TextView) convertView.findViewById(R.id.tv_je);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null entry at this position is skipped, and the row is returned without new text.
		HSJCZDItem hsjczdItem = hsjczdItems.get(position);
		if (hsjczdItem != null) {
			// Periods are numbered from the end: with 3 items, positions 0, 1 and 2 show 3, 2 and
			// 1, each followed by a line break and 期.
			holder.tv_qs.setText(hsjczdItems.size() - position + "\n期");
			// Both dates are formatted by CommonUtils.getDate and joined with " 至 ".
			String tv_rq_text = 
					CommonUtils.getDate(hsjczdItem.getBeginDate())
					+ " 至 "
					+ CommonUtils.getDate(hsjczdItem.getEndDate());
			holder.tv_rq.setText(tv_rq_text);
			holder.tv_zt.setText(hsjczdItem.getStatusTxt());
			holder.tv_ds.setText(hsjczdItem.getCount() + "单");
			holder.tv_ds_dun.setText(hsjczdItem.getAmount() + hsjczdItem.getWeightUnit());
			holder.tv_je.setText(hsjczdItem.getMoney() + hsjczdItem.getMoneyUnit());
			// Status "0", "1" and "2" each pick a different rounded background. Any other code
			// sets none, so the view keeps the background it already had.
			if(hsjczdItem.getStatus().equals("0")){
				holder.tv_zt.setBackgroundResource(R.drawable.tv_bg_radius_qing);
			}
			if(hsjczdItem.getStatus().equals("1")){
				holder.tv_zt.setBackgroundResource(R.drawable.tv_bg_radius_gray);
			}
			if(hsjczdItem.getStatus().equals("2")){
				holder.tv_zt.setBackgroundResource(R.drawable.tv_bg_radius_red);
			}
		}
		return convertView;
	}

	static class ViewHolder {
		private TextView tv_qs,tv_rq,tv_zt,tv_ds,tv_ds_dun,tv_je;
	}

}
