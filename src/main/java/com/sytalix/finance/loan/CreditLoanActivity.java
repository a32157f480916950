/*
 * Shows a credit limit and the remaining available amount. onCreate posts the token to G.address +
 * G.employInfo. onSuccess forwards the raw response as message 1, and doSomethings reads the money
 * and subMoney fields from it into two labels.
 */
package com.sytalix.finance.loan;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;

import okhttp3.FormBody;

/**
 * 信用额度：员工借款的总额度和剩余可用额度
 */
public class CreditLoanActivity extends BaseActivity implements HttpTool.HttpResult {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_credit_loan);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("信用额度");
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", app.getToken());
		HttpTool.sendHttp(this, 0, "获取中", G.address + G.employInfo, builder, this);
	}

	@Override
	public void onSuccess(int code, String response) {
		Message msg = new Message();
		// what is fixed at 1 whatever the request code is; only one request is ever sent from this
		// screen.
		msg.what = 1;
		msg.obj = response;
		handler.sendMessage(msg);
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		// Both labels are filled from top-level keys of the same response string, each with 元
		// appended.
		if (msg.what == 1) {
			((TextView) findViewById(R.id.money)).setText("信用额度：" + GsonTool.getValue((String) msg.obj, "money") + "元");
			((TextView) findViewById(R.id.sub_money)).setText("剩余可用：" + GsonTool.getValue((String) msg.obj, "subMoney") + "元");
		}
	}
}
