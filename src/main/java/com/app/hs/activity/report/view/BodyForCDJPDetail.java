/*
 * Inflates its row layout into itself and keeps the month and difference text views, which the
 * adapter then fills through the two setters after construction.
 */
package com.app.hs.activity.report.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.R;

public class BodyForCDJPDetail extends RelativeLayout{
	private Context context;
	private TextView cdjp_month ;//月份
	private TextView cdjp_difference;//差额
	
	public BodyForCDJPDetail(Context context) {
		super(context);
		this.context = context;
		// Passing true attaches the inflated views under this RelativeLayout, which is why the
		// lookups below search this view.
		LayoutInflater.from(this.context).inflate(R.layout.bodycdjpdetaillist, this,
				true);
		cdjp_month = (TextView) this.findViewById(R.id.cdjp_month);
		cdjp_difference = (TextView) this.findViewById(R.id.cdjp_difference);
		
		
	}
	 public void setMonth(String month ){
		 cdjp_month.setText(month);
	 }
	 
	 public void setDifferenceBalance(String balance){
		 cdjp_difference.setText(balance);
	 }
	 
}
