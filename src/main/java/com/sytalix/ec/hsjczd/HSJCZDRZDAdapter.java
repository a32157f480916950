/*
 * Adapter that draws one row per HSJCZDRZD record from a single layout. Each row shows the route
 * from the sender area to the recipient area, the weight with its unit, and the amount with its
 * currency unit. A tagged ViewHolder lets recycled rows be rebound without looking up their child
 * views again.
 */
package com.sytalix.ec.hsjczd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.entity.HSJCZDRZD;

import java.util.ArrayList;

/**
 * 
 * 
 * 
 * @ClassName: HSJCZDRZDAdapter
 * @Description: 绩差账单 日账单
 * 
 */
public class HSJCZDRZDAdapter extends BaseAdapter {

	/**
	 * Stores the reference without notifying the list. A null list makes getCount return 0.
	 */
	public void setHsjczdrzds(ArrayList<HSJCZDRZD> hsjczdrzds) {
		this.hsjczdrzds = hsjczdrzds;
	}

	private Context context;

	public HSJCZDRZDAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		if (hsjczdrzds == null) {
			return 0;
		}
		return hsjczdrzds.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private ArrayList<HSJCZDRZD> hsjczdrzds;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_item_hsjczdrzd, null);
			holder = new ViewHolder();
			// The route text goes into the view whose id is tv_qs.
			holder.tv_dz = (TextView) convertView.findViewById(R.id.tv_qs);
			holder.tv_zl = (TextView) convertView.findViewById(R.id.tv_zl);
			holder.tv_je = (TextView) convertView.findViewById(R.id.tv_je);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HSJCZDRZD hsjczdrzd = hsjczdrzds.get(position);
		// A null record skips binding entirely, so a recycled row keeps whatever text it showed
		// before.
		if (hsjczdrzd != null) {
			holder.tv_dz.setText(hsjczdrzd.getSenderArea() + " 至 "
					+ hsjczdrzd.getRecipientArea());
			holder.tv_zl.setText(hsjczdrzd.getAmount()
					+ hsjczdrzd.getWeightUnit());
			holder.tv_je.setText(hsjczdrzd.getMoney()
					+ hsjczdrzd.getMoneyUnit());
		}
		return convertView;
	}

	static class ViewHolder {
		private TextView tv_dz, tv_zl, tv_je;
	}

}
