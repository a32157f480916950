/*
 * A list row for one account transaction. The constructor inflates the bodyaccountlist layout into
 * this RelativeLayout and keeps its four TextViews. Each setter then writes the string it is given
 * into one of them, unchanged. AdapterForAccountAppList creates one row per record and calls the
 * setters right after construction.
 */
package com.app.hs.activity.receipt.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.R;

public class BodyForAccountDetail extends RelativeLayout {
	private Context context;
	private TextView bodyaccount_date;// 交易时间
	private TextView bodyaccount_type;// 交易类型
	private TextView bodyaccount_money;// 交易金额
	private TextView bodyaccount_action;// 交易动作
	public BodyForAccountDetail(Context context) {
	super(context);
	this.context = context;
	// Inflating with attach set to true makes this view the parent, so the findViewById calls
	// below can reach the inflated children.
	LayoutInflater.from(context).inflate(R.layout.bodyaccountlist, this, true);
	bodyaccount_date=(TextView) findViewById(R.id.bodyaccount_date);
	bodyaccount_type=(TextView) findViewById(R.id.bodyaccount_type);
	bodyaccount_money=(TextView) findViewById(R.id.bodyaccount_money);
	bodyaccount_action=(TextView) findViewById(R.id.bodyaccount_action);
}
	public void setAction(String action) {
		bodyaccount_action.setText(action);
	}
	public void setdapplydate(String dapplydate){
		bodyaccount_date.setText(dapplydate);
	}
	public void setintype(String intype){
		bodyaccount_type.setText(intype);
	}
	public void setnapplymny(String napplymny){
		bodyaccount_money.setText(napplymny);
	}


}
