/*
 * A pledge-money list row showing a month plus the frozen amounts at the start and the middle of
 * that month. The constructor inflates the layout and caches the three text views, and each setter
 * writes one caller string into its view.
 */
package com.app.hs.activity.report.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.R;

public class BodyForPledgeMoneyDetail extends RelativeLayout{
	private Context context;
	private TextView pledge_money_month ;//月份
	private TextView pledge_money_month_start;//月初冻结金额
	private TextView pledge_money_month_millde;//月中冻结金额
	
	public BodyForPledgeMoneyDetail(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(this.context).inflate(R.layout.bodypledgemoneydetaillist, this,
				true);
		pledge_money_month = (TextView) this.findViewById(R.id.pledge_money_month);
		pledge_money_month_start = (TextView) this.findViewById(R.id.pledge_money_month_start);
		pledge_money_month_millde = (TextView) this.findViewById(R.id.pledge_money_month_millde);
		
	}
	 public void setMonth(String month ){
		 pledge_money_month.setText(month);
	 }
	 
	 /**
	  * Writes the given text into the month-start view exactly as passed; the method performs no
	  * check of its own.
	  */
	 public void setMonthStartIsValid(String monthStartIsValid){
		 pledge_money_month_start.setText(monthStartIsValid);
	 }
	 
	 public void setMonthMiddleIsValid(String monthMiddleIsValid){
		 pledge_money_month_millde.setText(monthMiddleIsValid);
	 }
}
