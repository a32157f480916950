/*
 * Confirms a submitted repayment by showing the amount from the inherited result's money key,
 * passed through BaseTool.getSaveTwo and wrapped in the label text.
 */
package com.sytalix.finance.loan;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.view.TitleView;

/**
 * 申请还款成功
 *
 */
public class RepaymentSuccessActivity extends BaseActivity implements
		View.OnClickListener {
	TextView money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_repayment_success);
		findView();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_repayment_success);
		titleView.setRight(R.string.app_complete, this);
		money = (TextView) findViewById(R.id.money);
		money.setText("还款金额" + BaseTool.getSaveTwo(result.getString("money"))
				+ "元");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == titleView.getRightId()) {
			// The complete button calls setIntent with RepaymentBillActivity and null, then
			// finishes so this screen leaves the back stack.
			setIntent(RepaymentBillActivity.class, null);
			finish();
		}

	}
}
