/*
 * Shows a paged, filterable list of income bill records with a total above it, loaded ten rows at
 * a time from the billDetail endpoint. onCreate reads billModel, the date range and companyId from
 * result and sends the first request. findView wires the filter dialog, scroll-to-end paging and
 * pull-to-refresh, and each of them ends in sendHttp. sendHttp sets loading and posts the form,
 * and onSuccess turns billList into beans and hands them to doSomethings, which advances the
 * offset and clears loading. Because page, loading, status and the dates are shared by every path,
 * a filter change or refresh resets page to 0 and clears data before it resends.
 */
package com.sytalix.finance.mine.bill;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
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

public class IncomeBillOneActivity extends BaseActivity implements HttpTool.HttpResult{

	ListView listView;
	WithdrawAdapter adapter;
	List<AccountListBean> data;
	TextView money,txt_income;
	SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * lastItem is the index of the last visible row, set by onScroll. page is a row offset sent as
	 * begin, not a page number: it grows by 10 per answered request, so after two answers the next
	 * request asks for begin=20, rows=10.
	 */
	int lastItem,page=0;
	/**
	 * Set in sendHttp and cleared in onFailure or on message 1, so a scroll can't start a second
	 * request while one is still open.
	 */
	private volatile boolean loading;
	List<DialogStyleBean> dlg_data;
	/**
	 * status is sent as billType; "300" is the unfiltered value the dialog's first option
	 * restores.
	 */
	String start_date, end_date,money_str,status="300";
	String companyId;//平台ID，查询全部不需要穿平台id
	/**
	 * Parsed from billModel; only 1 and 2 add a billModel field to the request, and any other
	 * value sends none.
	 */
	private int type = 0;


	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_recharge_bill);
		// Integer.parseInt throws if billModel is missing or not a number, so the caller must
		// always supply it.
		type = Integer.parseInt(result.getString("billModel"));
		findView();
		start_date=result.getString("start");
		end_date=result.getString("end");
	    companyId=result.getString("companyId");
	    // Must follow the three reads above, because sendHttp calls equals on companyId and sends
	    // the dates.
	    sendHttp(page,10, start_date, end_date, status);
	}
	private void findView() {
		titleView=(TitleView) findViewById(R.id.titleView);
		listView=(ListView) findViewById(R.id.listView);
		titleView.setTitle("收益");
		money=(TextView) findViewById(R.id.money);
		txt_income=(TextView) findViewById(R.id.txt_income);
		txt_income.setText("到账总收益(元)");
		swipeRefreshLayout=(SwipeRefreshLayout) findViewById(R.id.swipeLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.app_title);  
		swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
		initDlgData();
		data=new ArrayList<AccountListBean>();
		adapter=new WithdrawAdapter(this, data, 2);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The detail screen receives the tapped row's id and type, with type_bill "0" for
				// this list ("1" in the recharge list).
				Bundle b=new Bundle();
				b.putString("id", data.get(position).getId()+"");
				b.putString("type", data.get(position).getType());
				b.putString("type_bill", "0");
				setIntent(AccountDetialActivity.class, b);
			}
		});
		titleView.setRight(R.string.activity_active_select, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog returns the chosen dates and the index of the chosen option, and each
				// branch below maps that index to a billType.
				DialogTool.SelectDialog(IncomeBillOneActivity.this, true, true, dlg_data, new DialogTool.DialogCompleteWithDate() {
					
					@Override
					public void sucess(String start, String end,int status_i) {
						start_date=start;
						end_date=end;
						// Index 0 clears the filter and reloads on its own, returning early so the
						// shared reset below doesn't run twice.
						if (status_i==0) {
							txt_income.setText("到账总收益(元)");
							page=0;
							data.clear();
							adapter.notifyDataSetChanged();
							status="300";
							sendHttp(page,10, start_date, end_date, status);
							return;
						}
						if (status_i==1) {
							txt_income.setText("活期收益(元)");
							status="302";
						}
						if (status_i==2) {
							txt_income.setText("定期收益(元)");
							status="301";
						}
						// Reached for indexes 1 and 2; any other index keeps the previous status
						// but still reloads with the new dates.
						data.clear();
						adapter.notifyDataSetChanged();
						page=0;
						sendHttp(page,10, start_date, end_date, status);
					}
				});
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fetches the next block when the last row is visible and scrolling has stopped,
				// once the last request has answered. On an empty list onScroll gives lastItem -1,
				// which equals count-1, so this also fires.
				if (!loading && lastItem == adapter.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					sendHttp(page,10, start_date, end_date, status);
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				// For example, with firstVisibleItem 5 and 6 rows visible, lastItem is 10, which
				// matches count-1 when 11 rows are loaded.
				lastItem=firstVisibleItem+visibleItemCount-1;
			}
		});
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A refresh starts over at offset 0 with the current filter and dates. The spinner
				// is stopped only on message 1.
				page=0;
				data.clear();
				adapter.notifyDataSetChanged();
				sendHttp(page,10, start_date, end_date, status);

			}
		});

	}
	private void initDlgData() {
		dlg_data=new ArrayList<DialogStyleBean>();
		String arr[] = { "全部", "活期收益","定期收益"};
		// Marks which option starts selected; the first one matches the initial status "300".
		boolean flag[] = {true, false, false};
		for (int i = 0; i < arr.length; i++) {
			DialogStyleBean bean=new DialogStyleBean();
			bean.setSelect(flag[i]);
			bean.setTitle(arr[i]);
			dlg_data.add(bean);
		}
	}
	private void sendHttp(int begin,int rows,String start,String end,String status) {
		loading = true;
		FormBody.Builder builder=new FormBody.Builder();
		builder.add("token", app.getToken());
		builder.add("begin", begin+"");
		builder.add("rows", rows+"");
		// The value "-1" means no platform, and companyId is then left out of the form.
		if (!companyId.equals("-1")) {
			builder.add("companyId", companyId);
		}
		//防止开始或者结束时间为空
		if (!TextUtils.isEmpty(start)) builder.add("startDate", start);
		if (!TextUtils.isEmpty(end)) builder.add("endDate", end);
		builder.add("billType", status);
		// 区分各个费用订单的类型
		if (type == 1) {
			builder.add("billModel", "1002");
		} else if (type ==2) {
			builder.add("billModel", "1001");
		}
		// Tag 0 and the loading text go to HttpTool, and the answer comes back to onSuccess or
		// onFailure on this activity.
		HttpTool.sendHttp(this, 0, "加载中", G.address+G.billDetail, builder, this);
	}
	@Override
	public void onSuccess(int tag, String result) {
		// The inMoney total comes from the whole response, not from the rows, so each page
		// overwrites it.
		money_str=GsonTool.getValue(result, "inMoney");
		JSONArray array=GsonTool.getArray(result, "billList");
		List<AccountListBean> rows=new ArrayList<AccountListBean>();
		for (int i = 0; i < array.length(); i++) {
			AccountListBean bean=new AccountListBean();
			bean.setId(GsonTool.getValue(array,i,"id"));
			// sign and money are joined as text, so "+" and "12.50" give "+12.50".
			bean.setRechargeMoney(GsonTool.getValue(array,i,"sign")+GsonTool.getValue(array,i,"money"));
			// The same type value fills both payWay and type; type is what the item click passes
			// on.
			bean.setPayWay(GsonTool.getValue(array,i,"type"));
			bean.setRechargeTime(GsonTool.getValue(array,i,"operateTime"));
			bean.setType(GsonTool.getValue(array, i, "type"));
			bean.setCompanyName(GsonTool.getValue(array, i, "companyName"));
			rows.add(bean);
		}
		// Rows are only collected here. The offset, adding the rows, the total, the adapter
		// refresh and stopping the spinner happen through message 1 in doSomethings.
		handler.obtainMessage(1, rows).sendToTarget();
	}

	@Override
	public void onFailure() {
		loading = false;
	}
	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what==1) {
			// The offset grows by 10 even when fewer rows arrive. An empty billList still moves
			// page on and clears loading.
			page=page+10;
			loading = false;
			data.addAll((List<AccountListBean>) msg.obj);
			money.setText(money_str+"");
			swipeRefreshLayout.setRefreshing(false);
			adapter.notifyDataSetChanged();
		}
	}
	
}
