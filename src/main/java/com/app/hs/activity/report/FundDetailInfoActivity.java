/*
 * Shows one payment record, passed as the FundVO extra, in eight labeled text fields under a fixed
 * title, and closes when the back button is tapped.
 */
package com.app.hs.activity.report;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.app.hs.activity.report.beans.FundVO;
import com.sytalix.ec.R;
import com.sytalix.ec.app.CommonActivity;

public class FundDetailInfoActivity extends CommonActivity implements OnClickListener {
	private Button leftButton;
	private TextView textView;
	private TextView funddtinfo_corp;
	private TextView funddtinfo_date;
	private TextView funddtinfo_code;
	private TextView funddtinfo_cust;
	private TextView funddtinfo_custname;
	private TextView funddtinfo_money;
	private TextView funddtinfo_type;
	private TextView funddtinfo_memo;
	/**
	 * Set from the intent in onCreate, and null when that extra is missing.
	 */
	FundVO detail = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fund_detail_info);
		// The record is read before initViews because initViews copies its fields into the views.
		detail = (FundVO) getIntent().getSerializableExtra("FundVO");
		initViews();

	}

	/**
	 * Finds the title and back button, then the detail fields, which it fills from detail when a
	 * record was passed.
	 */
	private void initViews() {
		textView = (TextView) findViewById(R.id.title_name);
		leftButton = (Button) findViewById(R.id.title_leftbutton);
		leftButton.setOnClickListener(this);

		textView.setText("交款详情");
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText("返回");

		funddtinfo_corp = (TextView) findViewById(R.id.funddtinfo_corp);
		funddtinfo_date = (TextView) findViewById(R.id.funddtinfo_date);
		funddtinfo_code = (TextView) findViewById(R.id.funddtinfo_code);
		funddtinfo_cust = (TextView) findViewById(R.id.funddtinfo_cust);
		funddtinfo_custname = (TextView) findViewById(R.id.funddtinfo_custname);
		funddtinfo_money = (TextView) findViewById(R.id.funddtinfo_money);
		funddtinfo_type = (TextView) findViewById(R.id.funddtinfo_type);
		funddtinfo_memo = (TextView) findViewById(R.id.funddtinfo_memo);
		// Without a record, the fields keep what the layout gives them.
		if (detail != null) {
			funddtinfo_corp.setText(detail.getPK_CORP());
			funddtinfo_date.setText(detail.getTJDATE());
			funddtinfo_code.setText(detail.getDJCODE());
			funddtinfo_cust.setText(detail.getKS());
			funddtinfo_custname.setText(detail.getCUSTNAME());
			funddtinfo_money.setText(detail.getMNY());
			funddtinfo_type.setText(detail.getBALNAME());
			funddtinfo_memo.setText(detail.getZY());

		}

	}

	/**
	 * This listener is set only on the title's left button, so any click it receives closes the
	 * screen.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}

}
