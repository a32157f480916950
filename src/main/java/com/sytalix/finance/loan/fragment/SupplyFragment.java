/*
 * Shows a supply loan entry screen whose four tappable views each open a separate loan activity
 * through the hosting BaseActivity, with no extras. It also holds a token POST helper for the user
 * credit endpoint whose answer is delivered to onSuccess with flag 1.
 */
package com.sytalix.finance.loan.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.loan.ApplyLoanActivity;
import com.sytalix.finance.loan.LoanRecordActivity;
import com.sytalix.finance.loan.RepaymentBillActivity;
import com.sytalix.finance.loan.SupplyMoneyActivity;
import com.sytalix.finance.tools.HttpTool;

import okhttp3.FormBody;

public class SupplyFragment extends Fragment implements View.OnClickListener,
		HttpTool.HttpResult {

	View view;
	LinearLayout ly_ed, ly_apply_loan, ly_repayment_bill;
	Button apply_bn;

	public View onCreateView(LayoutInflater mInflater, ViewGroup mContainer,
			Bundle arg2) {
		// attachToRoot is false since the fragment framework attaches the returned view to the
		// container.
		view = mInflater.inflate(R.layout.finance_fragment_supply, mContainer,
				false);

		// 初始化
		findView(view);

		return view;
	}

	/*
	 * 初始化控件
	 */
	private void findView(View view) {
		ly_ed = (LinearLayout) view.findViewById(R.id.ly_ed);
		apply_bn = (Button) view.findViewById(R.id.apply_bn);
		ly_apply_loan = (LinearLayout) view.findViewById(R.id.ly_apply_loan);
		ly_repayment_bill = (LinearLayout) view
				.findViewById(R.id.ly_repayment_bill);

		ly_apply_loan.setOnClickListener(this);
		ly_repayment_bill.setOnClickListener(this);
		ly_ed.setOnClickListener(this);
		apply_bn.setOnClickListener(this);
	}

	/**
	 * Each check matches the clicked view's id against one of the four views wired in findView.
	 */
	public void onClick(View v) {
		if (v.getId() == ly_apply_loan.getId()) {
			((BaseActivity) getActivity()).setIntent(LoanRecordActivity.class,
					null);
		}

		if (v.getId() == ly_repayment_bill.getId()) {
			((BaseActivity) getActivity()).setIntent(
					RepaymentBillActivity.class, null);
		}

		if (v.getId() == ly_ed.getId()) {
			((BaseActivity) getActivity()).setIntent(SupplyMoneyActivity.class,
					null);
		}

		if (v.getId() == apply_bn.getId()) {
			((BaseActivity) getActivity()).setIntent(ApplyLoanActivity.class,
					null);
		}

	}

	private void sendHttp() {
		FormBody.Builder fb = new FormBody.Builder();
		fb.add("token", ((BaseActivity) getActivity()).app.getToken());
		// This HttpTool.sendHttp call passes no loading message, unlike the other helpers; the
		// answer goes to onSuccess with flag 1.
		HttpTool.sendHttp(((BaseActivity) getActivity()),
				1, G.address + G.getUserCredit, fb, this);

	}

	public void onFailure() {

	}

	/**
	 * Flag and response are not read here, so any credit answer changes nothing on screen.
	 */
	public void onSuccess(int flag, String response) {

	}
}
