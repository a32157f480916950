/*
 * Lists the user's penalty sheets in pages of 20, with a header pull to reload and a footer pull
 * to load more. Tapping a row opens the detail screen with that row's id and penalty type. The
 * page field is the shared cursor: onResume and a header refresh set it to 1, and a footer refresh
 * increments it before requesting. When a footer load fails, finishRefresh steps page back so the
 * same page is requested again. A successful page 1 replaces the list, later pages append, and the
 * empty view appears only when page 1 comes back empty.
 */
package com.sytalix.ec.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.ChufaListAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.bean.ChuFaListBean;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.layout.PullToRefreshView;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.view.EmptyPageView;
import com.dralevo.finance_loan_lib.utils.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ChufaActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {
	private EmptyPageView mEmptyPage;
	private TitleLayoutOne payment_list_title;
	private ListView list_view;
	private PullToRefreshView ptrv_payment;
	private RelativeLayout filter_layout;
	private TextView all_payment_text;
	private TextView all_payment_tip;
	private String url = G.address+"/app/international/bill/penaltySheet.do";
	private int page = 1;
	private String isLastPage = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chufa);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Data is fetched here rather than in onCreate, so returning from the detail screen
		// reloads the list from the first page.
		page = 1;
		getData();
	}

	public Dialog waitDialog;


	ChufaListAdapter liuXiangItemAdapter;
	/**
	 * The adapter is built once over this list; responses change the list in place and call
	 * notifyDataSetChanged.
	 */
	List<ChuFaListBean> liuXiangBeanList=new ArrayList<>();

	private void initViews() {
		payment_list_title=findViewById(R.id.payment_list_title);
		list_view=findViewById(R.id.list_view);
		filter_layout=findViewById(R.id.filter_layout);
		mEmptyPage = findViewById(R.id.empty_page);
		mEmptyPage.setImage(R.drawable.no_order_icon);
		mEmptyPage.setHintTV(getString(R.string.no_data_tip));
		ptrv_payment=findViewById(R.id.ptrv_payment);
		ptrv_payment.setOnHeaderRefreshListener(this);
		ptrv_payment.setOnFooterRefreshListener(this);
		ptrv_payment.setLastUpdated(new Date().toLocaleString());

		payment_list_title.setLeftView(R.drawable.back);
		payment_list_title.setLeftView(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		payment_list_title.setLeftView(View.VISIBLE);
		payment_list_title.setTitleText("我的处罚单");
		payment_list_title.setRightView(View.GONE);
		liuXiangItemAdapter=new ChufaListAdapter(this, liuXiangBeanList);
		list_view.setAdapter(liuXiangItemAdapter);
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent=new Intent(ChufaActivity.this, ChufaDetailActivity.class);

				// The position indexes liuXiangBeanList directly, with no offset.
				ChuFaListBean chuFaListBean=liuXiangBeanList.get(position);

				Bundle bundle=new Bundle();
				bundle.putString("id", chuFaListBean.getId());
				bundle.putString("penaltyType", chuFaListBean.getPenaltyType());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	private void getData() {
		RequestParams rp = new RequestParams();
		rp.put("customerId",UserBean.cust_code );
		rp.put("token",  UserBean.token);
		// The page size is fixed at 20; pageNum follows the page cursor.
		rp.put("pageNum", page);
		rp.put("pageSize", "20");
		APPRestClient.get(url, rp, new APPResponseHandler() {

			@Override
			public void onFailure(String code, String message) {
				finishRefresh();
				ToastUtil.show(ChufaActivity.this, message);
			}

			@Override
			public void onSuccess(String response, String message, int code) {
				if(code == 200){

					// A response that arrives while the activity is finishing is dropped without
					// touching the views.
					if (isFinishing()) {
						return;
					}
					JSONObject jsonObject = null;
					try {
						jsonObject = new JSONObject(response);
						// The penaltySheet value is itself parsed as a JSON object. Its records
						// field is turned into beans by fastjson.
						JSONObject chuFaSheet = new JSONObject(jsonObject.optString("penaltySheet"));
						isLastPage = chuFaSheet.optString("isLastPage");

						List<ChuFaListBean> chuFaListBeans= JSON.parseArray(chuFaSheet.optString("records"), ChuFaListBean.class);
						if(page == 1){
						 if(liuXiangBeanList.size()>0){
							liuXiangBeanList.clear();
						}
							// The header indicator is closed with an "updated at" label carrying
							// the current time. Footer loads close only the footer.
							ptrv_payment.onHeaderRefreshComplete("更新于:"+new Date().toLocaleString());
							liuXiangBeanList.clear();
						}else {
							ptrv_payment.onFooterRefreshComplete();
						}
						liuXiangBeanList.addAll(chuFaListBeans);
						liuXiangItemAdapter.notifyDataSetChanged();
						// The empty view depends on page 1 having no rows; any later page hides
						// it.
						if(page == 1 && liuXiangBeanList.size() <= 0){
							mEmptyPage.setVisibility(View.VISIBLE);
						}else {
							mEmptyPage.setVisibility(View.GONE);
						}

					} catch (Exception e) {
						// A parse error is handled like a failed request: the indicator is closed
						// and a footer page is stepped back.
						finishRefresh();
						ToastUtil.show(ChufaActivity.this, "加载失败");
					}
				}else {
					finishRefresh();
					ToastUtil.show(ChufaActivity.this, message);
				}
			}
		});
	}
	/**
	 * Example: page is 3 and that footer load fails, so page becomes 2 and the next footer pull
	 * requests 3 again. A failed page 1 only closes the header and leaves page at 1.
	 */
	private void finishRefresh() {
		if (page == 1) {
			ptrv_payment.onHeaderRefreshComplete("更新于:"+new Date().toLocaleString());
		} else {
			ptrv_payment.onFooterRefreshComplete();
			page--;
		}
	}

	@Override
	public void onFooterRefresh( PullToRefreshView view) {
		// The page is advanced before the request; finishRefresh undoes this if the request fails.
		page++;
		getData();
	}

	@Override
	public void onHeaderRefresh(
			PullToRefreshView view) {
		page = 1;
		getData();
	}
}
