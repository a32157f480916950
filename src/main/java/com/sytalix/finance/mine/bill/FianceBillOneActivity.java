/*
 * Shows a pageable, pull-to-refresh list of bill entries, optionally for one company, with regular
 * and current totals. The list is filtered by date range and by a bill type picked in a dialog.
 * onCreate reads billModel, the dates and companyId, then requests the first 10 rows. After that,
 * the dialog, pull-to-refresh and scrolling to the end all go through sendHttp, which posts to
 * G.address + G.billDetail. onSuccess parses the totals and rows and posts message 1, then
 * doSomethings appends them, updates the totals and moves the offset, with the offset page, the
 * loading flag and the filter fields shared by every path.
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

public class FianceBillOneActivity extends BaseActivity implements HttpTool.HttpResult {
	SwipeRefreshLayout swipeRefreshLayout;
    ListView listView;
	List<AccountListBean> data;
    WithdrawAdapter adapter;
    /**
     * Row offset sent as begin; it grows by 10 per successful response.
     */
    int page = 0;
    int lastItem;
    /**
     * Set by sendHttp and cleared on failure or on message 1, so scrolling cannot queue a second
     * request.
     */
    private volatile boolean loading;
    String companyId;
    //定义一个字段来记录已选状态,默认是全部
    String status = "400";//全部:400,定期:401,活期:402;
    
    String start_date;
    String end_date;
    
    TextView tx_select,tx,shz,txt_one,txt_two,tx_select_title;
    LinearLayout ly_select,ly_no_select;
    
    String tx_str,select_str,shz_str;
    List<DialogStyleBean> dlg_data;
    /**
     * sendHttp maps 1 to "1002" and 2 to "1001", and sends no billModel for 0 or any other value.
     */
    private int type = 0;//账单类别，来自billModel
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_withdraw_bill);
		// billModel must be a decimal integer string, otherwise parseInt throws and onCreate
		// fails.
		type = Integer.parseInt(result.getString("billModel"));
		findView();
		start_date=result.getString("start");
		end_date=result.getString("end");
		// companyId must be set before the first sendHttp, which calls equals on it; "-1" means no
		// company filter.
		companyId = result.getString("companyId");
		sendHttp(page, 10, start_date, end_date, status);
	}
	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		listView = (ListView) findViewById(R.id.listView);
		titleView.setTitle("预收款");
		
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
		swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
		tx_select = (TextView) findViewById(R.id.tx_select);
		tx_select_title = (TextView) findViewById(R.id.tx_select_title);
		ly_select = (LinearLayout) findViewById(R.id.ly_select);
		ly_no_select = (LinearLayout) findViewById(R.id.ly_no_select);
		tx = (TextView) findViewById(R.id.tx);
		shz = (TextView) findViewById(R.id.shz);
		txt_one = (TextView) findViewById(R.id.txt_one);
		txt_two = (TextView) findViewById(R.id.txt_two);
		txt_one.setText("定期持有总额(元)");
		txt_two.setText("活期持有总额(元)");
		
		initDlgData();
		//对头标添加点击事件
		titleView.setRight(R.string.activity_active_select, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogTool.SelectDialog(FianceBillOneActivity.this, true, true,dlg_data,new DialogTool.DialogCompleteWithDate() {
					@Override
					public void sucess(String startDate,String endDate,int id) {
						start_date = startDate;
						end_date = endDate;
						if(id == 0){
							//全部
							if(data != null){
				            	data.clear();
				            	adapter.notifyDataSetChanged();
							}
							status = 400 + "";
							page = 0;
							sendHttp(page, 10, start_date, end_date, status);
							// For "all", the totals panel without a selected heading is shown.
							ly_no_select.setVisibility(View.VISIBLE);
							ly_select.setVisibility(View.GONE);
							return;
						}
						if(id == 1){
							//定期
							if(data != null){
				            	data.clear();
				            	adapter.notifyDataSetChanged();
							}
							status = 401 + "";
							page = 0;
							sendHttp(page, 10, start_date, end_date, status);
							ly_no_select.setVisibility(View.GONE);
							ly_select.setVisibility(View.VISIBLE);
							tx_select_title.setText("定期持有总额(元)");
						}else{
							//活期
							if(data != null){
				            	data.clear();
				            	adapter.notifyDataSetChanged();
							}
							status = 402 + "";
							page = 0;
							sendHttp(page, 10, start_date, end_date, status);
							ly_no_select.setVisibility(View.GONE);
							ly_select.setVisibility(View.VISIBLE);
							tx_select_title.setText("活期持有总额(元)");
						}
					}
				});
			}
		});
        data = new ArrayList<>();
        //适配器
        adapter = new WithdrawAdapter(FianceBillOneActivity.this, data, 3);
        listView.setAdapter(adapter);
        //为listview添加点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Bundle bundle = new Bundle();
				bundle.putString("id", data.get(position).getId() + "");
				bundle.putString("type", data.get(position).getType());
				// Each row opens AccountDetialActivity with its id, its type and the bill kind
				// "0".
				bundle.putString("type_bill", "0");
				setIntent(AccountDetialActivity.class,bundle);
			}
		});
        //listview加载更多
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Example: 8 rows visible from the top gives 0 + 8 - 1 = 7.
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads more only when scrolling has stopped on the last adapter row and no
				// request is pending.
				if (!loading && lastItem == adapter.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
					sendHttp(page, 10, start_date, end_date, status);
				}
			}
		});
        //swipe控件刷新监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The offset is reset and the list cleared first, so the reload replaces rather
				// than appends.
				page = 0;
            	data.clear();
            	adapter.notifyDataSetChanged();
				sendHttp(page, 10, start_date, end_date, status);
			}
		});
	}
	/**
	 * 初始化dialog
	 */
	private void initDlgData() {
		dlg_data = new ArrayList<>();
		// Row order fixes the ids the dialog returns: 0 all, 1 regular, 2 current; only the first
		// starts selected.
		String[] str = {"全部","定期","活期"};
		boolean[] flag = {true,false,false};
		for(int i = 0;i < 3;i ++){
			DialogStyleBean bean = new DialogStyleBean();
			bean.setSelect(flag[i]);
			bean.setTitle(str[i]);
			dlg_data.add(bean);
		}
	}
	/**
	 * 分页请求账单明细
	 */
	private void sendHttp(int begin,int rows,String startDate,String endDate,String billStatus) {
		loading = true;
		//添加请求参数
		FormBody.Builder params = new FormBody.Builder();
		params.add("token", app.getToken());
		params.add("begin", begin + "");
		params.add("rows", rows + "");
		// Omits companyId when it is "-1"; billType is always sent.
		if(!companyId.equals("-1")){
			params.add("companyId",companyId);
		}
		if(!TextUtils.isEmpty(startDate)){
			params.add("startDate", startDate);
		}
		if(!TextUtils.isEmpty(endDate)){
			params.add("endDate", endDate);
		}
		params.add("billType",billStatus);
		switch (type) {
		case 0:
			//不传billModel
			break;
		case 1:
			params.add("billModel", "1002");
			break;
		case 2:
			params.add("billModel", "1001");
			break;
		default:
			break;
		}
		HttpTool.sendHttp(FianceBillOneActivity.this, 0, "加载中",G.address + G.billDetail,
				params, this);
	}
	@Override
	public void onSuccess(int code, String result) {
		// Clears the shared DialogTool style after each response; this screen never reads it.
		DialogTool.finance_style = null;
		// Totals are read from the top level of the response: regular and live.
		tx_str = GsonTool.getValue(result,"regular");
		shz_str = GsonTool.getValue(result, "live");
		select_str = GsonTool.getValue(result, "investPart");
		if(TextUtils.isEmpty(select_str)){
			select_str = GsonTool.getValue(result, "live");
		}
		JSONArray array = GsonTool.getArray(result, "billList");
		List<AccountListBean> rows = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			AccountListBean bean = new AccountListBean();
			bean.setId(GsonTool.getValue(array, i, "id"));
			// The amount is sign and money joined as strings; payWay and type both take the row's
			// type.
			bean.setRechargeMoney(GsonTool.getValue(array, i, "sign") + GsonTool.getValue(array, i, "money"));
			bean.setPayWay(GsonTool.getValue(array, i, "type"));
			bean.setRechargeTime(GsonTool.getValue(array, i, "operateTime"));
			bean.setType(GsonTool.getValue(array, i, "type"));
			bean.setCompanyName(GsonTool.getValue(array, i, "companyName"));
			rows.add(bean);
		}
		// The offset, the list and the views are updated in doSomethings on message 1.
		handler.obtainMessage(1, rows).sendToTarget();
	}
	@Override
	public void onFailure() {
		// The offset is unchanged, so the next scroll retries the same begin.
		loading = false;
	}
	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if(msg.what==1){
			// Adds 10 even if the page came back short.
			page += 10;
			loading = false;
			data.addAll((List<AccountListBean>) msg.obj);
        	tx.setText(tx_str);
        	shz.setText(shz_str);
        	// tx_select shows the regular total for "401" and the current total otherwise,
        	// including "400" when that panel is hidden.
        	if("401".equals(status)){
        		//定期
        		tx_select.setText(tx_str);
        	}else{
        		//活期
        		tx_select.setText(shz_str);
        	}
        	swipeRefreshLayout.setRefreshing(false);
			adapter.notifyDataSetChanged();
		}
	}
}
