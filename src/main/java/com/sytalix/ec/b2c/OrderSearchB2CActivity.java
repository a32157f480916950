/*
 * Lets the user search their orders by keyword and pages through the results in a pull-to-refresh
 * list. onCreate sets up the views and sends a first request with an empty keyword. The send key,
 * the right-hand title text, pull-down and pull-up each change the shared keyword and page_num
 * fields, then call getAppb2cOrderlist. Its callback clears order_list for page 1, appends the
 * returned orders, records is_last_page and tells the adapter to redraw.
 */
package com.sytalix.ec.b2c;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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

import org.apache.axis.utils.StringUtils;

public class OrderSearchB2CActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListView prlv_order;
	private OrderPersonalAdapter orderPersonalAdapter;
	/**
	 * Never changed in this class, so every request sends an empty orderstate.
	 */
	private String orderstate = "";
	private String keyword = "";
	private int page_num = 1;
	/**
	 * Copied from the last successful response; "1" makes pull-up stop instead of asking for
	 * another page. It stays empty until the first success.
	 */
	private String is_last_page = "";
	/**
	 * Orders gathered across pages; cleared only when a page-1 response succeeds.
	 */
	private ArrayList<OrderB2C> order_list = new ArrayList<OrderB2C>();
	private TextView right_txt;
	private EditText search_ed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_search_b2c);
		findView();
		getAppb2cOrderlist();
	}

	private void findView() {
		// Title
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one("订单搜索", this, View.GONE, R.string.app_ok);

		orderPersonalAdapter = new OrderPersonalAdapter(context);
		orderPersonalAdapter.setOrder_list(order_list);
		prlv_order = (PullToRefreshListView) findViewById(R.id.prlv_order);
		// BOTH turns on pull-down, which reloads from page 1, and pull-up, which fetches the next
		// page.
		prlv_order.setMode(PullToRefreshBase.Mode.BOTH);
		prlv_order.setOnRefreshListener(this);
		prlv_order.setAdapter(orderPersonalAdapter);

		right_txt = (TextView) findViewById(R.id.right_txt);
		search_ed = (EditText) findViewById(R.id.search_ed);
		right_txt.setOnClickListener(this);
		search_ed.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Reacts to the IME send action or to an Enter key event; event can be null for
				// IME actions, hence the null check. Unlike the title button, this path sends an
				// empty keyword too. Returning false leaves the default editor handling in place.
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					keyword = v.getText().toString().trim();
					// Back to page 1 so the callback replaces the old results instead of appending
					// to them.
					page_num = 1;
					getAppb2cOrderlist();
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// 返回
		if (id == com_title_one.getLeftId()) {
			 finish();
		}
		// 搜索
		else if (id == right_txt.getId()) {
			keyword = search_ed.getText().toString().trim();
			// An empty keyword shows a toast and sends no request.
			if(!StringUtils.isEmpty(keyword)){
				page_num = 1;
				getAppb2cOrderlist();
			}else{
				ToastTools.showShort(context, "请输入关键字");
			}
			
		}
	}

	/** 刷新监听 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 下拉
		page_num = 1;
		// Page 1 makes the callback replace the list rather than append to it.
		getAppb2cOrderlist();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// After a last-page response no request is made; the refresh indicator is closed 500 ms
		// later through postDelayed, and a toast is shown.
		if (is_last_page.equals("1")) {
			// 停止刷新
			prlv_order.postDelayed(new Runnable() {
				@Override
				public void run() {
					prlv_order.onRefreshComplete();
				}
			}, 500L);
			ToastTools.showShort(context, "无更多数据");
			return;
		} else {
			// page_num is raised before the request; the error branch steps it back so the same
			// page can be asked for again.
			page_num++;
			getAppb2cOrderlist();
		}
	}
	private void getAppb2cOrderlist() {
		// Posts token, orderstate, keyword and page_num to the order list endpoint; the wait
		// dialog stays up until a callback arrives.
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
				// Only the exact message "success" counts as success; any other message is shown
				// to the user.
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
					ToastTools.showShort(context, message);
					prlv_order.onRefreshComplete();
					// Undoes the pull-up increment, so a failed page 3 request puts page_num back
					// to 2; page 1 is never lowered.
					if (page_num > 1) {
						page_num--;
					}
					// Only these two codes send the user to the login screen. Other errors just
					// show the message text.
					if (appErrorCode == 400 || appErrorCode == 100) {
						setIntent(LoginActivity.class);
						finish();
					}
				}
			}

			@Override
			public void onFailure(String statusCode, String message) {
				waitDialog.cancel();
				ToastTools.showShort(context, message);
				// On a transport failure the message is shown and the screen closes.
				finish();
			}
		});
	}
}
