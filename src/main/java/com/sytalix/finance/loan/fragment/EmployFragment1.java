/*
 * Builds an employee loan screen on the support-library Fragment: an amount, a list of loan
 * applications, a monthly bill line and entries that launch loan activities. onStart calls the two
 * request helpers, and results come back to onSuccess keyed by flag. Flag 0 answers fill the
 * amount and application list, and flag 1 answers fill the bill text. The money field read by
 * onClick is filled only by a flag 0 answer.
 */
package com.sytalix.finance.loan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.loan.CreditLoanActivity;
import com.sytalix.finance.loan.EmApplyLoanActivity;
import com.sytalix.finance.loan.LoanRecordActivity;
import com.sytalix.finance.loan.RepaymentBillActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DateTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;

import okhttp3.FormBody;

import org.json.JSONArray;

public class EmployFragment1 extends Fragment implements View.OnClickListener,
		HttpTool.HttpResult {

	View view;
	LinearLayout ly_apply_loan, ly_repayment_bill, ly_bom,ly_credit;
	TextView moneyTv,monthBill,tv_detial;
	Button bn;
	/**
	 * Passed under "money" to the record and apply screens; it remains "" until a flag 0 answer
	 * sets it.
	 */
	String money = "";
	String currentLoanMoney="";
	public View onCreateView(LayoutInflater mInflater, ViewGroup mContainer,
			Bundle arg2) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = mInflater.inflate(R.layout.finance_fragment_employ, mContainer,
				false);
		// 初始化
		findView(view);

		return view;
	}

	public void onStart() {
		super.onStart();
		sendHttp();
		sendReapyHttp();
	}


	/*
	 * 初始化控件
	 */
	private void findView(View view) {
		ly_apply_loan = (LinearLayout) view.findViewById(R.id.ly_apply_loan);
		ly_repayment_bill = (LinearLayout) view
				.findViewById(R.id.ly_repayment_bill);
		ly_bom = (LinearLayout) view.findViewById(R.id.ly_bom);
		ly_credit = (LinearLayout) view.findViewById(R.id.ly_credit);
		moneyTv=(TextView)view.findViewById(R.id.moneyTv);
		monthBill=(TextView)view.findViewById(R.id.monthBill);
		tv_detial=(TextView)view.findViewById(R.id.tv_detial);
		bn=(Button)view.findViewById(R.id.bn);
		ly_apply_loan.setOnClickListener(this);
		ly_repayment_bill.setOnClickListener(this);
		// A G.DimissionFlag of "1" leaves the apply button without a listener and greys its
		// background; any other value wires it to onClick.
		if("1".equals(G.DimissionFlag)){
			bn.setOnClickListener(null);
			bn.setBackgroundResource(R.drawable.un_button_bk);
		}else{
			bn.setOnClickListener(this);
		}
		ly_credit.setOnClickListener(this);
		tv_detial.setOnClickListener(this);

	}

	public void onClick(View v) {

		// Each branch compares the clicked view's id with one of the views wired in findView and
		// opens the matching screen through BaseActivity.setIntent.
		if (v.getId() == ly_apply_loan.getId()) {
			Bundle b = new Bundle();
			b.putString("money", money);
			((BaseActivity) getActivity()).setIntent(LoanRecordActivity.class,
					b);
		}

		if (v.getId() == ly_repayment_bill.getId()) {
			((BaseActivity) getActivity()).setIntent(
					RepaymentBillActivity.class, null);
		}
		
		if(v.getId() == bn.getId()){
			Bundle b = new Bundle();
			b.putString("money", money);
			((BaseActivity) getActivity()).setIntent(
					EmApplyLoanActivity.class, b);
		}
		if (v.getId() == ly_credit.getId()) {
			((BaseActivity) getActivity()).setIntent(
					CreditLoanActivity.class, null);
		}
		if(v.getId() == tv_detial.getId()){
			// The dialog view is inflated fresh on each tap, so the service phone shown is read at
			// that moment.
			View view=LayoutInflater.from(getActivity()).inflate(R.layout.dialog_know_emoloy_loan_main, null);
			TextView phone=(TextView) view.findViewById(R.id.phone);
			phone.setText("有任何问题，请联系："+((BaseActivity)getActivity()).app.getServicePhone());
			DialogTool.KnowDialog(getActivity(), view);
		}
	}

	@SuppressWarnings("deprecation")
	private void initData(JSONArray arr) {

		// Clearing first means a second answer rebuilds the rows rather than duplicating them.
		ly_bom.removeAllViews();
		for (int i = 0; i < arr.length(); i++) {
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.finance_emp_item_record, null);
			TextView name = (TextView) view.findViewById(R.id.name);
			name.setText(BaseTool.getLastStr(GsonTool.getValue(arr, i, "name"), 1)
					+ "    申请贷款"
					+ BaseTool.filterStr(GsonTool.getValue(arr, i, "money"), ",") + "元");

			TextView content = (TextView) view.findViewById(R.id.content);
			content.setText(DateTool.getDate(
					GsonTool.getValue(arr, i, "time"),
					"yyyy-MM-dd mm:ss:ms", "yyyy-MM-dd"));

			ly_bom.addView(view);
		}

	}

	private void sendHttp() {
		FormBody.Builder fb = new FormBody.Builder();
		fb.add("token", ((BaseActivity) getActivity()).app.getToken());

	}

	private void sendReapyHttp() {
		FormBody.Builder fb = new FormBody.Builder();
		fb.add("token", ((BaseActivity) getActivity()).app.getToken());
		// Flag 1 marks this as the bill request; onSuccess shows its body directly after the fixed
		// bill label.
		HttpTool.sendHttp(((BaseActivity) getActivity()),1, "获取中",
				G.address + G.getAllRepayMoney, fb, this);
	}

	public void onFailure() {

	}

	public void onSuccess(final int flag,final String response) {
		if(flag==0){
			// Fields are written before the Runnable is posted, and the Runnable reads them back,
			// so the views show the latest answer of each kind.
			money = GsonTool.getValue(response, "money");
		}else{
			currentLoanMoney=response;
		}
		
		getActivity().runOnUiThread(new Runnable() {

			
			public void run() {
				if(flag==0){
					moneyTv.setText(BaseTool.getStringOUtWord(money, ",", ""));
					// The same response's "loan" array is rendered row by row through initData.
					initData(GsonTool.getArray(response, "loan"));	
				}else{
					monthBill.setText("本月账单"+currentLoanMoney+"元");
				}
				
			}
		});
	}
}
