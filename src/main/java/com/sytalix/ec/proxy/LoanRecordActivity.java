/*
 * Lists credit-operation records from loanRecordList.do in a pull-to-refresh list, one page per
 * request. Every fetched page is appended to mAlllist, which is the same list the adapter holds,
 * so the adapter only needs a notify after each append. Pulling down resets the page to 1 and
 * clears the list, and pulling up increments cuurent_page before fetching. isLast stores whether
 * the server marked the latest page as the last one; while it is set, the next successful reply is
 * dropped with a toast instead of being appended.
 */
package com.sytalix.ec.proxy;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.ProxyLoanRecordAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.LoanRecordInfoModel;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshBase;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshListView;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 授信操作记录页面
 * */
public class LoanRecordActivity extends BaseActivity  implements PullToRefreshBase.OnRefreshListener2<ListView>{

	private TitleLayoutOne com_title_one;
	private PullToRefreshListView pullToRefreshListView;
	private ProxyLoanRecordAdapter mProxyLoanRecordAdapter;
	/**
	 * Holds only the rows of the most recent reply; it is replaced on each successful request and
	 * then copied into mAlllist.
	 */
	private List<LoanRecordInfoModel> mlist = new ArrayList<LoanRecordInfoModel>();
	private boolean isLast = false;
	
	/**
	 * Page number of the last request; it is 1-based and starts at 1, the page fetched from
	 * onCreate.
	 */
	private int cuurent_page = 1;
	/**
	 * The adapter is built on this instance, so it must be cleared and appended in place;
	 * assigning a new list would leave the adapter showing the old rows.
	 */
	private List<LoanRecordInfoModel> mAlllist = new ArrayList<LoanRecordInfoModel>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loan_record_activity);
		
		com_title_one = (TitleLayoutOne)findViewById(R.id.loan_record_title);
		com_title_one.setTitleText("授信操作记录");
		com_title_one.setBack(this);
		com_title_one.setRightView(View.GONE);
		pullToRefreshListView = (PullToRefreshListView)findViewById(R.id.loan_record_listview);
		// BOTH enables both gestures, which map to onPullDownToRefresh and onPullUpToRefresh
		// below.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.setOnRefreshListener(this);
		
		
		getData(cuurent_page);
		
	}
	
	private void getData(final int page_num){
		
		
		String url = G.address+"/app/loanRecordList.do";  
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("page_num", page_num+"");
		APPRestClient.post(url,params ,new APPResponseHandler() {
			@Override
			public void onSuccess(String content, String msg_ret, int code) {
				if(msg_ret.equals("success")){

					// The refresh indicator is stopped before the isLast check, so it also stops
					// when the reply is dropped.
					pullToRefreshListView.onRefreshComplete();
					// Example: page 3 comes back with is_last_page "1", so isLast becomes true; a
					// pull-up then requests page 4, and that reply is dropped here with the toast.
					if(isLast){
						Toast.makeText(LoanRecordActivity.this, "扯到底了，没有啦", Toast.LENGTH_SHORT).show();
						return;
					}
					
					String is_last_page = JsonUtil.getJsontoString(content, "is_last_page");
					
					String loanListJson = JsonUtil.getJsontoString(content, "loanList1");
					
					
					// An empty "loanList1" value yields an empty page, so addAll adds nothing and
					// the list stays as it was.
					if (loanListJson.length() > 0) {
						mlist = JSON.parseArray(loanListJson, LoanRecordInfoModel.class);
					} else {
						mlist = new ArrayList<LoanRecordInfoModel>();
					}
					
					
					mAlllist.addAll(mlist);
					
					// The adapter is created lazily on the first successful reply and reused after
					// that.
					if(mProxyLoanRecordAdapter!=null){
						
						mProxyLoanRecordAdapter.notifyDataSetChanged();
					}else{
						mProxyLoanRecordAdapter = new ProxyLoanRecordAdapter(LoanRecordActivity.this, mAlllist);
						pullToRefreshListView.setAdapter(mProxyLoanRecordAdapter);
					}
					
					// Any value other than "1", including an empty string, clears isLast, so
					// paging continues.
					if(is_last_page.equals("1")){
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
		// The list is cleared and the adapter notified before the request goes out, so stale rows
		// disappear at once instead of being duplicated when page 1 is appended.
		mAlllist.clear();
		if(mProxyLoanRecordAdapter!=null){
			mProxyLoanRecordAdapter.setRefresh("");
			mProxyLoanRecordAdapter.notifyDataSetChanged();
		}
		getData(cuurent_page);
	}
	
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

		
		//重新加载数据，并且更新UI，调用该方法 
		cuurent_page++;
		// cuurent_page is incremented before the request, so page 1 followed by two pull-ups
		// requests pages 2 and then 3.
		getData(cuurent_page);
	}
	
	
	
	
}
