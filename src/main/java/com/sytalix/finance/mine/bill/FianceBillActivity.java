/*
 * Shows a pageable, pull-to-refresh list of finance bill entries with header totals. The list is
 * filtered by date range, finance style and status, all chosen in a dialog. onCreate reads the
 * start and end dates and requests the first 10 rows. After that, the filter dialog,
 * pull-to-refresh and scrolling to the last row all call sendHttp, which builds the form and posts
 * it to G.address+G.queryFinance. onSuccess parses the totals and rows and posts them as message
 * 1; doSomethings then appends the rows, shows the totals, advances the offset and clears loading,
 * and these paths share the fields page, loading, status, style and the date strings.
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

public class FianceBillActivity extends BaseActivity implements HttpTool.HttpResult {
	SwipeRefreshLayout swipeRefreshLayout;
    ListView listView;
	List<AccountListBean> data;
    WithdrawAdapter adapter;
    /**
     * page is a row offset, not a page number: it is sent as begin and grows by 10 per successful
     * response, so after two responses the next request starts at 20.
     */
    int page = 0;
    /**
     * Index of the last visible row, updated on every scroll and compared with the adapter's last
     * index to decide when to load more.
     */
    int lastItem;
    /**
     * True from sendHttp until onFailure or message 1 in doSomethings; it stops scrolling from
     * sending a second request while one is pending.
     */
    private volatile boolean loading;
    //定义一个字段来记录已选状态,默认是全部
    String status; //全部:null或0  已完成:3,还款中:2,投标成功:1
    String style; //理财类型,选择时从DialogTool.finance_style取得:null全部,"0"定期,"1"活期
    
    String start_date;
    String end_date;
    
    TextView tx_select,tx,shz,txt_one,txt_two,tx_select_title;
    LinearLayout ly_select,ly_no_select;
    
    String tx_str,select_str,shz_str;
    List<DialogStyleBean> dlg_data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_withdraw_bill);
		findView();
		// The dates are sent only when non-empty, so missing values mean no date filter.
		start_date=result.getString("start");
		end_date=result.getString("end");
		// status and style are still null here, so the first request carries neither status nor
		// type.
		sendHttp(page, 10, start_date, end_date, status);
	}
	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		listView = (ListView) findViewById(R.id.listView);
		titleView.setTitle(R.string.activity_fiance_bill);
		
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
				DialogTool.SelectMoreDialog(FianceBillActivity.this, true, true,dlg_data,new DialogTool.DialogCompleteWithDate() {
					@Override
					public void sucess(String start_date,String end_date,int id) {
						FianceBillActivity.this.start_date=start_date;
						FianceBillActivity.this.end_date=end_date;
						style = DialogTool.finance_style;
						// Empty style keeps status, but status is not sent because style is not
						// "0", so the reload lists all types and shows the unfiltered totals
						// panel.
						if(TextUtils.isEmpty(DialogTool.finance_style)){
							ly_no_select.setVisibility(View.VISIBLE);
							ly_select.setVisibility(View.GONE);
							page = 0;
			            	data.clear();
			            	adapter.notifyDataSetChanged();
							sendHttp(page, 10, FianceBillActivity.this.start_date, FianceBillActivity.this.end_date, status);
							ly_select.setVisibility(View.GONE);
							ly_no_select.setVisibility(View.VISIBLE);
							return;
						}
						//选择了定期
						if("0".equals(DialogTool.finance_style)){
							if(data != null){
				            	data.clear();
				            	adapter.notifyDataSetChanged();
							}
							status = id + "";
							page = 0;
							sendHttp(page, 10, FianceBillActivity.this.start_date, FianceBillActivity.this.end_date, status);
							ly_no_select.setVisibility(View.GONE);
							ly_select.setVisibility(View.VISIBLE);
							if(id == 0){
								tx_select_title.setText("定期持有总额(元)");
							}else if(id == 1){
								tx_select_title.setText("投标成功(元)");
							}else if(id == 2){
								tx_select_title.setText("还款中(元)");
							}else{
								tx_select_title.setText("已完成(元)");
							}
							return;
						}
						
						// Any other style reloads the list for that type, and the heading becomes
						// the current-holdings total.
						if(data != null){
			            	data.clear();
			            	adapter.notifyDataSetChanged();
						}
						status = id + "";
						page = 0;
						sendHttp(page, 10, FianceBillActivity.this.start_date, FianceBillActivity.this.end_date, status);
						ly_no_select.setVisibility(View.GONE);
						ly_select.setVisibility(View.VISIBLE);
						tx_select_title.setText("活期持有总额(元)");
					}
				});
			}
		});
        data = new ArrayList<>();
        //适配器
        adapter = new WithdrawAdapter(FianceBillActivity.this, data, 3);
        listView.setAdapter(adapter);
        //为listview添加点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Bundle bundle = new Bundle();
				// Each row passes its id, its status as type and the fixed bill kind "5" to
				// AccountDetialActivity.
				bundle.putString("id", data.get(position).getId() + "");
				bundle.putString("type", data.get(position).getType());
				bundle.putString("type_bill", "5");
				setIntent(AccountDetialActivity.class,bundle);
			}
		});
        //listview加载更多
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Example: rows 5 to 10 visible gives 5 + 6 - 1 = 10.
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads the next 10 only when scrolling stops with the last adapter row visible
				// and no request pending; with 11 rows and lastItem 10 it fires.
				if (!loading && lastItem == adapter.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
					sendHttp(page, 10, FianceBillActivity.this.start_date, FianceBillActivity.this.end_date, status);
				}
			}
		});
        //swipe控件刷新监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resets to offset 0 and empties the list before reloading with the current dates,
				// status and style, so new rows do not append to the old ones.
				page = 0;
            	data.clear();
            	adapter.notifyDataSetChanged();
				sendHttp(page, 10, FianceBillActivity.this.start_date, FianceBillActivity.this.end_date, status);
			}
		});
	}
	/**
	 * 初始化dialog
	 */
	private void initDlgData() {
		// Four dialog rows whose positions are the ids handed back to sucess: 0 all, 1 bid
		// success, 2 repaying, 3 complete; only the first starts selected.
		dlg_data = new ArrayList<>();
		String[] str = {"全部","投标成功","还款中","已完成"};
		boolean[] flag = {true,false,false,false};
		for(int i = 0;i < 4;i ++){
			DialogStyleBean bean = new DialogStyleBean();
			bean.setSelect(flag[i]);
			bean.setTitle(str[i]);
			dlg_data.add(bean);
		}
	}
	/**
	 * 分页请求理财账单数据
	 */
	private void sendHttp(int begin,int rows,String startDate,String endDate,String status) {
		// Set before the request is sent, so scroll events during the call cannot start another.
		loading = true;
		//添加请求参数
		FormBody.Builder params = new FormBody.Builder();
		params.add("token", app.getToken());
		params.add("begin", begin + "");
		params.add("rows", rows + "");
		if(!TextUtils.isEmpty(startDate)){
			params.add("startDate", startDate);
		}
		if(!TextUtils.isEmpty(endDate)){
			params.add("endDate", endDate);
		}
		// Status is sent only for style "0"; values other than "1" to "3", including "0", add no
		// status field.
		if("0".equals(style)){
			if(!TextUtils.isEmpty(status)){
				if("1".equals(status)){
					params.add("status", "bid_success");
				}
				if("2".equals(status)){
					params.add("status", "repaying");
				}
				if("3".equals(status)){
					params.add("status", "complete");
				}
			}
		}
		// When a style is set, it is sent as type. It is the copy taken from DialogTool's shared
		// static field when the filter was chosen, so every later page and refresh sends it too.
		if(!TextUtils.isEmpty(style)){
			params.add("type", style);
		}
		HttpTool.sendHttp(FianceBillActivity.this, 0, "加载中",G.address+G.queryFinance,
				params, this);
	}
	@Override
	public void onSuccess(int code, String result) {
		// The shared style is cleared after every response, so it does not carry over to another
		// screen; this screen keeps its own copy in style.
		DialogTool.finance_style = null;
		// Totals come from the incidental object: invest, live, and investPart, which falls back
		// to live when empty.
		tx_str = GsonTool.getValue(GsonTool.getValue(result, "incidental"), "invest");
		shz_str = GsonTool.getValue(GsonTool.getValue(result, "incidental"), "live");
		select_str = GsonTool.getValue(GsonTool.getValue(result, "incidental"), "investPart");
		if(TextUtils.isEmpty(select_str)){
			select_str = GsonTool.getValue(GsonTool.getValue(result, "incidental"), "live");
		}
		JSONArray array = GsonTool.getArray(result, "rows");
		List<AccountListBean> rows = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			AccountListBean bean = new AccountListBean();
			bean.setId(GsonTool.getValue(array, i, "id"));
			// The shown amount joins the sign string and the amount string, so "-" and "50.00"
			// give "-50.00".
			bean.setRechargeMoney(GsonTool.getValue(array, i, "sign") + GsonTool.getValue(array, i, "investMoney"));
			bean.setPayWay(GsonTool.getValue(array, i, "scfLoan"));
			bean.setRechargeTime(GsonTool.getValue(array, i, "operateTime"));
			bean.setOrderNo(GsonTool.getValue(array, i, "orderNum"));
			bean.setRemark(GsonTool.getValue(array, i, "remark"));
			// type holds the row's status, which the item click forwards.
			bean.setType(GsonTool.getValue(array, i, "status"));
			rows.add(bean);
		}
		// Views, the list and the offset are not touched here; doSomethings applies the totals,
		// adds the rows and refreshes the list on message 1.
		handler.obtainMessage(1, rows).sendToTarget();
	}
	@Override
	public void onFailure() {
		// Only loading is cleared; the offset and list stay, so the next scroll retries the same
		// begin.
		loading = false;
	}
	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if(msg.what==1){
			// The offset grows by the page size even when fewer than 10 rows arrived.
			page += 10;
			loading = false;
			data.addAll((List<AccountListBean>) msg.obj);
        	tx.setText(tx_str);
        	shz.setText(shz_str);
        	tx_select.setText(select_str);
        	// Stops the pull-to-refresh spinner once the reloaded rows are in.
        	swipeRefreshLayout.setRefreshing(false);
			adapter.notifyDataSetChanged();
		}
	}
}
