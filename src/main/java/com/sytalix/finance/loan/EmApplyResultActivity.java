/*
 * Shows the details of one loan. On creation it posts the token and the id taken from result to
 * the loan-detail address. The reply goes from onSuccess through handler as message 0 into
 * doSomethings, which hands it to initData to fill the list rows and the time fields. Two tabs,
 * text_state and text_process, use changeView to switch between listView and the scroll view sc.
 * findView must run before sendHttp, because initData writes into the data list and adapter that
 * findView creates.
 */
package com.sytalix.finance.loan;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.EmApplyResultAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.HttpTool.HttpResult;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

public class EmApplyResultActivity extends BaseActivity implements OnClickListener,
		HttpResult {
	TextView text_state, text_process, apply_time, aggree_time, phone,
			approve_time;
	View view_state, view_process;
	EmApplyResultAdapter adapter;

	List<Map<String, String>> data;
	ListView listView;
	ScrollView sc;
	LinearLayout ly_process;
	ImageView imState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_em_apply_result);
		findView();
		sendHttp();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_apply_loan_detial);
		listView = (ListView) findViewById(R.id.listView);
		sc = (ScrollView) findViewById(R.id.sc);

		ly_process = (LinearLayout) findViewById(R.id.ly_process);
		text_state = (TextView) findViewById(R.id.text_state);
		text_process = (TextView) findViewById(R.id.text_process);
		apply_time = (TextView) findViewById(R.id.apply_time);
		aggree_time = (TextView) findViewById(R.id.agree_time);
		phone = (TextView) findViewById(R.id.phone);
		approve_time = (TextView) findViewById(R.id.approve_time);
		view_state = (View) findViewById(R.id.view_state);
		view_process = (View) findViewById(R.id.view_process);

		imState = (ImageView) findViewById(R.id.imState);

		data = new ArrayList<Map<String, String>>();
		adapter = new EmApplyResultAdapter(this, data);
		listView.setAdapter(adapter);
		text_state.setOnClickListener(this);
		text_process.setOnClickListener(this);
		// A missing repayment key defaults to false, so the process block stays visible unless
		// result explicitly carries true.
		if (result.getBoolean("repayment", false)) {
			ly_process.setVisibility(View.GONE);
		}
		phone.setText("如有任何问题，请联系客服热线 " + app.getServicePhone());
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// These are two independent ifs rather than else-if, but the two ids differ, so at most
		// one branch runs per click.
		if (id == text_state.getId()) {
			changeView(true);
		}
		if (id == text_process.getId()) {
			changeView(false);
		}
	}

	private void initData(String response) {
		String expire_time = GsonTool.getValue(response, "expire_time");
		// expire_time is passed through getDayOfYear and shown as the 产品到期 row.
		String approve_time_s = BaseTool.getDayOfYear(expire_time);
		// key and value are parallel arrays of ten entries each, and the loop pairs them by index.
		// A new row must go into both arrays at the same position, otherwise value[i] runs past
		// its end or the labels shift.
		String[] key = new String[] { "贷款编号", "申请时间", "贷款状态", "贷款额度", "贷款期限",
				"产品到期", "贷款月利率", "还款方式", "产品类型", "资金来源" };
		String[] value = new String[] {
				GsonTool.getValue(response, "serial_num"),
				BaseTool.getDayOfYear(GsonTool.getValue(response, "create_time")),
				GsonTool.getValue(response, "loan_status_front"),
				BaseTool.getSaveTwo((GsonTool.getValue(response, "loan_money")))
						+ "元",
				GsonTool.getValue(response, "dead_line_record"),
				approve_time_s,
				GsonTool.getValue(response, "invest_rate"),
				GsonTool.getValue(response, "loan_type"),
				GsonTool.getValue(response, "borrow_product"),
				GsonTool.getValue(response, "money_source") };
		for (int i = 0; i < key.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", key[i]);
			map.put("content", value[i]);
			// Rows are appended without clearing data, so running initData a second time would
			// list every row twice.
			data.add(map);
		}
		adapter.notifyDataSetChanged();
		// Only the status 放款中 swaps the state image; any other status keeps the image set in the
		// layout.
		if ("放款中".equals(GsonTool.getValue(response, "loan_status_front"))) {
			imState.setImageResource(R.mipmap.loan_icon_schedule_1);
		}
		// Both of these views get the raw create_time, while the list row passes the same field
		// through getDayOfYear.
		apply_time.setText(GsonTool.getValue(response, "create_time"));
		aggree_time.setText(GsonTool.getValue(response, "create_time"));
		approve_time.setText(GsonTool.getValue(response, "org_verify_time"));
	}

	/**
	 * All tabs are first reset to grey text (102,102,102) with white underlines, so the previously
	 * chosen tab does not stay red. The chosen tab is then coloured red (241,78,79). flag true
	 * shows listView and hides sc; false does the reverse.
	 */
	private void changeView(boolean flag) {
		text_state.setTextColor(Color.rgb(102, 102, 102));
		text_process.setTextColor(Color.rgb(102, 102, 102));
		view_state.setBackgroundColor(Color.rgb(255, 255, 255));
		view_process.setBackgroundColor(Color.rgb(255, 255, 255));
		if (flag) {
			text_state.setTextColor(Color.rgb(241, 78, 79));
			view_state.setBackgroundColor(Color.rgb(241, 78, 79));
			listView.setVisibility(View.VISIBLE);
			sc.setVisibility(View.GONE);
		} else {
			text_process.setTextColor(Color.rgb(241, 78, 79));
			view_process.setBackgroundColor(Color.rgb(241, 78, 79));
			sc.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	private void sendHttp() {
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", app.getToken());
		builder.add("id", result.getString("id"));
		HttpTool.sendHttp(this, 0, "获取中", G.address
				+ G.loanDetial, builder, this);
	}

	@Override
	public void onSuccess(int what, String response) {
		// The response is not applied here. It is wrapped as message what 0 and sent to handler,
		// and doSomethings does the view work. The what argument from HttpTool is ignored.
		Message msg = new Message();
		msg.obj = response;
		msg.what = 0;
		handler.sendMessage(msg);
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void doSomethings(Message msg) {
		// The base handling runs first; only message 0 triggers initData.
		super.doSomethings(msg);
		if (msg.what == 0) {
			initData(msg.obj.toString());
		}
	}

}
