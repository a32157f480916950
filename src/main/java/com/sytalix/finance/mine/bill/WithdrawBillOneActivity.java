/*
 * Lists withdrawal bill entries for a company and bill model passed in through the extras, paged
 * ten at a time. onCreate reads the billModel, date and companyId extras and then loads with bill
 * type "201". sendHttp builds the form from these fields and posts it, and onSuccess appends rows
 * and moves the offset on before message 1 makes doSomethings refresh the labels and list. The
 * filter dialog, pull-to-refresh and bottom scrolling reload through the same page, status and
 * loading fields.
 */
package com.sytalix.finance.mine.bill;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.WithdrawAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.AccountListBean;
import com.sytalix.finance.bean.DialogStyleBean;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;

/**
 * 提现账单
 */
public class WithdrawBillOneActivity extends BaseActivity implements
		HttpTool.HttpResult {

	ListView listView;
	SwipeRefreshLayout swipeRefreshLayout;
	List<AccountListBean> data;
	TextView tx, tx_select, shz, tx_select_title;
	WithdrawAdapter adapter;
	int page = 0;
	/**
	 * Sent as billType and never empty. The dialog switches it among "200", "201" and "202".
	 */
	String status = "201";
	List<DialogStyleBean> dlg_data;

	LinearLayout ly_select, ly_no_select;

	/**
	 * A companyId of "-1" means no company filter, and sendHttp then omits it.
	 */
	String start_date, end_date, companyId;
	String tx_ing_str = "", tx_success_str = "", tx_fail_str = "", tx_str,
			shz_str;

	int lastItem;
	private volatile boolean loading;

	/**
	 * Bill model choice from the extras; only 1 and 2 add a billModel field to the request.
	 */
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_withdraw_bill);
		// The billModel extra must hold an integer string, or parseInt throws
		// NumberFormatException before the screen is built.
		type = Integer.parseInt(result.getString("billModel"));
		findView();
		start_date = result.getString("start");
		end_date = result.getString("end");
		tx_select_title.setText("提现成功(元)");
		// companyId must be set before the first sendHttp, which calls equals on it.
		companyId = result.getString("companyId");
		sendHttp(page, 10, start_date, end_date, status);
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		listView = (ListView) findViewById(R.id.listView);
		titleView.setTitle(R.string.activity_withdraw);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
		swipeRefreshLayout
				.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
		tx = (TextView) findViewById(R.id.tx);
		shz = (TextView) findViewById(R.id.shz);
		tx_select = (TextView) findViewById(R.id.tx_select);
		tx_select_title = (TextView) findViewById(R.id.tx_select_title);
		ly_select = (LinearLayout) findViewById(R.id.ly_select);
		ly_no_select = (LinearLayout) findViewById(R.id.ly_no_select);
		initDlgData();
		titleView.setRight(R.string.activity_active_select,
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						DialogTool.SelectDialog(WithdrawBillOneActivity.this,
								true, true, dlg_data,
								new DialogTool.DialogCompleteWithDate() {

									@Override
									public void sucess(String start,
											String end, int select) {
										ly_no_select.setVisibility(View.GONE);
										ly_select.setVisibility(View.VISIBLE);
										start_date = start;
										end_date = end;
										// Maps the dialog index to the bill type: 0 to "200", 1 to
										// "201", 2 to "202". Each branch clears rows and resets
										// the offset before reloading.
										switch (select) {
										case 0:
											tx_select_title.setText("全部(元)");
											page = 0;
											data.clear();
											adapter.notifyDataSetChanged();
											status = "200";
											sendHttp(page, 10, start_date,
													end_date, status);
											break;
										case 1:
											tx_select_title.setText("提现成功(元)");
											if (data != null) {
												data.clear();
												adapter.notifyDataSetChanged();
											}
											status = "201";
											page = 0;
											sendHttp(page, 10, start_date,
													end_date, status);
											break;
										case 2:
											tx_select_title.setText("提现失败(元)");
											if (data != null) {
												data.clear();
												adapter.notifyDataSetChanged();
											}
											start_date = start;
											end_date = end;
											status = "202";
											page = 0;
											sendHttp(page, 10, start_date,
													end_date, status);
											break;
										default:
											break;
										}
									}
								});
					}
				});

		data = new ArrayList<AccountListBean>();
		adapter = new WithdrawAdapter(this, data, 1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Bundle b = new Bundle();
				b.putString("id", data.get(position).getId() + "");
				b.putString("type", data.get(position).getType());
				// type_bill "0" is passed to the detail screen.
				b.putString("type_bill", "0");
				setIntent(AccountDetialActivity.class, b);
			}
		});

		// 为listview设置监听事件
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads the next page when the list is idle with the last adapter row visible and
				// the last request has answered, as in WithdrawBillActivity.
				if (!loading && lastItem == adapter.getCount() - 1
						&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					sendHttp(page, 10, start_date, end_date, status);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}
		});

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Resets the offset and clears the list so that the reload replaces the rows
				// instead of appending to them.
				page = 0;
				data.clear();
				adapter.notifyDataSetChanged();
				sendHttp(page, 10, start_date, end_date, status);
			}
		});
		// The selected-total layout is shown from the start, since a bill type is always active.
		ly_no_select.setVisibility(View.GONE);
		ly_select.setVisibility(View.VISIBLE);
	}

	private void initDlgData() {
		dlg_data = new ArrayList<DialogStyleBean>();
		String[] dlg_string = new String[] { "全部", "提现成功", "提现失败" };
		// Index 1 is preselected, matching the default status "201".
		boolean[] dlg_select = new boolean[] { false, true, false };
		for (int i = 0; i < 3; i++) {
			DialogStyleBean b = new DialogStyleBean();
			b.setSelect(dlg_select[i]);
			b.setTitle(dlg_string[i]);
			dlg_data.add(b);
		}
	}

	private void sendHttp(int begin, int rows, String startDate, String endDate,
			String status) {
		loading = true;
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", app.getToken());
		builder.add("begin", begin + "");
		builder.add("rows", rows + "");

		if (!companyId.equals("-1")) {
			builder.add("companyId", companyId);
		}

		if (!TextUtils.isEmpty(startDate)) {
			builder.add("startDate", startDate);
		}
		if (!TextUtils.isEmpty(endDate)) {
			builder.add("endDate", endDate);
		}
		// Sent as is, because status always holds one of the three bill types.
		builder.add("billType", status);
		// billModel is only sent for bill types 1 and 2
		switch (type) {
		case 1:
			builder.add("billModel", "1002");
			break;

		case 2:
			builder.add("billModel", "1001");
			break;
		}
		HttpTool.sendHttp(this, 0, "加载中",
				G.address + G.billDetail, builder, this);
	}

	@Override
	public void onSuccess(int id, String result) {
		// Moves the offset by the 10 requested rows, so the next scroll load starts after the rows
		// already shown.
		page = page + 10;
		loading = false;
		// All five summary strings read the same "withdraw" value, so every label shows one
		// figure.
		tx_ing_str = GsonTool.getValue(result, "withdraw");
		tx_success_str = GsonTool.getValue(result, "withdraw");
		tx_fail_str = GsonTool.getValue(result, "withdraw");
		tx_str = GsonTool.getValue(result, "withdraw");
		shz_str = GsonTool.getValue(result, "withdraw");
		// Rows come from "billList", and each becomes one AccountListBean appended to the shared
		// list.
		JSONArray array = GsonTool.getArray(result, "billList");
		for (int i = 0; i < array.length(); i++) {
			AccountListBean b = new AccountListBean();
			b.setId(GsonTool.getValue(array, i, "id"));
			// Sign and money are joined as text; for example, "+" and "20.00" give "+20.00".
			b.setRechargeMoney(GsonTool.getValue(array, i, "sign")
					+ GsonTool.getValue(array, i, "money"));
			// The "type" value fills both the pay-way and type fields.
			b.setPayWay(GsonTool.getValue(array, i, "type"));
			b.setRechargeTime(GsonTool.getValue(array, i, "operateTime"));
			b.setType(GsonTool.getValue(array, i, "type"));
			b.setCompanyName(GsonTool.getValue(array, i, "companyName"));
			data.add(b);
		}
		handler.sendEmptyMessage(1);
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			shz.setText(getNotEmptyString(tx_str));
			tx.setText(getNotEmptyString(shz_str));
			// The selected total also shows the single "withdraw" value, whatever bill type is
			// chosen.
			tx_select.setText(getNotEmptyString(tx_success_str));
			swipeRefreshLayout.setRefreshing(false);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Turns only the empty string into "0.00"; null and any other value are returned unchanged.
	 */
	private String getNotEmptyString(String s) {
		if ("".equals(s)) {
			return "0.00";
		}
		return s;
	}

	@Override
	public void onFailure() {
		// Only clears the loading flag, so the next idle scroll at the bottom retries the same
		// offset.
		loading = false;
	}

}
