/*
 * A list row for one income record. The constructor inflates bodyincomelist into this
 * RelativeLayout and keeps four TextViews. Each setter copies its string into one of them with no
 * formatting. AdapterForIncomeList builds one row per Bills entry and fills it through these
 * setters.
 */
package com.app.hs.activity.receipt.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.R;

public class BodyForIncomeDetail extends RelativeLayout {
	private Context context;
	private TextView bodyincome_date;// 交易时间
	private TextView bodyincome_type;// 交易类型
	private TextView bodyincome_money;// 交易金额
	private TextView bodyincome_realflag;// 类型
	public BodyForIncomeDetail(Context context) {
	super(context);
	this.context = context;
	// The lookups must come after inflation, because before it the child views are not part of
	// this layout.
	LayoutInflater.from(context).inflate(R.layout.bodyincomelist, this, true);
	bodyincome_realflag=(TextView) findViewById(R.id.bodyincome_realflag);
	bodyincome_date=(TextView) findViewById(R.id.bodyincome_date);
	bodyincome_type=(TextView) findViewById(R.id.bodyincome_type);
	bodyincome_money=(TextView) findViewById(R.id.bodyincome_money);
}
	public void setdreceiptdate(String dreceiptdate){
		bodyincome_date.setText(dreceiptdate);
	}
	public void setvtypename(String vtypename){
		bodyincome_type.setText(vtypename);
	}
	public void setnincomemny(String nincomemny){
		bodyincome_money.setText(nincomemny);
	}
	public void setrealflag(String realflag){
		bodyincome_realflag.setText(realflag);
	}

}
