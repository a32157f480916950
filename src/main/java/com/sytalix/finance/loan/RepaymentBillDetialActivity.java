/*
 * Detail screen for one loan being repaid. Request 0 loads the amount due and due date for the
 * bundle's id. Once it succeeds, the rows are built and repayMoney is set, which enables the repay
 * button. The button collects the trade password and sends request 1 with that amount. Its success
 * opens RepaymentSuccessActivity and closes this page.
 */
package com.sytalix.finance.loan;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.EmApplyResultAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

/**
 * 还款中的一笔贷款：借款信息和当前应还金额，输入交易密码后还款，成功进入还款成功页
 */
public class RepaymentBillDetialActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
	/**
	 * Rows shown by the adapter, each a map with name and content keys, filled by add.
	 */
	List<Map<String, String>> data = new ArrayList<Map<String, String>>();
	EmApplyResultAdapter adapter;
	/**
	 * Null until the detail response arrives; onClick does nothing while it is null.
	 */
	String repayMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_list);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("账单详情");
		adapter = new EmApplyResultAdapter(this, data);
		((ListView) findViewById(R.id.listView)).setAdapter(adapter);
		Button bn = (Button) findViewById(R.id.bn);
		bn.setText("立即还款");
		bn.setVisibility(View.VISIBLE);
		bn.setOnClickListener(this);
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", app.getToken());
		// The id comes from the launching bundle and is sent again with the repayment request.
		builder.add("id", result.getString("id"));
		HttpTool.sendHttp(this, 0, "获取中", G.address + G.getBjRepayInfo, builder, this);
	}

	/**
	 * Appends one label/value row; the adapter is refreshed only after all rows are added.
	 */
	private void add(String name, String content) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", name);
		map.put("content", content);
		data.add(map);
	}

	@Override
	public void onClick(View v) {
		// Ignores taps until request 0 has set repayMoney, so no repayment is attempted without an
		// amount.
		if (repayMoney == null) {
			return;
		}
		DialogTool.PasswordDialog(this, true, "还款金额" + repayMoney + "元", new DialogTool.DPComplete() {
			@Override
			public void sucess(String pw) {
				FormBody.Builder builder = new FormBody.Builder();
				builder.add("token", app.getToken());
				builder.add("id", result.getString("id"));
				// The amount sent is the one the server returned, not something the user typed.
				builder.add("money", repayMoney);
				builder.add("payPwd", pw);
				HttpTool.sendHttp(RepaymentBillDetialActivity.this, 1, "还款中", G.address + G.saveBjRepay, builder,
						RepaymentBillDetialActivity.this);
			}
		});
	}

	@Override
	public void onSuccess(int code, String response) {
		Message msg = new Message();
		// Request codes are shifted by one: request 0 (detail) becomes message 1 and request 1
		// (repayment) becomes message 2.
		msg.what = code + 1;
		msg.obj = response;
		handler.sendMessage(msg);
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			repayMoney = GsonTool.getValue((String) msg.obj, "money");
			// Loan amount, time and amount already repaid come from the launching bundle. The
			// amount due and due date come from the response. The bundle's money key is the repaid
			// amount, while the response's money key is the amount due.
			add("借款金额", BaseTool.getSaveTwo(result.getString("loanMoney")) + "元");
			add("借款时间", result.getString("time"));
			add("已还金额", BaseTool.getSaveTwo(result.getString("money")) + "元");
			add("本期应还", repayMoney + "元");
			add("还款日", GsonTool.getValue((String) msg.obj, "repayDate"));
			adapter.notifyDataSetChanged();
		}
		if (msg.what == 2) {
			Bundle bundle = new Bundle();
			// The success page receives the server-provided amount that was repaid.
			bundle.putString("money", repayMoney);
			setIntent(RepaymentSuccessActivity.class, bundle);
			finish();
		}
	}
}
