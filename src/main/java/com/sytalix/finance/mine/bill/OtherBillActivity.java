/*
 * Shows a fixed-filter, paged list of bill records from the billDetail endpoint, ten rows at a
 * time. onCreate reads the date range from result and sends the first request. Scrolling to the
 * last row and pull-to-refresh both call sendHttp, which sets loading and posts the form.
 * onSuccess builds beans from billList and hands them to doSomethings, which advances the offset,
 * appends rows and clears loading.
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

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.WithdrawAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.AccountListBean;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;

public class OtherBillActivity extends BaseActivity implements HttpTool.HttpResult{

	ListView listView;
	WithdrawAdapter adapter;
	List<AccountListBean> data;
	SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * page is a row offset sent as begin and grows by 10 per answered request, so the third
	 * request asks for begin=20.
	 */
	int lastItem,page=0;
	/**
	 * Guards the scroll listener. sendHttp sets it, and onFailure or message 1 clears it.
	 */
	private volatile boolean loading;
	
	/**
	 * status is always sent as billType "500"; no code here changes it.
	 */
	String start_date, end_date,status="500";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_other_bill);
		findView();
		start_date=result.getString("start");
		end_date=result.getString("end");
		sendHttp(page,10, start_date, end_date, status);
	}
	private void findView() {
		titleView=(TitleView) findViewById(R.id.titleView);
		listView=(ListView) findViewById(R.id.listView);
		titleView.setTitle(R.string.activity_account_list);
		swipeRefreshLayout=(SwipeRefreshLayout) findViewById(R.id.swipeLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.app_title);  
		swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
		data=new ArrayList<AccountListBean>();
		// Mode 0 is the same adapter mode the recharge list uses.
		adapter=new WithdrawAdapter(this, data, 0);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Passes the tapped row's id and type with type_bill "0" to the detail screen.
				Bundle b=new Bundle();
				b.putString("id", data.get(position).getId()+"");
				b.putString("type", data.get(position).getType());
				b.putString("type_bill", "0");
				setIntent(AccountDetialActivity.class,b);
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads the next 10 rows once the last row is visible and scrolling has stopped, and
				// the last request has answered.
				if (!loading && lastItem == adapter.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					sendHttp(page,10, start_date, end_date, status);
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				// With firstVisibleItem 0 and 8 rows visible, lastItem is 7, the last index of an
				// 8-row list.
				lastItem=firstVisibleItem+visibleItemCount-1;
			}
		});
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resets to offset 0 and empties the list before reloading so old rows are not
				// kept alongside the new ones.
				page=0;
				data.clear();
				adapter.notifyDataSetChanged();
				sendHttp(page,10, start_date, end_date, status);
			}
		});

	}
	private void sendHttp(int begin,int rows,String start,String end,String status) {
		loading = true;
		FormBody.Builder builder=new FormBody.Builder();
		builder.add("token", app.getToken());
		builder.add("begin", begin+"");
		builder.add("rows", rows+"");
		//防止开始或者结束时间为空
		if (!TextUtils.isEmpty(start)) builder.add("startDate", start);
		if (!TextUtils.isEmpty(end)) builder.add("endDate", end);
		builder.add("billType", status);
		// Tag 0 and the loading text go to HttpTool, and the answer returns to onSuccess or
		// onFailure here.
		HttpTool.sendHttp(this, 0, "加载中", G.address+G.billDetail, builder, this);
	}
	@Override
	public void onSuccess(int tag, String result) {
		JSONArray array=GsonTool.getArray(result, "billList");
		List<AccountListBean> rows=new ArrayList<AccountListBean>();
		for (int i = 0; i < array.length(); i++) {
			AccountListBean bean=new AccountListBean();
			bean.setId(GsonTool.getValue(array,i,"id"));
			// sign and money are joined as text, for example "-" and "5.00" give "-5.00".
			bean.setRechargeMoney(GsonTool.getValue(array,i,"sign")+GsonTool.getValue(array,i,"money"));
			bean.setPayWay(GsonTool.getValue(array,i,"type"));
			bean.setRechargeTime(GsonTool.getValue(array,i,"operateTime"));
			bean.setType(GsonTool.getValue(array, i, "type"));
			rows.add(bean);
		}
		// The offset, adding the rows, adapter refresh and spinner stop happen through message 1
		// in doSomethings.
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
			// The offset grows by 10 even if fewer rows arrived.
			page=page+10;
			loading = false;
			data.addAll((List<AccountListBean>) msg.obj);
			swipeRefreshLayout.setRefreshing(false);
			adapter.notifyDataSetChanged();
		}
	}
	
}
