/*
 * Shows each bank's single-payment and daily payment limits as a two-line list. onCreate binds an
 * EmApplyResultAdapter to data and posts the token to G.address + url(). onSuccess parses the JSON
 * array into name/content rows and sends them through handler as message 1. doSomethings then
 * appends those rows to data and refreshes the list. Subclasses change only url() to list another
 * channel's limits.
 */
package com.sytalix.finance.mine.bank;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.EmApplyResultAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

/**
 * 各银行支付限额：单笔、单日
 */
public class BankLimitActivity extends BaseActivity implements HttpTool.HttpResult {
	/**
	 * Shared with adapter; it is changed only in doSomethings, which only appends to it.
	 */
	List<Map<String, String>> data = new ArrayList<Map<String, String>>();
	EmApplyResultAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_list);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("限额说明");
		adapter = new EmApplyResultAdapter(this, data);
		((ListView) findViewById(R.id.listView)).setAdapter(adapter);
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", app.getToken());
		HttpTool.sendHttp(this, 0, "加载中", G.address + url(), builder, this);
	}

	/**
	 * Path appended to G.address in onCreate; UnionPayLimitActivity overrides it.
	 */
	protected String url() {
		return G.bankLimitList;
	}

	@Override
	public void onSuccess(int code, String body) {
		// Rows are built in a separate list and handed over whole, so the adapter's list is never
		// touched from this callback.
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		// A parse error stops the loop, but the rows built before it are still sent and shown.
		try {
			JSONArray array = new JSONArray(body);
			for (int i = 0; i < array.length(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("name", GsonTool.getValue(array, i, "bankName"));
				// For example, penLimit 5000 and dayLimit 20000 give "单笔5000元  单日20000元".
				map.put("content", "单笔" + GsonTool.getValue(array, i, "penLimit") + "元  单日" + GsonTool.getValue(array, i, "dayLimit") + "元");
				rows.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		handler.obtainMessage(1, rows).sendToTarget();
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			// msg.obj is the rows list that onSuccess built.
			data.addAll((List<Map<String, String>>) msg.obj);
			adapter.notifyDataSetChanged();
		}
	}
}
