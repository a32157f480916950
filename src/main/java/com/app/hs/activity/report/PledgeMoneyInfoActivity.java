/*
 * Shows one deposit record that PledgeMoneyDetailActivity passes in under the "PledgeMoneyVO"
 * extra. onCreate reads the record before initViews, which looks up the text views and fills them
 * from it; the back button closes the screen.
 */
package com.app.hs.activity.report;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.hs.activity.report.beans.PledgeMoneyVO;
import com.app.hs.tools.MyTools;
import com.sytalix.ec.R;
import com.sytalix.ec.app.CommonActivity;

public class PledgeMoneyInfoActivity extends CommonActivity implements View.OnClickListener{
	PledgeMoneyVO detail=null;
	private TextView pledge_money_corp;
	private TextView pledge_money_month;
	private TextView  pledge_money_cust;
	private TextView  pledge_money_plemoney;
	private TextView  pledge_money_isvalid;
	private TextView  pledge_money_test_value;
	private TextView  pledge_money_plemoney2;
	private TextView  pledge_money_min_test_value;
	private TextView  pledge_money_isvalid2;
	private TextView  pledge_money_min_value_date;
	private TextView pledge_money_bill_date;
	private TextView textView;
	private Button leftButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pledge_money_detail_info);
		// Must be read before initViews, which fills the views from detail; it is null when the
		// extra is missing.
		detail=(PledgeMoneyVO) getIntent().getSerializableExtra("PledgeMoneyVO");
		initViews();
	}
	private void initViews(){
		this.textView=(TextView) findViewById(R.id.title_name);
		this.leftButton=(Button) findViewById(R.id.title_leftbutton);
		// The activity handles the back button itself, through onClick.
		this.leftButton.setOnClickListener(this);
		this.textView.setText("保证金详情");
		this.leftButton.setVisibility(View.VISIBLE);
		this.leftButton.setText("返回");
		this.pledge_money_corp=(TextView) findViewById(R.id.pledge_money_corp);
		this.pledge_money_month=(TextView) findViewById(R.id.pledge_money_month);
		this.pledge_money_cust=(TextView) findViewById(R.id.pledge_money_cust);
		this.pledge_money_test_value=(TextView) findViewById(R.id.pledge_money_test_value);
		this.pledge_money_plemoney=(TextView) findViewById(R.id.pledge_money_plemoney);
		this.pledge_money_isvalid=(TextView) findViewById(R.id.pledge_money_isvalid);
		
		this.pledge_money_plemoney=(TextView) findViewById(R.id.pledge_money_plemoney);
		this.pledge_money_plemoney2=(TextView) findViewById(R.id.pledge_money_plemoney2);
		
		this.pledge_money_min_test_value=(TextView) findViewById(R.id.pledge_money_min_test_value);
		this.pledge_money_isvalid2=(TextView) findViewById(R.id.pledge_money_isvalid2);
		this.pledge_money_min_value_date=(TextView) findViewById(R.id.pledge_money_min_value_date);
		this.pledge_money_bill_date=(TextView) findViewById(R.id.pledge_money_bill_date);
		// With no record every view keeps the text from the layout.
		if (detail!=null) {
			this.pledge_money_corp.setText(detail.getUnitshortname());
			// Tjdate fills both this month view and, further down, the bill-date view.
			this.pledge_money_month.setText(detail.getTjdate());
			this.pledge_money_cust.setText(detail.getCustname());
			this.pledge_money_plemoney.setText(detail.getA1());
			// Only the two test values pass through MyTools.getString; every other field is shown
			// exactly as received.
			this.pledge_money_test_value.setText(MyTools.getString(detail.getB2()));
			
			this.pledge_money_isvalid.setText(detail.getA3());
			
			this.pledge_money_plemoney2.setText(detail.getB1());
			this.pledge_money_min_test_value.setText(MyTools.getString(detail.getA2()));
			this.pledge_money_isvalid2.setText(detail.getB3());
			this.pledge_money_min_value_date.setText(detail.getB4());
			this.pledge_money_bill_date.setText(detail.getTjdate());
		}
	}
	@Override
	public void onClick(View v) {
		// Only the back button is given this listener, so any click here closes the screen.
		finish();
		
	}
}
