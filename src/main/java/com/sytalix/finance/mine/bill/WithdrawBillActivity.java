/*
 * Shows a paged list of the user's withdrawals with a running total for the chosen status,
 * filtered by date range and status. onCreate starts with status "1" and the dates passed in, and
 * sendHttp posts the filters with a row offset. onSuccess appends rows, stores the totals and
 * advances the offset, then sends message 1 so that doSomethings refreshes the labels and the
 * list. The filter dialog, pull-to-refresh and scrolling to the bottom all call sendHttp again and
 * share the page, status, date and loading fields.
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
import com.sytalix.finance.tools.BaseTool;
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
public class WithdrawBillActivity extends BaseActivity implements
		HttpTool.HttpResult {

	ListView listView;
	SwipeRefreshLayout swipeRefreshLayout;
	List<AccountListBean> data;
	TextView tx, tx_select, shz, tx_select_title;
	WithdrawAdapter adapter;
	/**
	 * Row offset sent as "begin", not a page number: it goes up by 10 after each successful
	 * response and resets to 0 whenever the list is cleared.
	 */
	int page = 0;

	List<DialogStyleBean> dlg_data;

	LinearLayout ly_select, ly_no_select;

	/**
	 * A null status means "all", and sendHttp then leaves the status field out of the request.
	 */
	String status, start_date, end_date;
	/**
	 * These start as empty strings so the dialog cases can put them into tx_select before the
	 * first response has filled them.
	 */
	String tx_ing_str = "", tx_success_str = "", tx_fail_str = "", tx_str,
			shz_str;

	/**
	 * Index of the last visible row, kept by onScroll and read when scrolling stops.
	 */
	int lastItem;
	/**
	 * Set by sendHttp and cleared by either callback; only the scroll listener checks it, to avoid
	 * a second page request while one is pending.
	 */
	private volatile boolean loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_withdraw_bill);
		findView();
		// The date range comes from the inherited result extras and is used unchanged until the
		// dialog replaces it.
		start_date = result.getString("start");
		end_date = result.getString("end");
		// Status "1" matches the entry that initDlgData marks as preselected (index 2), so the
		// dialog opens on the filter that is loaded.
		status = "1";
		tx_select_title.setText("提现成功(元)");
		ly_no_select.setVisibility(View.GONE);
		ly_select.setVisibility(View.VISIBLE);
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
						DialogTool.SelectDialog(WithdrawBillActivity.this,
								true, true, dlg_data,
								new DialogTool.DialogCompleteWithDate() {

									@Override
									public void sucess(String start,
											String end, int select) {
										ly_no_select.setVisibility(View.GONE);
										ly_select.setVisibility(View.VISIBLE);
										start_date = start;
										end_date = end;
										// Maps the dialog index to the status sent: 0 to null
										// (all), 1 to "0", 2 to "1", 3 to "2". Each branch clears
										// the list and resets the offset before reloading, so new
										// rows are not appended to rows from the old filter.
										switch (select) {
										case 0:
											tx_select_title.setText("全部(元)");
											page = 0;
											data.clear();
											adapter.notifyDataSetChanged();
											// Case 0 does not set tx_select here; doSomethings
											// fills it with the summed total once the response
											// arrives.
											status = null;
											sendHttp(page, 10, start_date,
													end_date, status);
											break;
										case 1:
											tx_select_title.setText("提现中(元)");
											tx_select.setText(tx_ing_str);
											if (data != null) {
												data.clear();
												adapter.notifyDataSetChanged();
											}
											start_date = start;
											end_date = end;
											status = "0";
											page = 0;
											sendHttp(page, 10, start_date,
													end_date, status);
											break;
										case 2:
											tx_select_title.setText("提现成功(元)");
											tx_select.setText(tx_success_str);
											if (data != null) {
												data.clear();
												adapter.notifyDataSetChanged();
											}
											status = "1";
											page = 0;
											sendHttp(page, 10, start_date,
													end_date, status);
											break;
										case 3:
											tx_select_title.setText("提现失败(元)");
											tx_select.setText(tx_fail_str);
											if (data != null) {
												data.clear();
												adapter.notifyDataSetChanged();
											}
											start_date = start;
											end_date = end;
											status = "2";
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

		// All other code clears and appends to this one list instance rather than replacing it.
		data = new ArrayList<AccountListBean>();
		adapter = new WithdrawAdapter(this, data, 1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Bundle b = new Bundle();
				// type_bill "2" is passed to the detail screen together with the row's id and
				// status.
				b.putString("id", data.get(position).getId() + "");
				b.putString("type", data.get(position).getType());
				b.putString("type_bill", "2");
				setIntent(AccountDetialActivity.class, b);
			}
		});

		// 为listview设置监听事件
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads the next page when the list comes to rest on its last row and the last
				// request has answered. Example: first visible 20 with 8 rows shown gives lastItem
				// 27, which triggers a load once the adapter holds 28 rows.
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
				// Resets the offset and empties the list before reloading with the current
				// filters.
				page = 0;
				data.clear();
				adapter.notifyDataSetChanged();
				sendHttp(page, 10, start_date, end_date, status);
			}
		});
	}

	private void initDlgData() {
		dlg_data = new ArrayList<DialogStyleBean>();
		String[] dlg_string = new String[] { "全部", "提现中", "提现成功", "提现失败" };
		// Only index 2 is preselected, matching the initial status set in onCreate.
		boolean[] dlg_select = new boolean[] { false, false, true, false };
		for (int i = 0; i < 4; i++) {
			DialogStyleBean b = new DialogStyleBean();
			b.setSelect(dlg_select[i]);
			b.setTitle(dlg_string[i]);
			dlg_data.add(b);
		}
	}

	/**
	 * Always sends token, begin and rows. Dates and status are added only when they are non-empty,
	 * so null or "" leaves the field out.
	 */
	private void sendHttp(int begin, int rows, String startDate, String endDate,
			String status) {
		loading = true;
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", app.getToken());
		builder.add("begin", begin + "");
		builder.add("rows", rows + "");
		if (!TextUtils.isEmpty(startDate)) {
			builder.add("startDate", startDate);
		}
		if (!TextUtils.isEmpty(endDate)) {
			builder.add("endDate", endDate);
		}
		if (!TextUtils.isEmpty(status)) {
			builder.add("status", status);
		}
		HttpTool.sendHttp(this, 0, "加载中",
				G.address + G.queryWithdraws, builder,
				this);
	}

	@Override
	public void onSuccess(int id, String result) {
		// The offset advances by the 10 requested rows even when fewer rows come back. For
		// example, after the first page it is 10, and the next scroll load begins at 10.
		page = page + 10;
		loading = false;
		// Each total is read from the "incidental" object in the response.
		tx_ing_str = GsonTool.getValue(
				GsonTool.getValue(result, "incidental"), "withdrawIng");
		tx_success_str = GsonTool.getValue(
				GsonTool.getValue(result, "incidental"), "withdrawSuccess");
		tx_fail_str = GsonTool.getValue(
				GsonTool.getValue(result, "incidental"), "withdrawFail");
		// tx_str and shz_str repeat the in-progress and success totals for the two fixed labels.
		tx_str = GsonTool.getValue(GsonTool.getValue(result, "incidental"),
				"withdrawIng");
		shz_str = GsonTool.getValue(GsonTool.getValue(result, "incidental"),
				"withdrawSuccess");
		JSONArray array = GsonTool.getArray(result, "rows");
		for (int i = 0; i < array.length(); i++) {
			AccountListBean b = new AccountListBean();
			b.setId(GsonTool.getValue(array, i, "id"));
			// Sign and amount are joined as strings, so "-" and "50.00" give "-50.00".
			b.setRechargeMoney(GsonTool.getValue(array, i, "sign")
					+ GsonTool.getValue(array, i, "withdrawMoney"));
			b.setPayWay(GsonTool.getValue(array, i, "accountName"));
			b.setRechargeTime(GsonTool.getValue(array, i, "withdrawTime"));
			b.setOrderNo(GsonTool.getValue(array, i, "orderNum"));
			b.setRemark(GsonTool.getValue(array, i, "remark"));
			b.setType(GsonTool.getValue(array, i, "status"));
			data.add(b);
		}
		// Views are updated in doSomethings on message 1, not in this callback.
		handler.sendEmptyMessage(1);
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			// The shz label receives tx_str (the in-progress total) and the tx label receives
			// shz_str (the success total).
			shz.setText(tx_str);
			tx.setText(shz_str);
			// For "all", the three totals are converted to doubles and added. For example, 100,
			// 20.5 and 3 give 123.5, which is passed to getSaveTwo.
			if (TextUtils.isEmpty(status)) {
				String txSum = BaseTool.getSaveTwo((BaseTool
						.isNumtoDouble(tx_success_str)
						+ BaseTool.isNumtoDouble(tx_fail_str) + BaseTool
						.isNumtoDouble(tx_ing_str)) + "");
				tx_select.setText(txSum);
			} else {
				// "1" shows the success total, "2" the failure total, and any other non-empty
				// status shows the in-progress total.
				if ("1".equals(status)) {
					tx_select.setText(tx_success_str);
				} else if ("2".equals(status)) {
					tx_select.setText(tx_fail_str);
				} else {
					tx_select.setText(tx_ing_str);
				}
			}
			// Stops the pull-to-refresh spinner and redraws the list with the appended rows.
			swipeRefreshLayout.setRefreshing(false);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure() {
		// Clears only the loading flag, so a later scroll to the bottom can retry the same offset.
		loading = false;
	}

}
