/*
 * Shows the user's credit: a remaining amount, a progress bar animated to the share still
 * available, and one row per company. onCreate sends a single request with the token. onSuccess
 * stores the two totals in fields, turns the list array into maps and posts them through the
 * inherited handler. doSomethings reads the fields and the message to update the text, the
 * animation and the adapter.
 */
package com.sytalix.finance.loan;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.SupplyMoneyAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.ProgressView;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONArray;

/**
 * 可用金额
 *
 */
public class SupplyMoneyActivity extends BaseActivity implements HttpTool.HttpResult {
	ListView listView;
	TextView p_rato;
	ProgressView progressView;
	List<Map<String, String>> data;
	SupplyMoneyAdapter adapter;
	/**
	 * Written in onSuccess before the message is posted, then read in doSomethings.
	 */
	String totalRemainMoney;
	String totalMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_supply_money);
		findView();
		sendHttp();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_supply_money);
		progressView = (ProgressView) findViewById(R.id.progressView);
		p_rato = (TextView) findViewById(R.id.p_rato);
		p_rato = (TextView) findViewById(R.id.p_rato);
		listView = (ListView) findViewById(R.id.listView);
		data = new ArrayList<Map<String, String>>();
		adapter = new SupplyMoneyAdapter(this, data);
		listView.setAdapter(adapter);
	}

	private void sendHttp() {
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", app.getToken());
		HttpTool.sendHttp(this, 0, G.address + G.getUserCreditAll,
				builder, this);
	}

	@Override
	public void onSuccess(int code, String json) {
		// The result code is not checked. The rows are collected here and handed over with the
		// handler message, so doSomethings adds them to data right before it notifies the adapter.
		totalRemainMoney = GsonTool.getValue(json, "totalRemainMoney");
		totalMoney = GsonTool.getValue(json, "totalMoney");
		JSONArray array = GsonTool.getArray(json, "list");
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (int i = 0; i < array.length(); i++) {
			// Server fields map to row keys: companyName to name, money to total_money,
			// freezonMoney to freezon_money, usedMoney to use_money, remanMoney to remain_money.
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", GsonTool.getValue(array, i, "companyName"));
			map.put("total_money", GsonTool.getValue(array, i, "money"));
			map.put("freezon_money",
					GsonTool.getValue(array, i, "freezonMoney"));
			map.put("use_money", GsonTool.getValue(array, i, "usedMoney"));
			map.put("remain_money", GsonTool.getValue(array, i, "remanMoney"));
			rows.add(map);
		}
		handler.obtainMessage(0, rows).sendToTarget();
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 0) {
			p_rato.setText(totalRemainMoney);
			// Percentage still available; for example 250 remaining of 1000 total gives 250 / 1000
			// * 100 = 25.
			float rato = BaseTool.isNumtoFloat(totalRemainMoney)
					/ BaseTool.isNumtoFloat(totalMoney) * 100;
			// ObjectAnimator drives the property named l, so the progress view needs a public
			// setL(float); the value runs from 0 to the percentage over one second.
			ObjectAnimator oa = ObjectAnimator.ofFloat(this
					.findViewById(R.id.progressView), "l", 0, rato);
			oa.setDuration(1000);
			oa.start();
			// Rows are appended, not replaced; only one request is sent, so the list is filled
			// once.
			data.addAll((List<Map<String, String>>) msg.obj);
			adapter.notifyDataSetChanged();
		}
	}

}
