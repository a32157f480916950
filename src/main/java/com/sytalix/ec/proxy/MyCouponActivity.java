/*
 * Shows an agent's reward totals and a paged list of reward details from agentRewardList.do; the
 * title's right-hand text opens RewardListActivity. Each reply is parsed whole into
 * ProxyCouponModel. The three totals are written only from page 1, while the detail rows are
 * appended to mAllCouponlist, which is the same list the adapter holds. Pulling down resets to
 * page 1 and clears the list, and pulling up increments cuurent_page before fetching. isLast comes
 * from the reply's is_last_page flag and makes the next non-first page reply be dropped with a
 * toast.
 */
package com.sytalix.ec.proxy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.ProxyCouponAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.ProxyCouponModel;
import com.sytalix.ec.bean.RewadModel;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshBase;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshListView;
import com.sytalix.ec.tool.ToastTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠
 * */
public class MyCouponActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{

	private TitleLayoutOne com_title_one;
	
	/**
	 * The whole most recent reply; it is reassigned on every successful request, including replies
	 * that are then dropped.
	 */
	private ProxyCouponModel mProxyCouponModel;
	private TextView rest_reward_amount; //未到账佣金
	private TextView total_amount;  //累计佣金
	private TextView use_amount;   //已转到余额
	
	private PullToRefreshListView pullToRefreshListView;
	private ProxyCouponAdapter proxyCouponAdapter;
	
	/**
	 * Rows of the latest reply only; they are copied into mAllCouponlist after each successful
	 * request.
	 */
	private List<RewadModel> mCouponlist = new ArrayList<RewadModel>();
	private boolean isLast = false;
	
	private int cuurent_page = 1;
	/**
	 * The adapter holds this instance, so it is cleared and appended in place and never
	 * reassigned.
	 */
	private List<RewadModel> mAllCouponlist = new ArrayList<RewadModel>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_coupon_activity);
		
		com_title_one = (TitleLayoutOne)findViewById(R.id.my_coupon_title);
		com_title_one.setTitleText("我的优惠");
		com_title_one.setBack(this);
		// The title's right-hand text is the entry point to RewardListActivity, wired below
		// through getRight_tv.
		com_title_one.setRightViewText("使用记录");
		
		pullToRefreshListView = (PullToRefreshListView)findViewById(R.id.my_coupon_listview);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setOnRefreshListener(this);
		
		
		use_amount = (TextView)findViewById(R.id.use_amount);
		total_amount = (TextView)findViewById(R.id.total_amount);
		rest_reward_amount = (TextView)findViewById(R.id.rest_reward_amount);
		
		com_title_one.getRight_tv().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyCouponActivity.this,RewardListActivity.class);
				startActivity(intent);
			}
		});
		
		// The first request fetches page 1, which fills both the totals and the first rows.
		getData(cuurent_page);
	}
	
	
	private void getData(final int page_num){
		
		
		String url = G.address+"/app/agentRewardList.do";  
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("page_num", page_num+"");
		APPRestClient.post(url,params ,new APPResponseHandler() {
			@Override
			public void onSuccess(String content, String msg_ret, int code) {
				if(msg_ret.equals("success")){

					
					// The reply is parsed before the isLast check, so mProxyCouponModel is
					// replaced even when its rows are then dropped.
					mProxyCouponModel = JSON.parseObject(content, ProxyCouponModel.class);
					pullToRefreshListView.onRefreshComplete();
					// The page_num check means a page 1 reply is never dropped. Example: page 2
					// comes back flagged last, so isLast becomes true; a pull-up then requests
					// page 3, and that reply is dropped here with the toast.
					if(isLast&&page_num!=1){
						pullToRefreshListView.onRefreshComplete();
						Toast.makeText(MyCouponActivity.this, "扯到底了，没有啦", Toast.LENGTH_SHORT).show();
						return;
					}
					// Totals are taken only from page 1, so later pages cannot overwrite them;
					// they refresh only on a pull-down or when the page reopens.
					if(page_num==1){
						rest_reward_amount.setText("￥" + mProxyCouponModel.getRest_reward_amount());
						total_amount.setText("￥" + mProxyCouponModel.getReward_amount());
						use_amount.setText("￥" + mProxyCouponModel.getUsed_reward_amount());
					}
					
					
					mCouponlist = mProxyCouponModel.getDetailList();
					
					
					mAllCouponlist.addAll(mCouponlist);
					
					// The adapter is created on the first successful reply and then only notified
					// after later appends.
					if(proxyCouponAdapter!=null){
						
						proxyCouponAdapter.notifyDataSetChanged();
					}else{
						proxyCouponAdapter = new ProxyCouponAdapter(MyCouponActivity.this, mAllCouponlist);
						pullToRefreshListView.setAdapter(proxyCouponAdapter);
					}
					
					
					
					// The flag is compared as an integer, and any value other than 1 clears
					// isLast.
					if(mProxyCouponModel.getIs_last_page()==1){
						isLast = true;
					}else{
						isLast = false;
					}
					
					
				}else{
					ToastTools.showShort(context, msg_ret);
					// Codes 400 and 100 pass LoginActivity to setIntent; any other error closes
					// the page.
					if (code==400 || code==100) {
						setIntent(LoginActivity.class);
					}else{
						finish();
					}
				}
				
			}
			@Override
			public void onFailure(String content, String errorMsg) {
				ToastTools.showShort(context, errorMsg);
				// The refresh indicator is stopped before the page closes, so the pull gesture
				// does not stay in its loading state.
				pullToRefreshListView.onRefreshComplete();
				finish();
			}

		});
	}
	
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		isLast = false;
		cuurent_page = 1;
		// The list is cleared and the adapter notified before the request, so rows from earlier
		// pages are not kept ahead of the new page 1.
		mAllCouponlist.clear();
		if (proxyCouponAdapter != null) proxyCouponAdapter.notifyDataSetChanged();
		getData(cuurent_page);
	}
	
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

		
		//重新加载数据，并且更新UI，调用该方法 
		cuurent_page++;
		// The page number is incremented first, so the request asks for the page after the last
		// one fetched.
		getData(cuurent_page);
	}
	
	
	
	
}
