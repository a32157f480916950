/*
 * Shows one loan's record details, fetched at creation by posting the token and the id from result
 * to the user-loan-info address. The reply goes from onSuccess, for request code 0 only, through
 * handler as message 0 to doSomethings. doSomethings stores org_name, builds nine name/content
 * rows for the RepaymentBillDetialAdapter and fills three time fields. Two headers, ly_zr and
 * ly_zc, switch through setViewPager between listView and scrollView.
 */
package com.sytalix.finance.loan;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.RepaymentBillDetialAdapter;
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

public class LoanRecordDetialActivity extends BaseActivity implements
		HttpResult, OnClickListener {
	LinearLayout ly_zr, ly_zc;
	List<Map<String, String>> data;
	RepaymentBillDetialAdapter adapter;
	ListView listView;
	TextView zr, zc;
	View view_zr, view_zc;
	ScrollView scrollView;
	String org_name;
	TextView apply_time, approve_time, success_time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_loan_record_detial);
		findView();
		sendHttp();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		listView = (ListView) findViewById(R.id.listView);
		data = new ArrayList<Map<String, String>>();
		adapter = new RepaymentBillDetialAdapter(this, data, 1);
		listView.setAdapter(adapter);
		titleView.setTitle(R.string.activity_loan_record_detial);

		ly_zr = (LinearLayout) findViewById(R.id.ly_zr);
		ly_zc = (LinearLayout) findViewById(R.id.ly_zc);
		zr = (TextView) findViewById(R.id.zr);
		zc = (TextView) findViewById(R.id.zc);
		view_zr = (View) findViewById(R.id.view_zr);
		view_zc = (View) findViewById(R.id.view_zc);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		
		apply_time = (TextView) findViewById(R.id.apply_time);
		approve_time = (TextView) findViewById(R.id.approve_time);
		success_time = (TextView) findViewById(R.id.success_time);

		ly_zr.setOnClickListener(this);
		ly_zc.setOnClickListener(this);
	}

	private void sendHttp() {
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", app.getToken());
		builder.add("id", result.getString("id"));
		HttpTool.sendHttp(this, 0, "获取中", G.address
				+ G.queryUserLoanInfo, builder, this);
	}

	@Override
	public void onSuccess(int what, String response) {
		// sendHttp uses request code 0, so its reply passes this check; replies with any other
		// code are dropped.
		if (what == 0) {
			Message msg = new Message();
			msg.obj = response;
			msg.what = 0;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 0) {
			// org_name must be stored before the value array is built, because getMoneySource
			// inside that array falls back to it.
			org_name = GsonTool.getValue(msg.obj.toString(), "org_name");
			// keys and value are parallel nine-entry arrays paired by index in the loop below. A
			// row added to one array needs a matching entry at the same position in the other.
			String[] keys = new String[] { "贷款编号", "申请时间", "贷款状态", "贷款额度(元)",
					"贷款期限(天)", "贷款利率", "还款方式", "质押单位", "资金来源" };
			// invest_rate is read as a double, multiplied by 100, formatted by saveTwo and given a
			// "%" suffix. For example, 0.05 becomes about 5 before formatting.
			String[] value = new String[] {
					GsonTool.getValue(msg.obj.toString(),
							"serial_num"),
					GsonTool.getValue(msg.obj.toString(),
							"create_time"),
					GsonTool.getValue(msg.obj.toString(),
							"loan_status_front_name"),
					GsonTool.getValue(msg.obj.toString(),
							"loan_money"),
					GsonTool.getValue(msg.obj.toString(),
							"dead_line"),
					BaseTool.saveTwo((BaseTool.isNumtoDouble(GsonTool
							.getValue(msg.obj.toString(), "invest_rate"))) * 100)
							+ "%",
					GsonTool.getValue(msg.obj.toString(),
							"loan_type_name"),
					GsonTool
							.getValue(msg.obj.toString(),
									"pledgeCompanyName"),
					getMoneySource(GsonTool.getValue(msg.obj.toString(),
							"money_source")) };
			// Rows are appended without clearing data, so a repeated message 0 would list every
			// row twice.
			for (int i = 0; i < keys.length; i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("name", keys[i]);
				map.put("content", value[i]);
				data.add(map);
			}
			apply_time.setText(GsonTool.getValue(msg.obj.toString(),
					"create_time"));
			// approve_time and success_time are both filled from org_verify_time.
			approve_time.setText(GsonTool.getValue(msg.obj.toString(),
					"org_verify_time"));
			success_time.setText(GsonTool.getValue(msg.obj.toString(),
					"org_verify_time"));
			// Runs after every row has been added, so the list refreshes once with all nine rows.
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * "1" and "2" return their labels. Every other value, null included, returns org_name.
	 */
	private String getMoneySource(String value) {
		if ("1".equals(value)) {
			return "平台筹资";
		}
		if ("2".equals(value)) {
			return "核心企业";
		}
		return org_name;
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Nothing calls setViewPager at start, so the headers and both panes keep their layout
		// look until the first click.
		if (id == ly_zr.getId()) {
			setViewPager(0);
		}
		if (id == ly_zc.getId()) {
			setViewPager(1);
		}
	}

	/**
	 * Resets both headers to grey (149,149,149) with the appColor underline, then highlights the
	 * chosen one. Position 0 shows listView and hides scrollView; position 1 does the reverse.
	 */
	private void setViewPager(int position) {
		zr.setTextColor(Color.rgb(149, 149, 149));
		view_zr.setBackgroundResource(R.color.appColor);
		zc.setTextColor(Color.rgb(149, 149, 149));
		view_zc.setBackgroundResource(R.color.appColor);
		if (position == 0) {
			zr.setTextColor(Color.rgb(241, 78, 79));
			view_zr.setBackgroundResource(R.color.app_title);
			listView.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
		}
		if (position == 1) {
			zc.setTextColor(Color.rgb(241, 78, 79));
			view_zc.setBackgroundResource(R.color.app_title);
			listView.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
		}
	}
}
