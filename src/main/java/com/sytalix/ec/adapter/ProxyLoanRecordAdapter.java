/*
 * Lists loan records grouped by month. Each row shows the record message, day, amount and an add
 * or reduce icon. The month header is visible only on the first row of each run of equal months.
 * Grouping compares each row's month with the previous entry in the list, so the list must already
 * have equal months next to each other. last_date is written by setRefresh and by getView but is
 * not read in this class.
 */
package com.sytalix.ec.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.bean.LoanRecordInfoModel;

import java.util.ArrayList;
import java.util.List;

public class ProxyLoanRecordAdapter extends BaseAdapter {

	private Context context;
	private List<LoanRecordInfoModel> list = new ArrayList<LoanRecordInfoModel>();
	private String last_date = "";

	public ProxyLoanRecordAdapter(Context context,
			List<LoanRecordInfoModel> list) {
		super();
		this.context = context;
		this.list = list;
	}
	
	/**
	 * Stores the given string in last_date. getView overwrites it on every bind.
	 */
	public void setRefresh(String last_date){
		this.last_date=last_date;
	}
	
	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		// With no row free for reuse, item_proxy_loan_record is inflated and its five child views
		// are cached in a HolderView tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_proxy_loan_record, null);
			holder = new HolderView();
			holder.date_month = (TextView) convertView
					.findViewById(R.id.date_month);
			holder.record_content = (TextView) convertView
					.findViewById(R.id.record_content);
			holder.date_day = (TextView) convertView.findViewById(R.id.date_day);
			holder.record_amount = (TextView) convertView
					.findViewById(R.id.record_amount);
			holder.record_image = (ImageView) convertView
					.findViewById(R.id.record_image);

			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		LoanRecordInfoModel model = list.get(position);
		// Position 0 always shows the month. A later row hides it when its month equals the row
		// above, so months "M1", "M1", "M2" give shown, hidden, shown. Every branch sets the
		// visibility because a reused row may have hidden the header earlier.
		if(position != 0){
			// The equals call throws if a record's month is null.
			if(list.get(position).getLoan_deal_mon().equals(list.get(position-1).getLoan_deal_mon())){
				holder.date_month.setVisibility(View.GONE);
			}else{
				holder.date_month.setVisibility(View.VISIBLE);
			}
		}else{
			holder.date_month.setVisibility(View.VISIBLE);
		}
		holder.date_month.setText(model.getLoan_deal_mon());
		// Rows are bound in whatever order scrolling needs them, so this holds the month of the
		// most recently bound row, not of a fixed position.
		last_date = model.getLoan_deal_mon();
		holder.record_content.setText(model.getRecord_msg());
		holder.date_day.setText(model.getCreate_time());
		holder.record_amount.setText(model.getLoan_money());
		// The icon depends only on whether the amount string contains "+". "+500.00" gets
		// quota_add, while "-200.00" or a bare "300" get quota_reduce.
		if (model.getLoan_money().contains("+")) {
			holder.record_image.setImageResource(R.drawable.quota_add);
		} else {
			holder.record_image.setImageResource(R.drawable.quota_reduce);
		}

		return convertView;
	}

	static class HolderView {
		TextView date_month;
		TextView record_content;
		TextView date_day;
		TextView record_amount;
		ImageView record_image;
	}



}
