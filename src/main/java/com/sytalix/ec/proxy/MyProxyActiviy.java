/*
 * Shows the agent's credit header and one pull-to-refresh list that switches between two tabs: the
 * sub-agent list (mTitileTag 1) and the paged agent orders (mTitileTag 2). onCreate sends the
 * credit request to agentDetail.do and the sub-agent request to agentSubList.do. Switching tabs
 * clears both lists, nulls the other tab's adapter so the next response builds a fresh adapter and
 * attaches it, and changes the refresh mode. Order pages pile up in mAlllist, while isLast and
 * cuurent_page track paging and are reset on a tab switch or a pull-down. On a non-success
 * message, codes 400 or 100 open LoginActivity and any other code, like a network failure,
 * finishes the activity.
 */
package com.sytalix.ec.proxy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.ProxyManagerAdapter;
import com.sytalix.ec.adapter.ProxyUserOrderAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.ProxyManagerModel;
import com.sytalix.ec.bean.ProxyOrderModel;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.order.OrderDetialActivity;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshBase;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshListView;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;

import java.util.ArrayList;
import java.util.List;

// 我的代理页面
public class MyProxyActiviy extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	// activity title
	private TitleLayoutOne com_title_one;
	// 代理业务布局
	private RelativeLayout mProxyManagerLayout;
	// 代理订单布局
	private RelativeLayout mProxyOrderLayout;
	// 代理线下线
	private View mProxyManagerLine;
	// 代理订单下线
	private View mProxyOrderLine;
	// 代理业务文字
	private TextView mProxyManagerText;
	// 代理订单文字
	private TextView mProxyOrserText;
	// 添加代理
	private ImageView mAddProxyImage;
	// 授信记录
	private TextView mSxjlBtn;
	// listview
	private PullToRefreshListView pullToRefreshListView;
	// 表头中的额度和可用额度
	private TextView loan_amount, avail_loan_amount;

	// 点击切换标题--初始是代理列表(标记)
	private int mTitileTag = 1;
	// 代理业务adapter
	private ProxyManagerAdapter proxyManagerAdapter;
	// 代理商订单adapter
	private ProxyUserOrderAdapter proxyOrderAdapter;
	// 代理业务list
	private List<ProxyManagerModel> mProxyMangerlist = new ArrayList<ProxyManagerModel>();
	/**
	 * Holds only the most recent order page, while mAlllist collects every page and is the list
	 * the order adapter is built on, so mAlllist is changed in place with clear and addAll and
	 * never reassigned.
	 */
	private List<ProxyOrderModel> mProxyOrderlist = new ArrayList<ProxyOrderModel>();
	private List<ProxyOrderModel> mAlllist = new ArrayList<ProxyOrderModel>();
	/**
	 * Set from the server's is_last_page after each order page; while it is true, the next
	 * successful order response shows a toast and is dropped.
	 */
	private boolean isLast = false;
	/**
	 * One-based page number, incremented before each pull-up request and set back to 1 on a
	 * pull-down or a switch to the order tab.
	 */
	private int cuurent_page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_proxy_activity);
		// Views must be found before setListenner attaches click and refresh listeners to them.
		initView();
		setListenner();
		// Both requests go out at once without waiting for each other; they fill separate views.
		getTitleData();
		getProxyManagerData();
	}

	private void initView() {
		// activity title
		com_title_one = (TitleLayoutOne) findViewById(R.id.my_proxy_title);
		com_title_one.setTitleText("我的代理");
		com_title_one.setBack(this);
		com_title_one.setRightViewText("我的优惠");
		mProxyManagerLayout = (RelativeLayout) findViewById(R.id.proxy_manager_layout);
		mProxyOrderLayout = (RelativeLayout) findViewById(R.id.proxy_order_layout);
		mProxyManagerText = (TextView) findViewById(R.id.proxy_manager_text);
		mProxyOrserText = (TextView) findViewById(R.id.proxy_order_text);
		mProxyManagerLine = (View) findViewById(R.id.proxy_manager_line);
		mProxyOrderLine = (View) findViewById(R.id.proxy_order_line);
		mAddProxyImage = (ImageView) findViewById(R.id.add_proxy_image);
		mSxjlBtn = (TextView) findViewById(R.id.sxjl_btn);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.my_proxy_listview);
		loan_amount = (TextView) findViewById(R.id.loan_amount);
		avail_loan_amount = (TextView) findViewById(R.id.avail_loan_amount);
	}

	private void setListenner() {
		mProxyManagerLayout.setOnClickListener(this);
		mProxyOrderLayout.setOnClickListener(this);
		mAddProxyImage.setOnClickListener(this);
		mSxjlBtn.setOnClickListener(this);
		// 设置上下拉
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullToRefreshListView.setOnRefreshListener(this);
		// 点击我的优惠
		com_title_one.getRight_tv().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent in = new Intent(MyProxyActiviy.this,
								MyCouponActivity.class);
						startActivity(in);
					}
				});
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            	// 点击item事件

            	if (mTitileTag == 1) {
            		// 代理业务
            		Intent intent = new Intent(MyProxyActiviy.this,
                            ProxyDetailsListActivity.class);
            		// 把sub_sid传递过去
            		intent.putExtra("sub_sid", mProxyMangerlist.get(position-1).getSub_sid());
            		startActivity(intent);
				}
            	else if (mTitileTag == 2) {
            		// 代理订单 点击订单跳转到订单详情
                    Bundle bundle = new Bundle();
                    // mAlllist is used because it backs the order adapter and holds every loaded
                    // page, not just the last one.
                    bundle.putString("osn",
							mAlllist.get(position-1).getOsn());
                    setIntent(OrderDetialActivity.class, bundle);
				}
            }
        });
	}

	// 获取授信数据
	private void getTitleData() {
		String url = G.address + "/app/agentDetail.do";

		HSRequestParams params = new HSRequestParams(1);
		params.put("token",
				UserBean.token);
		APPRestClient.post(url, params, new APPResponseHandler() {

					@Override
					public void onSuccess(String body, String msg,
							final int code) {
						// Success is decided by the message text, not by the code; the code only
						// picks between login and finish on failure.
						if (msg.equals("success")) {
							// 获取值
							String loan_amountOld = JsonUtil
									.getJsontoString(body, "loan_amount");
							String avail_loan_amountOld = JsonUtil
									.getJsontoString(body, "avail_loan_amount");

							loan_amount.setText(loan_amountOld);
							avail_loan_amount.setText(avail_loan_amountOld);
						} else {
							ToastTools.showShort(context, msg);
							// Codes 400 and 100 send the user to log in; any other failure closes
							// this screen.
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

	private void getProxyManagerData() {
		String url = G.address + "/app/agentSubList.do";

		HSRequestParams params = new HSRequestParams(1);
		params.put("token",
				UserBean.token);
		APPRestClient.post(url, params, new APPResponseHandler() {

					@Override
					public void onSuccess(String body, String msg,
							final int code) {
						// 请求成功
						if (msg.equals("success")) {
							// Only ends the spinner when a pull-down started this request, since
							// the first load from onCreate or a tab switch has no spinner.
							if (pullToRefreshListView.isRefreshing()) {
								pullToRefreshListView.onRefreshComplete(); // 下拉刷新完成
							}

							String proxyManagerString = JsonUtil
									.getJsontoString(body, "agentSubList");
							// An empty agentSubList leaves mProxyMangerlist as it was, which after
							// a tab switch or a pull-down is already empty.
							if (proxyManagerString.length() > 0) {
								mProxyMangerlist = JSON.parseArray(
										proxyManagerString,
										ProxyManagerModel.class);
							}

							// parseArray produces a new list object, so the existing adapter must
							// get it through setList before notifying; notifying alone would keep
							// showing the old list.
							if (proxyManagerAdapter != null) {
								proxyManagerAdapter.setList(mProxyMangerlist);
								proxyManagerAdapter.notifyDataSetChanged();
							} else {

								// Runs on the first load and after a switch back from the order
								// tab, because that switch set proxyManagerAdapter to null.
								proxyManagerAdapter = new ProxyManagerAdapter(
										MyProxyActiviy.this, mProxyMangerlist);
								pullToRefreshListView
										.setAdapter(proxyManagerAdapter);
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
						// Stops the spinner before finishing so the list is not left refreshing.
						pullToRefreshListView.onRefreshComplete(); // 下拉刷新完成
						finish();
					}
				});

	}

	private void getProxyOrder(int page_num) {
		String url = G.address + "/app/agentOrderList.do";

		HSRequestParams params = new HSRequestParams(1);
		params.put("token",
				UserBean.token);
		params.put("page_num", page_num + "");
		APPRestClient.post(url, params, new APPResponseHandler() {

					@Override
					public void onSuccess(String body, String msg,
							final int code) {
						// 请求成功
						if (msg.equals("success")) {
							// 下拉刷新完成
							pullToRefreshListView.onRefreshComplete();
							// The check runs after the response arrives, so one request past the
							// end is still sent; for example, page 3 returns is_last_page "1", a
							// pull-up asks for page 4, and that response is discarded with this
							// toast.
							if (isLast) {
								Toast.makeText(MyProxyActiviy.this,
										"扯到底了，没有啦", Toast.LENGTH_SHORT).show();
								return;
							}
							String is_last_pageStr = JsonUtil
									.getJsontoString(body, "is_last_page");
							String proxyOrderStr = JsonUtil.getJsontoString(
									body, "agentOrderList");
							if (proxyOrderStr.length() > 0) {
								mProxyOrderlist = JSON.parseArray(
										proxyOrderStr, ProxyOrderModel.class);
							} else {
								// Clearing keeps the previous page from being appended a second
								// time when a page comes back empty.
								mProxyOrderlist.clear();
							}
							// The adapter holds mAlllist itself, so appending and then notifying
							// is enough to show the new rows.
							mAlllist.addAll(mProxyOrderlist);
							if (proxyOrderAdapter != null) {
								proxyOrderAdapter.notifyDataSetChanged();
							} else {
								proxyOrderAdapter = new ProxyUserOrderAdapter(
										MyProxyActiviy.this, mAlllist);
								pullToRefreshListView
										.setAdapter(proxyOrderAdapter);
							}

							// Only the exact string "1" marks the last page; any other value,
							// including empty, allows more paging.
							if (is_last_pageStr.equals("1")) {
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
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.add_proxy_image:
			// 添加代理
			startActivityForResult(
					new Intent(MyProxyActiviy.this, AddProxyActivity.class), 0);
			break;
		case R.id.proxy_manager_layout: // 代理业务
			// Tapping the tab that is already active returns early, so the list is not cleared and
			// fetched again.
			if (mTitileTag == 1) { // 防止多次点击
				return;
			}
			mTitileTag = 1;
			// The attached order adapter is emptied and notified before being dropped so the list
			// does not show old order rows until the sub-agent data arrives.
			if (proxyOrderAdapter != null) {
				mAlllist.clear();
				proxyOrderAdapter.notifyDataSetChanged();
			}
			proxyOrderAdapter = null;
			pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

			mProxyManagerText.setTextColor(getResources().getColor(
					R.color.proxy_color));
			mProxyOrserText.setTextColor(getResources().getColor(
					R.color.app_gray));
			mProxyManagerLine.setVisibility(View.VISIBLE);
			mProxyOrderLine.setVisibility(View.GONE);

			// Both lists are emptied so neither tab's old rows linger when its adapter is rebuilt.
			if(mProxyMangerlist.size()>0){
				mProxyMangerlist.clear();
			}
			if(mAlllist.size()>0){
				mAlllist.clear();
			}
			getProxyManagerData();

			break;
		case R.id.proxy_order_layout: // 代理订单
			if (mTitileTag == 2) {
				return;
			}
			mTitileTag = 2;
			// Same handover as above in the other direction: the sub-agent adapter is emptied,
			// then nulled so the order response attaches a new ProxyUserOrderAdapter.
			if (proxyManagerAdapter != null) {
				mProxyMangerlist.clear();
				proxyManagerAdapter.notifyDataSetChanged();
			}
			proxyManagerAdapter = null;
			// BOTH enables pull-up, which is how further order pages are requested.
			pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			mProxyManagerText.setTextColor(getResources().getColor(
					R.color.app_gray));
			mProxyOrserText.setTextColor(getResources().getColor(
					R.color.proxy_color));
			// Paging is reset before page 1 is asked for, or a leftover isLast would make the page
			// 1 response be dropped.
			isLast = false;
			cuurent_page = 1;
			mProxyManagerLine.setVisibility(View.GONE);
			mProxyOrderLine.setVisibility(View.VISIBLE);
			if(mAlllist.size()>0){
				mAlllist.clear();
			}
			if(mProxyMangerlist.size()>0){
				mProxyMangerlist.clear();
			}
			getProxyOrder(1);
			break;
		case R.id.sxjl_btn: // 授信记录按钮
			startActivity(new Intent(MyProxyActiviy.this,
					LoanRecordActivity.class));
			break;
		default:
			break;
		}
	}
	/**
	 * Only calls the superclass, so returning from AddProxyActivity does not reload the list.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 下拉
		if (mTitileTag == 1) { // 代理业务
			mProxyMangerlist.clear();
			if (proxyManagerAdapter != null) proxyManagerAdapter.notifyDataSetChanged();
			getProxyManagerData();
		}
		else if(mTitileTag == 2){
			// 代理商订单
			mAlllist.clear();
			if (proxyOrderAdapter != null) proxyOrderAdapter.notifyDataSetChanged();
			cuurent_page = 1;
			isLast = false;
			getProxyOrder(cuurent_page);
		}

	}

	/**
	 * Pull-up is only enabled in BOTH mode, which is set on the order tab, so this always requests
	 * the next order page.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 上拉刷新数据
	
		getProxyOrder(++cuurent_page);

	}

}
