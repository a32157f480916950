/*
 * Shows the user's own product evaluations in a pull-to-refresh list that is loaded page by page
 * from the server. productEvas is shared with ProductEvaluateAdapter, so each result is merged
 * into it and then announced with notifyDataSetChanged. Page 1 is requested on every onStart and
 * on every pull-down, and the list is cleared before those rows are added. A pull-up asks for the
 * next page unless the last response marked the end. A response code of 400 or 100 sends the user
 * to LoginActivity, and a transport failure closes the screen.
 */
package com.sytalix.ec.b2c;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.ProductEvaluateAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.ProductEva;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshBase;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshListView;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;

import java.util.ArrayList;

public class ProductEvaluateListActivity extends BaseActivity implements View.OnClickListener,
 PullToRefreshBase.OnRefreshListener2<ListView>{

	private ProductEvaluateAdapter orderPersonalAdapter;
	private PullToRefreshListView prlv_eva;
	/**
	 * The page to request, which is moved forward before a pull-up request and moved back if the
	 * server rejects it.
	 */
	private int page_num = 1;
	/**
	 * Holds the is_last_page flag from the last successful response, where "1" stops further
	 * pull-up loads. It starts empty, so the first pull-up is allowed.
	 */
	private String is_last_page = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_evaluate_list);
		findView();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs every time the screen becomes visible, reloading from page 1.
		page_num = 1;
		getb2cMyCommentList();
	}
	/**
	 * Created when the field is initialised, so it already exists when findView hands it to the
	 * adapter.
	 */
	private ArrayList<ProductEva> productEvas=new ArrayList<ProductEva>();
	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one("评价列表", this, View.GONE, R.string.app_ok);

		orderPersonalAdapter = new ProductEvaluateAdapter(context);
		orderPersonalAdapter.setProductEvas(productEvas);

		prlv_eva = (PullToRefreshListView) findViewById(R.id.prlv_eva);
		// Both directions are enabled: pull-down reloads page 1 and pull-up appends the next page.
		prlv_eva.setMode(PullToRefreshBase.Mode.BOTH);
		prlv_eva.setOnRefreshListener(this);
		prlv_eva.setAdapter(orderPersonalAdapter);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == com_title_one.getLeftId()) {
			finish();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page_num = 1;
		getb2cMyCommentList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (is_last_page.equals("1")) {
			// No request is made on this path, so the pull-up refresh state is ended by a call
			// delayed one second.
			prlv_eva.postDelayed(new Runnable() {
				@Override
				public void run() {
					prlv_eva.onRefreshComplete();
				}
			}, 1000);
			ToastTools.showShort(context, "无更多数据");
		} else {
			page_num++;
			getb2cMyCommentList();
		}
	}
	


	private void getb2cMyCommentList(){
		waitDialog.show();
		String url = G.address + G.B2C_MYCOMMENTLIST;

		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("pagenumber", page_num);
		APPRestClient.post(url, params, new APPResponseHandler() {

			@Override
			public void onSuccess(String response, String msg, int code) {
				waitDialog.cancel();
				if (msg.equals("success")) {
					// The list is cleared only once page 1 has answered, so the old rows stay
					// visible during a reload.
					if(page_num==1){
						productEvas.clear();
					}
					prlv_eva.onRefreshComplete();
					is_last_page=JsonUtil.getJsontoString(response, "is_last_page");
					ArrayList<ProductEva> list = JsonUtil.getObjectList(ProductEva.class, JsonUtil.getJsontoString(response, "comments_list"));
					if (list != null){
						productEvas.addAll(list);
						orderPersonalAdapter.notifyDataSetChanged();
					}
				} else {
					prlv_eva.onRefreshComplete();
					// Undoes the increment from onPullUpToRefresh so the same page is asked for
					// again; e.g. a rejected page 3 leaves page_num at 2, and the next pull-up
					// retries page 3.
					if (page_num > 1) {
						page_num--;
					}
					ToastTools.showShort(context, msg);
					// These codes lead back to login and close this screen.
					if (code == 400 || code == 100) {
						setIntent(LoginActivity.class);
						finish();
					}
				}
			}

			@Override
			public void onFailure(String content, String error) {			
				waitDialog.cancel();
				ToastTools.showShort(context, error);
				// A transport failure shows the error text and closes the screen.
				finish();
			}
		});
	}
}
