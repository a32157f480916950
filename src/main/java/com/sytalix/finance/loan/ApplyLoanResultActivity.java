/*
 * Shows the confirmation screen after a loan application is submitted. It shows the service phone
 * number from app, and its title-bar action opens the loan records and closes this screen.
 */
package com.sytalix.finance.loan;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.view.TitleView;

public class ApplyLoanResultActivity extends  BaseActivity {
	TextView phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_apply_loan_result);
		findView();
	}

	private void findView() {

			titleView = (TitleView) findViewById(R.id.titleView);
			titleView.setTitle(R.string.activity_apply_loan);
			// The right title button replaces this screen with LoanRecordActivity by finishing
			// this one after starting it.
			titleView.setRight(R.string.activity_loan_record, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					setIntent(LoanRecordActivity.class, null);
					finish();
					
				}
			});
			phone=(TextView)findViewById(R.id.phone);
			phone.setText("如有任何问题，请联系客服热线 "+app.getServicePhone());
			
	
	}

}
