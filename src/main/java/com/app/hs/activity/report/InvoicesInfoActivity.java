/*
 * Shows one invoice, passed as the InvoicesVO extra, in eleven labeled text fields under a fixed
 * title, and closes when the back button is tapped. InvoicesDetailActivity starts it with that
 * extra for a tapped list row.
 */
package com.app.hs.activity.report;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.app.hs.activity.report.beans.InvoicesVO;
import com.sytalix.ec.R;
import com.sytalix.ec.app.CommonActivity;

public class InvoicesInfoActivity extends CommonActivity implements OnClickListener {
	private Button leftButton;
	private TextView textView;
	private TextView invoices_corp;
	private TextView invoices_date;
	private TextView invoices_bills_num;
	private TextView invoices_open_bill_cust;
	private TextView invoices_cmt_type;
	private TextView invoices_count;
	private TextView invoices_price;
	private TextView invoices_balance;
	private TextView invoices_printlncust;
	private TextView invoices_recharge_balance;
	private TextView invoices_height_low_open;
	/**
	 * Set in onCreate from the intent, and null when it has no InvoicesVO extra.
	 */
	InvoicesVO detail = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invoices_detail_info);
		// Read before initViews because initViews copies the invoice's fields into the views.
		detail = (InvoicesVO) getIntent().getSerializableExtra("InvoicesVO");
		initViews();

	}

	/**
	 * Sets the title and back button, finds the eleven detail fields and fills them from detail,
	 * one getter per field.
	 */
	private void initViews() {
		textView = (TextView) findViewById(R.id.title_name);
		leftButton = (Button) findViewById(R.id.title_leftbutton);
		leftButton.setOnClickListener(this);

		textView.setText("发票详情");
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText("返回");

		invoices_corp = (TextView) findViewById(R.id.invoices_corp);
		invoices_date = (TextView) findViewById(R.id.invoices_date);
		invoices_bills_num = (TextView) findViewById(R.id.invoices_bills_num);
		invoices_open_bill_cust = (TextView) findViewById(R.id.invoices_open_bill_cust);
		invoices_cmt_type = (TextView) findViewById(R.id.invoices_cmt_type);
		invoices_count = (TextView) findViewById(R.id.invoices_count);
		invoices_price = (TextView) findViewById(R.id.invoices_price);
		invoices_printlncust = (TextView) findViewById(R.id.invoices_printlncust);
		invoices_balance = (TextView) findViewById(R.id.invoices_balance);
		invoices_recharge_balance = (TextView) findViewById(R.id.invoices_recharge_balance);
		invoices_height_low_open = (TextView) findViewById(R.id.invoices_height_low_open);
		// Without an invoice, every field keeps what the layout gives it.
		if (detail != null) {
			invoices_corp.setText(detail.getUnitshortname());
			invoices_date.setText(detail.getTjdate());
			invoices_bills_num.setText(detail.getVreceiptcode());
			invoices_open_bill_cust.setText(detail.getCustname());
			invoices_cmt_type.setText(detail.getInvname());
			invoices_count.setText(detail.getNnumber());
			invoices_price.setText(detail.getPrice());
			invoices_balance.setText(detail.getNtotalsummny());
			invoices_printlncust.setText(detail.getVprintcustname());
			invoices_recharge_balance.setText(detail.getNstrikemny());
			invoices_height_low_open.setText(detail.getGdmny());

		}

	}

	/**
	 * Only the title's left button has this listener, so any click it receives closes the screen.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}

}
