/*
 * An invoice balance list row with a date view and an amount view. The constructor inflates and
 * caches both, and setDate and setInvoicesBalance copy caller strings into them as given.
 */
package com.app.hs.activity.report.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.R;

public class BodyForInvoicesDetail extends RelativeLayout{
	private Context context;
	private TextView invoices_date ;//月份
	private TextView invoices_money;//月度结余
	
	public BodyForInvoicesDetail(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(this.context).inflate(R.layout.bodyinvoicesdetaillist, this,
				true);
		invoices_date = (TextView) this.findViewById(R.id.invoices_date);
		invoices_money = (TextView) this.findViewById(R.id.invoices_money);
		
		
	}
	 public void setDate(String date ){
		 invoices_date.setText(date);
	 }
	 
	 /**
	  * Writes the balance text unchanged, so any formatting of the amount must happen before the
	  * call.
	  */
	 public void setInvoicesBalance(String balance ){
		 invoices_money.setText(balance);
	 }
	 
}
