/*
 * Shows a paged list of past evaluations from the server. Pull-down reloads page one, and pull-up
 * appends the next page until the server reports the last page. The fields pageNo, isLastPage and
 * list are shared by the refresh callbacks, the response handler and the item click handler. A
 * failed page load rolls pageNo back, so the next pull-up asks for the same page again. A
 * successful-submission event received over EventBus reloads from page one.
 */
package com.sytalix.ec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.WebViewActivity;
import com.sytalix.ec.adapter.EvaluateListAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.EvatlateModel;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.eventbus.EvaluateSubmitEvent;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshBase;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshListView;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**销售人员历史评价
 */
public class EvaluateActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
	private PullToRefreshListView mEvaluateListView;
	private EvaluateListAdapter mEvaluateListAdapter;
	private List<EvatlateModel> list = new ArrayList<EvatlateModel>();
	private int pageNo = 1;
	/**
	 * Holds the server's isLastPage string. The value "1" makes a pull-up only show a toast, with
	 * no request.
	 */
	private String isLastPage = "0";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate);
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		com_title_one.setBack(this);
		intiTitle_one("销售人员评价", View.GONE);
		mEvaluateListView = (PullToRefreshListView) this
				.findViewById(R.id.evaluate_listview);
		// BOTH enables pull-down and pull-up, which arrive in onPullDownToRefresh and
		// onPullUpToRefresh.
		mEvaluateListView.setMode(PullToRefreshBase.Mode.BOTH);
		mEvaluateListView.setOnRefreshListener(this);
		// This registration is paired with the unregister in onDestroy, and evaluateSubmitEvent
		// can only fire between the two.
		EventBus.getDefault().register(this);
		getData(pageNo);
		
		// 空view
		setListEmptyView(mEvaluateListView.getListView(),
				R.drawable.icon_empty_evaluate,
				UiUtils.getString(R.string.string_empty_evaluation));
		
		mEvaluateListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position , long id) {
				if(list.size()>0){
					// Positions are shifted by one against list, so position 1 reads list.get(0).
					// Items whose ext1 is "0" and that have a non-empty url open in
					// WebViewActivity without a token. Every other item opens
					// EvaluateDetailsActivity with its rpcid passed as "id".
					if("0".equals(list.get(position-1).getExt1())){
						String url = list.get(position-1).getUrl();
						if(url != null && !"".equals(url)){
							bundle = new Bundle();
							bundle.putString("title_name", "评价");
							bundle.putString("url", url);
							bundle.putBoolean("needToken", false);// 不用传token
							Intent in = new Intent(context, WebViewActivity.class);
							in.putExtras(bundle);
							startActivity(in);
						}
					}else{
						Intent in = new Intent(EvaluateActivity.this,EvaluateDetailsActivity.class);
						in.putExtra("id", list.get(position-1).getRpcid());
						startActivity(in);
					}
				}
			}
		
	});
	}

	/**评价成功,进行事件通知
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void evaluateSubmitEvent(EvaluateSubmitEvent event) {
		if(event != null){
			if(event.isEvaluateSuceess){
				// The field is reset along with the page-one request, so a later pull-up asks for
				// page 2.
				pageNo = 1;
				getData(1);
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * The parameter shadows the pageNo field, so the callback works with the page number that was
	 * actually requested.
	 */
	private void getData(final int pageNo) {
		String url = G.address + "/app/cust/serving/historyEvaluate.do";
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("pageNum", "" + pageNo);
		APPRestClient.post(this, url, params, new APPResponseHandler() {

			@Override
			public void onSuccess(String data, String message, int state) {
				if ("success".equals(message)) {
					// Page one replaces the list contents, and later pages append to them.
					if (pageNo == 1) {
						list.clear();
					}
					isLastPage = JsonUtil.getJsontoString(data,"isLastPage");
					List<EvatlateModel> listt = JSON.parseArray(
							JsonUtil.getJsontoString(data, "historyEval"),
							EvatlateModel.class);
					// The refresh is completed before the null check, so the indicator stops even
					// when historyEval parses to null.
					mEvaluateListView.onRefreshComplete();
					if (listt != null) {
						list.addAll(listt);

						// The adapter is created on the first non-null page and then reused with
						// the same list.
						if (mEvaluateListAdapter != null) {
							mEvaluateListAdapter.setData(list);
							mEvaluateListAdapter.notifyDataSetChanged();
						} else {
							mEvaluateListAdapter = new EvaluateListAdapter(
									EvaluateActivity.this, list);
							mEvaluateListView
									.setAdapter(mEvaluateListAdapter);
						}
					}

				}else {
					onPageFailed(pageNo);
					// These two codes send the user to log in. Other failures show the server message
					// as a toast.
					if (state == 400||state==100) {
						Intent intent = new Intent(EvaluateActivity.this,LoginActivity.class);
						startActivity(intent);
					} else {
						ToastTools.showShort(EvaluateActivity.this, message);
					}
				}
			}

			@Override
			public void onFailure(String statusCode, String message) {
				onPageFailed(pageNo);
				ToastTools.showShort(EvaluateActivity.this, message);
			}
		});
	}

	private void onPageFailed(int page) {
		mEvaluateListView.onRefreshComplete();
		// The page is rolled back only when a later page failed and the field still points at it.
		// For example, a failure on page 3 with pageNo 3 restores 2. If a pull-down has already
		// reset pageNo to 1, the stale failure leaves it alone.
		if (page > 1 && pageNo == page) {
			pageNo = page - 1;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		this.pageNo = 1;
		getData(pageNo);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if(isLastPage.equals("1")){
			// Completes the pull-up after 1000 ms instead of immediately.
			mEvaluateListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					mEvaluateListView.onRefreshComplete();
				}
			}, 1000);
			ToastTools.showShort(this, "无更多数据");
		}else{
			// The page is incremented before the request, and onPageFailed undoes this if the load
			// fails.
			pageNo += 1;
			getData(pageNo);
		}
	}
}
