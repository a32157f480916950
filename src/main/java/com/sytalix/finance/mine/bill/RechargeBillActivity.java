/*
 * Shows paged recharge records with a total, filterable by date range and result, loaded ten rows
 * at a time from the queryRechanges endpoint. onCreate reads the dates from result, sets the label
 * and sends the first request. The filter dialog, scroll-to-end paging and pull-to-refresh all
 * reset or reuse the shared page, status and date fields and then call sendHttp. sendHttp sets
 * loading and posts the form, and onSuccess builds beans from rows and hands them to doSomethings,
 * which appends them, shows the incidental total and clears loading.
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

public class RechargeBillActivity extends BaseActivity implements HttpTool.HttpResult{

	ListView listView;
	WithdrawAdapter adapter;
	List<AccountListBean> data;
	SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * page is the row offset sent as begin and grows by 10 per answered request.
	 */
	int lastItem,page=0;
	private volatile boolean loading;
	List<DialogStyleBean> dlg_data;
	TextView money,txt_income;
	/**
	 * status "1" is the default filter and matches the option preselected in initDlgData; null
	 * means no status filter.
	 */
	String start_date, end_date,status="1",money_str;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_recharge_bill);
		findView();
		start_date=result.getString("start");
		end_date=result.getString("end");
		// Must follow findView, which assigns txt_income.
		txt_income.setText("充值成功(元)");
		sendHttp(page, 10, start_date, end_date, status);
	}
	private void findView() {
		titleView=(TitleView) findViewById(R.id.titleView);
		listView=(ListView) findViewById(R.id.listView);
		titleView.setTitle(R.string.activity_recharge);
		money=(TextView) findViewById(R.id.money);
		txt_income=(TextView) findViewById(R.id.txt_income);
		swipeRefreshLayout=(SwipeRefreshLayout) findViewById(R.id.swipeLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.app_title);  
		swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
		initDlgData();
		data=new ArrayList<AccountListBean>();
		adapter=new WithdrawAdapter(this, data, 0);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle b=new Bundle();
				b.putString("id", data.get(position).getId()+"");
				b.putString("type", data.get(position).getType());
				// Passes the row's id and type with type_bill "1" to the detail screen.
				b.putString("type_bill", "1");
				setIntent(AccountDetialActivity.class, b);
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (!loading && lastItem == adapter.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					sendHttp(page,10, start_date, end_date, status);
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				// For example, with firstVisibleItem 2 and 7 rows visible, lastItem is 8.
				lastItem=firstVisibleItem+visibleItemCount-1;
			}
		});
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Starts over at offset 0 with the current status and dates.
				page=0;
				data.clear();
				adapter.notifyDataSetChanged();
				sendHttp(page, 10, start_date, end_date, status);

			}
		});
		titleView.setRight(R.string.activity_active_select, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogTool.SelectDialog(RechargeBillActivity.this, true, true, dlg_data, new DialogTool.DialogCompleteWithDate() {
					
					@Override
					public void sucess(String start, String end,int status_i) {
						start_date=start;
						end_date=end;
						// Index -1 clears the status filter and reloads on its own, returning
						// before the shared reset below.
						if (status_i==-1) {
							txt_income.setText("全部(元)");
							page=0;
							data.clear();
							adapter.notifyDataSetChanged();
							status=null;
							sendHttp(page, 10, start_date, end_date, status);
							return;
						}
						// Index 0 also clears the filter. Index 1 sends status "1", and every
						// other index, including 2, sends "0".
						if (status_i==0) {
							txt_income.setText("全部(元)");
							status=null;
						}else if (status_i==1) {//充值成功
							txt_income.setText("充值成功(元)");
							status="1";
						}else {//充值失败
							txt_income.setText("充值失败(元)");
							status="0";
						}
						data.clear();
						adapter.notifyDataSetChanged();
						page=0;
						sendHttp(page,10, start_date, end_date, status);
					}
				});
			}
		});
	}
	private void initDlgData() {
		dlg_data=new ArrayList<DialogStyleBean>();
		String arr[] = { "全部", "充值成功", "充值失败"};
		// The second option starts selected, matching the initial status "1".
		boolean flag[] = {false, true, false};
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
		if (!TextUtils.isEmpty(start)) builder.add("startDate", start);
		if (!TextUtils.isEmpty(end)) builder.add("endDate", end);
		// A null status from the "all" options drops the status field entirely.
		if (!TextUtils.isEmpty(status))builder.add("status", status);
		HttpTool.sendHttp(this, 0, "加载中", G.address+G.queryRechanges, builder, this);
	}
	@Override
	public void onSuccess(int tag, String result) {
		// The incidental total comes from the whole response and replaces the shown total on every
		// page.
		money_str=GsonTool.getValue(result, "incidental");
		JSONArray array=GsonTool.getArray(result, "rows");
		List<AccountListBean> rows=new ArrayList<AccountListBean>();
		for (int i = 0; i < array.length(); i++) {
			AccountListBean bean=new AccountListBean();
			bean.setId(GsonTool.getValue(array,i,"id"));
			// sign and rechargeMoney are joined as text, so "+" and "100" give "+100".
			bean.setRechargeMoney(GsonTool.getValue(array,i,"sign")+GsonTool.getValue(array,i,"rechargeMoney"));
			bean.setPayWay(GsonTool.getValue(array,i,"payWay"));
			bean.setRechargeTime(GsonTool.getValue(array,i,"rechargeTime"));
			bean.setRemark(GsonTool.getValue(array,i,"remark"));
			bean.setOrderNo(GsonTool.getValue(array,i,"serialNum"));
			// The record's status is stored as type, and the item click passes it on.
			bean.setType(GsonTool.getValue(array, i, "status"));
			rows.add(bean);
		}
		// The offset, adding the rows, the total, the adapter refresh and stopping the spinner
		// happen through message 1 in doSomethings.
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
			// The offset grows by 10 even when fewer rows came back.
			page=page+10;
			loading = false;
			data.addAll((List<AccountListBean>) msg.obj);
			money.setText(money_str);
			swipeRefreshLayout.setRefreshing(false);
			adapter.notifyDataSetChanged();
		}
	}
	
}
