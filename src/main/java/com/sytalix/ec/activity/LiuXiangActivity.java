/*
 * Lists penalty records for the customer held in UserBean. onCreate builds the views and then
 * calls getData once. getData posts page_num and custcode, replaces the shared list with the
 * "bills" array from the response, and switches between the list and the empty page. Tapping a row
 * opens LiuXiangDetailActivity with that record.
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

import app.share.com.okhttp.callback.RequestCallback;

import com.alibaba.fastjson.JSON;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.LiuXiangItemAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.LiuXiangBean;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.utils.HttpRequest;
import com.sytalix.ec.view.EmptyPageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 水泥流向处罚
 */
public class LiuXiangActivity extends BaseActivity {
	/**
	 * Created in initViews, shown by getData before the request and dismissed in both callbacks.
	 */
	public Dialog waitDialog;
	/**标题**/
	private TitleLayoutOne payment_list_title;
	/**总费用**/
	private TextView all_payment_text;
	/**总费用标签**/
	private TextView all_payment_tip;
	/**列表**/
	private ListView list_view;
	/**处罚列表**/
	private String url = G.address + "/app/international/bill/listPunishment.do";
	/**过滤**/
	private RelativeLayout filter_layout;
	private EmptyPageView mEmptyPage;
	LiuXiangItemAdapter liuXiangItemAdapter;
	/**
	 * Sent as page_num. It starts at 1, and no code in this class changes it.
	 */
	private int page = 1;
	private String isLastPage = "0";
	/**
	 * Shared with the adapter by reference, so changes here appear after notifyDataSetChanged.
	 */
	List<LiuXiangBean.BillsBean> liuXiangBeanList = new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liu_xiang);
		// initViews must run before getData because it creates waitDialog, which getData shows.
		initViews();
		getData();
	}

	private void initViews() {
		payment_list_title = (TitleLayoutOne) findViewById(R.id.payment_list_title);
		list_view = (ListView) findViewById(R.id.list_view);
		filter_layout = (RelativeLayout) findViewById(R.id.filter_layout);
		mEmptyPage = (EmptyPageView) findViewById(R.id.empty_page);
		mEmptyPage.setImage(R.drawable.no_order_icon);
		mEmptyPage.setHintTV(getString(R.string.no_data_tip));

		payment_list_title.setLeftView(R.drawable.back);
		payment_list_title.setLeftView(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		payment_list_title.setLeftView(View.VISIBLE);
		payment_list_title.setTitleText("水泥流向处罚");
		payment_list_title.setRightView(View.GONE);

		liuXiangItemAdapter=new LiuXiangItemAdapter(this,liuXiangBeanList);
		list_view.setAdapter(liuXiangItemAdapter);
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(LiuXiangActivity.this, LiuXiangDetailActivity.class);
				LiuXiangBean.BillsBean billsBean = liuXiangBeanList.get(position);
				Bundle bundle = new Bundle();
				// Passes the tapped record under "itemModel" for the detail screen to read.
				bundle.putSerializable("itemModel", billsBean);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		waitDialog = dialogTools.getWaitView(getString(R.string.loading));
	}

	private void getData() {
		Map<String, String> mMap = new HashMap<>();
		mMap.put("page_num", page + "");
		// The customer code comes from the static UserBean field rather than from a request made
		// on this screen.
		mMap.put("custcode", UserBean.cust_code);
		if (!waitDialog.isShowing()) {
			waitDialog.show();
		}
		HttpRequest.postString(LiuXiangActivity.this, url, mMap, new RequestCallback() {
			@Override
			public void success(String result) {
				super.success(result);
				// If the activity is finishing, this returns early and skips both the dismiss and
				// every view update.
				if (isFinishing()) {
					return;
				}
				waitDialog.dismiss();
				// The list is cleared on every success, so it holds only the latest response.
				if (liuXiangBeanList.size() > 0) {
					liuXiangBeanList.clear();
				}
				try {
					JSONObject ob = new JSONObject(result);
					isLastPage = ob.optString("isLastPage");
					// fastjson maps the "bills" array onto BillsBean objects, which are then added
					// to the cleared list.
					List<LiuXiangBean.BillsBean> billsBeanList = JSON.parseArray(ob.optString("bills"), LiuXiangBean.BillsBean.class);
					liuXiangBeanList.addAll(billsBeanList);
					liuXiangItemAdapter.notifyDataSetChanged();
					if (liuXiangBeanList.size() <= 0) {
						mEmptyPage.setVisibility(View.VISIBLE);
					} else {
						mEmptyPage.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					// The list was already cleared before parsing, so a parse failure always ends
					// with the empty page showing.
					liuXiangItemAdapter.notifyDataSetChanged();
					mEmptyPage.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void onError(String error) {
				super.onError(error);
				pd.dismiss();
				waitDialog.dismiss();
			}
		});
	}
}
