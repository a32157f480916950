/*
 * Adapter for a list of CategoryDayBillVO records, one row per record, using two row layouts.
 * getItemViewType marks position 0 as type 1, drawn with a layout that has no date column, and
 * every later position as type 2, drawn with a layout that adds a month-day date. Each type has
 * its own holder class, stored as the tag of the views it inflates, so a recycled view can be
 * rebound without looking up its children again. The data list is supplied through a setter and
 * may be null, which shows no rows.
 */
package com.sytalix.ec.hsjczd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.entity.CategoryDayBillVO;
import com.sytalix.ec.tool.CommonUtils;

import java.util.ArrayList;

/**
 * 
 * @ClassName: HSJCZDITEMAdapter
 * @Description: 详细，每天的账单账单
 * 
 */
public class HSJCZDITEMAdapter extends BaseAdapter {

	/**
	 * Only the reference is stored and nothing is notified, so rows change the next time the list
	 * view redraws.
	 */
	public void setCategoryDayBillVOs(
			ArrayList<CategoryDayBillVO> categoryDayBillVOs) {
		this.categoryDayBillVOs = categoryDayBillVOs;
	}

	private Context context;

	public HSJCZDITEMAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		if (categoryDayBillVOs == null) {
			return 0;
		}
		return categoryDayBillVOs.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the record at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// View types must lie between 0 and this count minus one. Types 1 and 2 are the only ones
		// used, so the count must be at least 3 for type 2 to be valid.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// With four records, position 0 uses the summary layout and positions 1 to 3 use the dated
		// layout.
		if (position == 0) {
			return 1;
		}
		return 2;
	}

	private ArrayList<CategoryDayBillVO> categoryDayBillVOs;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		if (type == 1) {// first row, without a date column
			ViewHolder1 holder1 = null;
			// ListView only hands back a recycled view of the same type, so the tag cast below
			// matches the holder created for that type.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.layout_hsjczd_item, null);
				holder1 = new ViewHolder1();
				holder1.tv_yf = (TextView) convertView.findViewById(R.id.tv_yf);
				holder1.tv_dans = (TextView) convertView
						.findViewById(R.id.tv_dans);
				holder1.tv_ds = (TextView) convertView.findViewById(R.id.tv_ds);
				holder1.tv_hs = (TextView) convertView.findViewById(R.id.tv_hs);
				convertView.setTag(holder1);
			} else {
				holder1 = (ViewHolder1) convertView.getTag();
			}
			// Records are read directly by position, so the list must still hold as many entries
			// as getCount reported.
			CategoryDayBillVO categoryDayBillVO = categoryDayBillVOs
					.get(position);
			holder1.tv_yf.setText(categoryDayBillVO.getMoney()
					+ categoryDayBillVO.getMoneyUnit());
			holder1.tv_dans.setText(categoryDayBillVO.getCount() + "单");
			holder1.tv_ds.setText(categoryDayBillVO.getAmount()
					+ categoryDayBillVO.getWeightUnit());
			// Loss is labeled with the record's weight unit, the same unit used for amount.
			holder1.tv_hs.setText(categoryDayBillVO.getLoss()
					+ categoryDayBillVO.getWeightUnit());
		} else {// daily rows, with a date column
			ViewHolder2 holder2 = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.layout_hsjczd_item2, null);
				holder2 = new ViewHolder2();
				holder2.tv_rq = (TextView) convertView.findViewById(R.id.tv_rq);
				holder2.tv_yf = (TextView) convertView.findViewById(R.id.tv_yf);
				holder2.tv_dans = (TextView) convertView
						.findViewById(R.id.tv_dans);
				holder2.tv_ds = (TextView) convertView.findViewById(R.id.tv_ds);
				holder2.tv_hs = (TextView) convertView.findViewById(R.id.tv_hs);
				convertView.setTag(holder2);
			} else {
				holder2 = (ViewHolder2) convertView.getTag();
			}
			CategoryDayBillVO categoryDayBillVO = categoryDayBillVOs
					.get(position);
			// The record's date is formatted by CommonUtils with a month-day pattern.
			holder2.tv_rq.setText(CommonUtils.getDate(
					categoryDayBillVO.getDate(), "MM-dd"));
			holder2.tv_yf.setText(categoryDayBillVO.getMoney()
					+ categoryDayBillVO.getMoneyUnit());
			holder2.tv_dans.setText(categoryDayBillVO.getCount() + "单");
			holder2.tv_ds.setText(categoryDayBillVO.getAmount()
					+ categoryDayBillVO.getWeightUnit());
			holder2.tv_hs.setText(categoryDayBillVO.getLoss()
					+ categoryDayBillVO.getWeightUnit());
		}
		return convertView;
	}

	static class ViewHolder1 {
		TextView tv_yf, tv_dans, tv_ds, tv_hs;
	}

	static class ViewHolder2 {
		TextView tv_rq, tv_yf, tv_dans, tv_ds, tv_hs;
	}

}
