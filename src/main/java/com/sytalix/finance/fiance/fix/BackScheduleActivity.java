/*
 * Shows the repayment schedule for one investment. onCreate reads investId from the launching
 * bundle and posts it with the token to G.address + G.investRepay. onSuccess parses the "node"
 * array of the response into PaymentScheduleBean objects and passes them through the handler.
 * doSomethings then appends them to the list the adapter shows.
 */
package com.sytalix.finance.fiance.fix;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.PaymentScheduleAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.PaymentScheduleBean;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/**
 * 我的定期的回款计划(按investId)
 */
public class BackScheduleActivity extends BaseActivity implements HttpTool.HttpResult {
	/**
	 * The same list instance is handed to the adapter, so rows are added by changing it in place
	 * and then notifying.
	 */
	List<PaymentScheduleBean> data = new ArrayList<PaymentScheduleBean>();
	PaymentScheduleAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_list);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("回款计划");
		// The adapter is attached before the request is sent, so the empty list is shown until
		// message 1 arrives.
		adapter = new PaymentScheduleAdapter(this, data);
		((ListView) findViewById(R.id.listView)).setAdapter(adapter);
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", app.getToken());
		builder.add("investId", result.getString("investId"));
		HttpTool.sendHttp(this, 0, "加载中", G.address + G.investRepay, builder, this);
	}

	@Override
	public void onSuccess(int code, String body) {
		// The list is not touched here. It is handed to the handler as message 1, and doSomethings
		// changes the adapter's data.
		handler.obtainMessage(1, GsonTool.fromJsonArray(GsonTool.getValue(body, "node"), PaymentScheduleBean.class)).sendToTarget();
	}

	/**
	 * On failure nothing is shown and the list stays empty.
	 */
	@Override
	public void onFailure() {
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			// New rows are appended, not swapped in, so each successful response adds its rows
			// after any already present.
			data.addAll((List<PaymentScheduleBean>) msg.obj);
			adapter.notifyDataSetChanged();
		}
	}
}
