/*
 * A fund-ledger list row. The constructor inflates its layout into this RelativeLayout and caches
 * five text views for date, document code, category, amount and summary, and the lower-case
 * setters copy strings into them unchanged. The adapter creates one row per record and calls all
 * five setters on it.
 */
package com.app.hs.activity.report.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.R;

public class BodyForFundDetail extends RelativeLayout {
	private Context context;
	private TextView bodyfund_date;// 日期
	private TextView bodyfund_code;// 单据编号
	private TextView bodyfund_type;// 类别
	private TextView bodyfund_money;// 金额
	private TextView tv_ks;// 摘要

	public BodyForFundDetail(Context context) {
		super(context);
		this.context = context;
		// Inflation must come before the lookups, because the views only exist under this layout
		// once they are attached.
		LayoutInflater.from(this.context).inflate(R.layout.bodyfunddetaillist, this, true);

		bodyfund_date = (TextView) this.findViewById(R.id.bodyfund_date);
		bodyfund_code = (TextView) this.findViewById(R.id.bodyfund_code);
		bodyfund_type = (TextView) this.findViewById(R.id.bodyfund_type);
		bodyfund_money = (TextView) this.findViewById(R.id.bodyfund_money);
		tv_ks = (TextView) this.findViewById(R.id.tv_ks);
	}

	public void setks(String ks) {
		tv_ks.setText(ks);
	}

	public void setdate(String date) {
		bodyfund_date.setText(date);
	}

	public void setcode(String code) {
		bodyfund_code.setText(code);
	}

	public void setmoney(String money) {
		bodyfund_money.setText(money);
	}

	public void settype(String type) {
		bodyfund_type.setText(type);
	}

}
