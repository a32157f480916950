/*
 * Lists the user's orders filtered by orderstate, with four radio buttons that switch the filter
 * and a title icon that opens the search screen. The starting filter comes from the launching
 * bundle and decides which button starts checked. onStart reloads page 1 each time the screen
 * becomes visible, so coming back from another screen refreshes the list. Button clicks, pull-down
 * and pull-up change the shared orderstate and page_num fields and call getAppb2cOrderlist; its
 * callback replaces the list on page 1, appends on later pages and records is_last_page.
 */
package com.sytalix.ec.b2c;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.OrderPersonalAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.OrderB2C;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshBase;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshListView;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;

import java.util.ArrayList;

public class PersonalOrderListActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListView prlv_order;
	private OrderPersonalAdapter orderPersonalAdapter;
	/**
	 * Filter sent with each request: "", "16", "6" or "10" as set by the buttons, or the value the
	 * bundle supplied.
	 */
	private String orderstate = "";
	/**
	 * Never set in this class, so requests always carry an empty keyword.
	 */
	private String keyword = "";
	private int page_num = 1;
	/**
	 * Set from each successful response; "1" blocks further pull-up requests.
	 */
	private String is_last_page = "";
	private ArrayList<OrderB2C> order_list = new ArrayList<OrderB2C>();
	private RadioButton rb_btn_1,rb_btn_2,rb_btn_3,rb_btn_5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_order_list);
		if(bundle!=null){
			// The caller's orderstate becomes the first filter.
			orderstate = bundle.getString("orderstate");
		}
		findView();
	}
	@Override
	protected void onStart() {
		super.onStart();
		 page_num = 1;
		 // The first load happens here rather than in onCreate. onStart also runs each time the
		 // activity returns to the foreground, and each time it starts again at page 1.
		 getAppb2cOrderlist();
	}
	private void findView() {
		// Title
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one("我的订单", this, View.GONE, R.string.app_ok);
		com_title_one.setRightImView(R.drawable.search_grey, new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				setIntent(OrderSearchB2CActivity.class);
			}
		});
		orderPersonalAdapter = new OrderPersonalAdapter(context);
		orderPersonalAdapter.setOrder_list(order_list);
		prlv_order = (PullToRefreshListView) findViewById(R.id.prlv_order);
		prlv_order.setMode(PullToRefreshBase.Mode.BOTH);
		prlv_order.setOnRefreshListener(this);
		prlv_order.setAdapter(orderPersonalAdapter);
		
		rb_btn_1 = (RadioButton) findViewById(R.id.rb_btn_1);
		rb_btn_2 = (RadioButton) findViewById(R.id.rb_btn_2);
		rb_btn_3 = (RadioButton) findViewById(R.id.rb_btn_3);
		rb_btn_5 = (RadioButton) findViewById(R.id.rb_btn_5);
		rb_btn_1.setOnClickListener(this);
		rb_btn_2.setOnClickListener(this);
		rb_btn_3.setOnClickListener(this);
		rb_btn_5.setOnClickListener(this);
		
		// Each of the four known values checks its button; any other value leaves all four
		// unchecked but is still sent as the filter.
		if(orderstate.equals("")){
			rb_btn_1.setChecked(true);
		}
		if(orderstate.equals("16")){
			rb_btn_2.setChecked(true);
		}
		if(orderstate.equals("6")){
			rb_btn_3.setChecked(true);
		}
		if(orderstate.equals("10")){
			rb_btn_5.setChecked(true);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// 返回
		if (id == com_title_one.getLeftId()) {
			 finish();
		}else if (id == R.id.rb_btn_1){
			 orderstate = "";
			 //下拉刷新初始化
			 page_num = 1;
			 getAppb2cOrderlist();
		}else if (id == R.id.rb_btn_2){
			 orderstate = "16";
			 //下拉刷新初始化
			 page_num = 1;
			 getAppb2cOrderlist();
		}else if (id == R.id.rb_btn_3){
			 orderstate = "6";
			 //下拉刷新初始化
			 page_num = 1;
			 getAppb2cOrderlist();
		}else if (id == R.id.rb_btn_5){
			 orderstate = "10";
			 //下拉刷新初始化
			 page_num = 1;
			 getAppb2cOrderlist();
		}
	}
	/** 刷新监听*/
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 下拉
		page_num = 1;
		getAppb2cOrderlist();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// With no further pages no request is made; the indicator closes after 1000 ms and a toast
		// says so.
		if (is_last_page.equals("1")) {
			// 停止刷新
			prlv_order.postDelayed(new Runnable() {
				@Override
				public void run() {
					prlv_order.onRefreshComplete();
				}
			}, 1000L);
			ToastTools.showShort(context, "无更多数据");
			return;
		} else {
			// Raised before the request and lowered again by the error branch if the page fails.
			page_num++;
			getAppb2cOrderlist();
		}
	}
	private void getAppb2cOrderlist() {
		// Posts token, orderstate, keyword and page_num to the order list endpoint; the wait
		// dialog shows until the reply.
		waitDialog.show();
		String url = G.address + G.APPB2C_ORDERLIST;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("orderstate", orderstate);
		params.put("keyword", keyword);
		params.put("page_num", page_num);
		APPRestClient.post(url, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String result, String message, int appErrorCode) {
				waitDialog.cancel();
				// Only the exact message "success" counts as success.
				if (message.equals("success")) {
					// 清除所有历史数据
					if (page_num == 1) {
						order_list.clear();
					}
					prlv_order.onRefreshComplete();
					is_last_page = JsonUtil.getJsontoString(result, "is_last_page");
					ArrayList<OrderB2C> orders = JsonUtil.getObjectList(OrderB2C.class, JsonUtil.getJsontoString(result, "order_list"));
					if (orders != null) {
						order_list.addAll(orders);
						orderPersonalAdapter.notifyDataSetChanged();
					}
				} else {
					prlv_order.onRefreshComplete();
					// A failed page 3 request puts page_num back to 2 so the next pull-up asks for
					// page 3 again; page 1 is left alone.
					if (page_num > 1) {
						page_num--;
					}
					ToastTools.showShort(context, message);
					// Codes 400 and 100 send the user to login and close this screen. Other errors
					// only show the message text.
					if (appErrorCode == 400 || appErrorCode == 100) {
						setIntent(LoginActivity.class);
						finish();
					}
				}
			}

			@Override
			public void onFailure(String statusCode, String message) {
				// On a transport failure the message is shown and the screen closes.
				ToastTools.showShort(context, message);
				finish();
			}
		});
	}
}
