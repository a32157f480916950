/*
 * Shows one sub-agent's details and that agent's paged orders, both fetched from agentSubDetail.do
 * using the sub_sid extra. Each page's response refreshes the header fields and the enable or
 * disable label, then appends its orders to mAlllist, which backs the adapter. The title's right
 * button sends the opposite state to updSubAgent.do. After that succeeds, after a pull-down, or on
 * return from ModifyAmountActivity, paging is reset and page 1 is fetched again.
 */
package com.sytalix.ec.proxy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.ProxyOrderAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.ProxyDetaisModel;
import com.sytalix.ec.bean.ProxyOrderModel;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.order.OrderDetialActivity;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshBase;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshListView;
import com.sytalix.ec.tool.ToastTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 代理商详细列表
 * 
 */
public class ProxyDetailsListActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private TitleLayoutOne com_title_one;
	private TextView name, register_phone, loan_amount, use_amount, rest_amount;
	private TextView add_loan_text;
	private ProxyOrderAdapter proxyOrderAdapter;
	private PullToRefreshListView pullToRefreshListView;
	/**
	 * Latest parsed response; null until the first page arrives.
	 */
	private ProxyDetaisModel mProxyDetaisModel;
	/**
	 * Holds only the latest page's orders, while mAlllist collects every page and is the list
	 * given to the adapter.
	 */
	private List<ProxyOrderModel> mlist = new ArrayList<ProxyOrderModel>();
	private boolean isLast = false;
	private int cuurent_page = 1;
	private List<ProxyOrderModel> mAlllist = new ArrayList<ProxyOrderModel>();
	/**
	 * ext1 is "Y" when the sub-agent is enabled and "N" when disabled; it stays "Y" until the
	 * first response replaces it.
	 */
	private String sub_sid = "", ext1 = "Y";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.proxy_details_list_activity);
		sub_sid = getIntent().getStringExtra("sub_sid");

		// activity title
		com_title_one = (TitleLayoutOne) findViewById(R.id.proxy_detail_list_title);
		com_title_one.setTitleText("代理人详情");
		com_title_one.setBack(this);
		com_title_one.setRightViewText("禁用");

		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.proxy_detail_order_listview);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setOnRefreshListener(this);
		name = (TextView) findViewById(R.id.name);
		register_phone = (TextView) findViewById(R.id.register_phone);
		loan_amount = (TextView) findViewById(R.id.loan_amount);
		use_amount = (TextView) findViewById(R.id.use_amount);
		rest_amount = (TextView) findViewById(R.id.rest_amount);
		add_loan_text = (TextView) findViewById(R.id.add_loan_text);

		add_loan_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(ProxyDetailsListActivity.this,
						ModifyAmountActivity.class);
				in.putExtra("sub_sid", sub_sid);
				// Before the first response the model is null, so an empty name is passed.
				if (mProxyDetaisModel != null) {
					in.putExtra("sub_sName", mProxyDetaisModel.getSub_sname());
				} else {
					in.putExtra("sub_sName", "");
				}
				// Request code 0 matches the case in onActivityResult that reloads the details
				// after the amount screen closes.
				startActivityForResult(in, 0);

			}
		});
		// 点击禁用
		com_title_one.getRight_tv().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Sends the opposite of the current state, so an enabled ("Y") sub-agent
						// is disabled with "N" and the reverse.
						if (ext1.equals("Y")) {
							stop_or_start("N");
						} else {
							stop_or_start("Y");
						}
					}
				});

		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			/**
			 * 点击跳转到订单详情
			 */
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 点击item事件-点击订单跳转到订单详情
				Bundle bundle = new Bundle();
				bundle.putString("osn",
						mAlllist.get(position - 1).getOsn());
				setIntent(OrderDetialActivity.class, bundle);
			}
		});

		getData(cuurent_page);
	}

	// 禁用或启用
	private void stop_or_start(String ext1) {
		String url = G.address + "/app/updSubAgent.do";

		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("sub_sid", sub_sid);
		params.put("ext1", ext1);
		APPRestClient.post(url, params, new APPResponseHandler() {

			@Override
			public void onSuccess(String body, String msg, final int code) {
				// 请求成功
				if (msg.equals("success")) {
					Toast.makeText(ProxyDetailsListActivity.this, "success", Toast.LENGTH_SHORT)
							.show();
					// Reloading page 1 refreshes ext1 from the server, which relabels the title
					// button to match the new state.
					isLast = false;
					cuurent_page = 1;
					mAlllist.clear();
					if (proxyOrderAdapter != null) proxyOrderAdapter.notifyDataSetChanged();
					getData(cuurent_page);
				} else {
					// 请求失败
					ToastTools.showShort(context, msg);
					if (code == 400 || code == 100) {
						setIntent(LoginActivity.class);
					} else {
						finish();
					}
				}
			}

			@Override
			public void onFailure(String statusCode, String message) {
				ToastTools.showShort(context, message);
				finish();
			}
		});

	}

	// 数据
	private void getData(int page_num) {
		String url = G.address + "/app/agentSubDetail.do";

		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("page_num", page_num + "");
		params.put("sub_sid", sub_sid + "");
		APPRestClient.post(url, params, new APPResponseHandler() {

			@Override
			public void onSuccess(String body, String msg, final int code) {
				// 请求成功
				if (msg.equals("success")) {
					pullToRefreshListView.onRefreshComplete(); // 下拉刷新完成
					// The check runs after the response arrives, so a pull-up past the last page
					// still sends a request and its result is discarded here.
					if (isLast) {
						Toast.makeText(ProxyDetailsListActivity.this,
								"扯到底了，没有啦", Toast.LENGTH_SHORT).show();
						return;
					}
					// The whole body maps onto one model that carries the header fields, the
					// paging flag and this page's orders together.
					mProxyDetaisModel = JSON.parseObject(body,
							ProxyDetaisModel.class);
					// ext1 Y当前启用；N代表禁用
					ext1 = mProxyDetaisModel.getExt1();
					// The label names the action a tap will take: "禁用" while enabled, "启用" while
					// disabled.
					if (ext1.equals("Y")) {
						com_title_one.getRight_tv().setText("禁用");
					} else {
						com_title_one.getRight_tv().setText("启用");
					}
					name.setText(mProxyDetaisModel.getSub_sname());
					register_phone.setText("注册电话:"
							+ mProxyDetaisModel.getReg_phone());
					loan_amount.setText("授信额度:"
							+ mProxyDetaisModel.getLoan_amount());
					use_amount.setText(mProxyDetaisModel.getUsed_loan_amount());
					rest_amount.setText(mProxyDetaisModel.getRest_loan_amount());

					int is_last_page = mProxyDetaisModel.getIs_last_page();
					mlist = mProxyDetaisModel.getAgentOrderList();
					// Appending to the list the adapter holds means notifying is enough for the
					// existing adapter to show the new rows.
					mAlllist.addAll(mlist);
					if (proxyOrderAdapter != null) {
						proxyOrderAdapter.notifyDataSetChanged();
					} else {
						proxyOrderAdapter = new ProxyOrderAdapter(
								ProxyDetailsListActivity.this, mAlllist);
						pullToRefreshListView.setAdapter(proxyOrderAdapter);
					}

					// Only a value of 1 marks the last page; any other number allows more
					// pull-ups.
					if (is_last_page == 1) {

						isLast = true;
					} else {
						isLast = false;
					}
				} else {
					// 请求失败
					ToastTools.showShort(context, msg);
					if (code == 400 || code == 100) {
						setIntent(LoginActivity.class);
					} else {
						finish();
					}
				}
			}

			@Override
			public void onFailure(String statusCode, String message) {
				ToastTools.showShort(context, message);
				pullToRefreshListView.onRefreshComplete(); // 下拉刷新完成
				finish();
			}
		});

	}

	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 下拉
		isLast = false;
		cuurent_page = 1;
		// Rows are cleared and the adapter notified at once, so old orders disappear before page 1
		// comes back.
		mAlllist.clear();
		if (proxyOrderAdapter != null) proxyOrderAdapter.notifyDataSetChanged();
		getData(cuurent_page);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 上拉刷新数据
		getData(++cuurent_page);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0, used for ModifyAmountActivity, is handled; it reloads whatever the
		// result code, so changed amounts show up.
		switch (requestCode) {
		case 0:
			isLast = false;
			cuurent_page = 1;
			mAlllist.clear();
			if (proxyOrderAdapter != null) proxyOrderAdapter.notifyDataSetChanged();
			getData(cuurent_page);
			break;

		default:
			break;
		}
	}
}
