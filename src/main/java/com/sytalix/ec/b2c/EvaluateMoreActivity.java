/*
 * Shows paged reviews for one product, filtered by rating, in a pull-to-refresh list. Each filter
 * button sets etype, resets to page 1 and requests reviews. Pulling down reloads page 1, and
 * pulling up requests the next page unless the last response marked the last page. setData stores
 * that flag, refreshes the count shown on each button, and either replaces or extends the comments
 * list that the adapter displays.
 */
package com.sytalix.ec.b2c;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.EvaluateAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.Comment;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshBase;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshListView;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;

import java.util.ArrayList;

public class EvaluateMoreActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListView prlv_evaluate;
	private EvaluateAdapter evaluateAdapter;
	private RadioButton rb_btn_1, rb_btn_2, rb_btn_3, rb_btn_4;
	private String pid;
	/**
	 * Page to request next: reset to 1 by every filter change and pull-down, and incremented by
	 * pull-up.
	 */
	private int pagenumber =1;
	private int etype = 1;//商品评价的条件 1全部，2好评，3差评，4中评
	/**
	 * Set from each response; "1" stops pull-up from requesting more.
	 */
	private String islastpage = "0";
	/**
	 * This list instance is given to the adapter once, so it is only cleared or appended to, never
	 * replaced.
	 */
	private ArrayList<Comment> comments = new ArrayList<Comment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate_more);
		if (bundle != null) {
			pid = bundle.getString("pid");
		}
		findView();
		// Loads the first page of all reviews through onClick.
		rb_btn_1.performClick();
	}

	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one("商品评价", this, View.GONE, R.string.app_order_detial);
		evaluateAdapter = new EvaluateAdapter(context);
		evaluateAdapter.setComments(comments);
		prlv_evaluate = (PullToRefreshListView) findViewById(R.id.prlv_evaluate);
		prlv_evaluate.setAdapter(evaluateAdapter);
		prlv_evaluate.setMode(PullToRefreshBase.Mode.BOTH);
		prlv_evaluate.setOnRefreshListener(this);
		rb_btn_1 = (RadioButton) findViewById(R.id.rb_btn_1);
		rb_btn_2 = (RadioButton) findViewById(R.id.rb_btn_2);
		rb_btn_3 = (RadioButton) findViewById(R.id.rb_btn_3);
		rb_btn_4 = (RadioButton) findViewById(R.id.rb_btn_4);
		rb_btn_1.setOnClickListener(this);
		rb_btn_2.setOnClickListener(this);
		rb_btn_3.setOnClickListener(this);
		rb_btn_4.setOnClickListener(this);
	}

	/**
	 * Each filter button sets etype and restarts at page 1. The third button sends etype 4 and the
	 * fourth sends etype 3, which the etype field lists as middle and bad reviews.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com_title_one.getLeftId()) {
			finish();
		} else if (id == R.id.rb_btn_1) {
			//全部
			etype =1;
			pagenumber =1;
			addProductComment();
		} else if (id == R.id.rb_btn_2) {
			//好评
			etype =2;
			pagenumber =1;
			addProductComment();
		} else if (id == R.id.rb_btn_3) {
			//中评
			etype =4;
			pagenumber =1;
			addProductComment();
		} else if (id == R.id.rb_btn_4) {
			//差评
			etype =3;
			pagenumber =1;
			addProductComment();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pagenumber  =1;
		addProductComment();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// On the last page no request is made: a toast reports that nothing more exists, and the
		// pull indicator is closed after a one-second delay.
		if(islastpage.equals("1")){
			prlv_evaluate.postDelayed(new Runnable() {
				@Override
				public void run() {
					prlv_evaluate.onRefreshComplete();
				}
			}, 1000);
			ToastTools.showShort(context, "无更多数据");
			return;
		}
		// The page is advanced before the request, so setData appends instead of clearing.
		pagenumber++;
		addProductComment();
	}

	/**
	 * 获取商品评价
	 */
	private void addProductComment() {
		waitDialog.show();
		String url = G.address + G.PRODUCT_COMMENT;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("pid", pid);
		params.put("pagenumber", pagenumber );
		params.put("etype", etype);
		APPRestClient.post(url, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String json, String msg, int code) {
				waitDialog.cancel();
				if (msg.equals("success")) {
					setData(json);
				} else {
					ToastTools.showShort(context, msg);
					// Codes 400 or 100 open the login screen and keep this one; other error
					// messages close it.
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
				waitDialog.cancel();
				finish();
			}
		});
	}

	/**
	 * 设置商品评价的数据
	 * 
	 * @param json
	 */
	private void setData(String json) {
		// The counts on the four buttons are refreshed with every page, not only the first.
		islastpage = JsonUtil.getJsontoString(json, "islastpage");
		rb_btn_1.setText("全部\n" + JsonUtil.getJsontoString(json, "ecount"));
		rb_btn_2.setText("好评\n" + JsonUtil.getJsontoString(json, "goodnum"));
		rb_btn_3.setText("中评\n" + JsonUtil.getJsontoString(json, "middlenum"));
		rb_btn_4.setText("差评\n" + JsonUtil.getJsontoString(json, "badnum"));

		String json2 = JsonUtil.getJsontoString(json, "comment_list");
		// Page 1 replaces the list; any later page appends to it.
		if (pagenumber == 1) {
			comments.clear();
		}
		// Ends the pull indicator for either direction before the list is updated.
		prlv_evaluate.onRefreshComplete();
		ArrayList<Comment> comments2 = JsonUtil.getObjectList(Comment.class,
				json2);
		// A null parse result leaves the current items unchanged.
		if (comments2 != null) {
			comments.addAll(comments2);
			evaluateAdapter.notifyDataSetChanged();
		}
	}
}
