/*
 * A preferential-balance list row. The constructor inflates the layout into this RelativeLayout
 * and caches views for the document date and two balances (credit preferential and returned
 * preferential). The three setters each copy a caller string into one of those views without
 * formatting.
 */
package com.app.hs.activity.report.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.R;

public class BodyForPreferentialDetail extends RelativeLayout{
	private Context context;
	private TextView preferential_bills_date ;//单据日期
	private TextView preferential_limit;//本期赊欠优惠余额
	private TextView preferential_limit_back;//本期返还优惠余额
	
	public BodyForPreferentialDetail(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(this.context).inflate(R.layout.bodypreferentialdetaillist, this,
				true);
		preferential_bills_date = (TextView) this.findViewById(R.id.preferential_bills_date);
		preferential_limit = (TextView) this.findViewById(R.id.preferential_limit);
		preferential_limit_back = (TextView) this.findViewById(R.id.preferential_limit_back);
		
	}
	 public void setBillsDate(String bills_date ){
		 preferential_bills_date.setText(bills_date);
	 }
	 
	 public void setPreferentialLimit(String preferentialLimit){
		 preferential_limit.setText(preferentialLimit);
	 }
	 
	 /**
	  * Fills the returned-preferential balance view; callers pass text that is already formatted,
	  * since nothing here converts numbers.
	  */
	 public void setPreferentialLimitback(String preferentialLimitback){
		 preferential_limit_back.setText(preferentialLimitback);
	 }
}
