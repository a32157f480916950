/*
 * Shows a paged list of FundVO records fetched from the server for the date range, company and
 * method passed in the intent. onResume sends the first request once. After that, pull gestures
 * call refresh to reload page 1 or loadMore to request the next page. The string response is
 * parsed into a MobileUser_fund and handed to handler, which shows the total, appends the rows to
 * m_FundVO (and to tempList when loading more), and updates the adapter through showView.
 * actionType is set before each request and tells the handler and showView whether to replace the
 * list or append to it.
 */
package com.app.hs.activity.report;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.hs.activity.report.beans.FundVO;
import com.app.hs.activity.report.beans.MobileUser_fund;
import com.app.hs.adapter.AdapterForFundDetailList;
import com.app.hs.tools.MyTools;
import com.app.hs.util.JsonUtil;
import com.aldelin.agencyfin.view.XListView;
import com.sytalix.ec.R;
import com.sytalix.ec.app.CommonActivity;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.copy.connect.ActivityListener;
import com.sytalix.ec.copy.connect.CallBackPARAMDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交款明细
 * */
public class RptFundDetailActivity extends CommonActivity implements
		AdapterView.OnItemClickListener,ActivityListener, XListView.OnRefreshListener,View.OnClickListener {

	/**
	 * Holds only the rows from the latest load-more page; showView appends just these to the
	 * adapter.
	 */
	private List<FundVO> tempList;
	/**
	 * Holds all rows loaded so far; loadMore uses its size to decide whether another page can
	 * exist.
	 */
	private List<FundVO> m_FundVO;
	private String pk_corp;
	private String cubasdocid;
	private static int LOADMORE = 1;
	private static int REFRESH = 0;
	private static int COUNT = 10;
	/**
	 * One-based page number, sent as pageNum.
	 */
	private int startline = 1;
	/**
	 * Either REFRESH (0) or LOADMORE (1). It is set before each request and read when the response
	 * or failure arrives.
	 */
	private int actionType = 0;
	private float sum;
	private int index = 0;
	private ProgressDialog progressDialog;
	private AdapterForFundDetailList adapter;
	private XListView mainListView;
	private String startdate;
	private String enddate;
	private String selectcorp;
	private String total;
	private TextView data_sum;
	private String action_name;
	private String method_name;
	/**
	 * Runs on the main thread, so it can touch views. Every message ends by stopping the list's
	 * refresh indicator, including codes with no case, such as the 4 sent on failure.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				Log.d("数据总额", String.valueOf(total));
				// total comes from the response's "total" key, not from summing the rows.
				data_sum.setText("累计金额：" + MyTools.getString(total) + "元");
				MobileUser_fund mobileUser_fund = (MobileUser_fund) msg.obj;
				List<FundVO> m_FundVO2 = mobileUser_fund.getFundlist();
				LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				int size = m_FundVO2.size();
				for (int i = 0; i < size; i++) {
					FundVO q = m_FundVO2.get(i);
					if (actionType == LOADMORE) {
						tempList.add(q);
					}
					m_FundVO.add(q);

				}
				showData();
				break;
			case 9:
				String msg_str = (String) msg.obj;
				toastMsg(msg_str);
				break;
			}
			mainListView.onRefreshComplete();
		};
	};

	private void loadMore() {
		// A short page means the end was reached. With startline 1 and 7 rows loaded, 7 < 10, so
		// no request is sent; with 10 rows, page 2 is requested.
		if (m_FundVO.size() < startline * COUNT) {
			toastMsg(this.getString(R.string.latest_data));
			mainListView.onRefreshComplete();
			return;
		}
		actionType = LOADMORE;
		startline = startline + 1;
		tempList.clear();
		sendInitRequest();
	}

	private void refresh() {
		index = index + m_FundVO.size();
		actionType = REFRESH;
		index = 0;
		// Clears both lists and returns to page 1, so the response replaces the list instead of
		// extending it.
		m_FundVO.clear();
		tempList.clear();
		startline = 1;
		sendInitRequest();
	}

	private void showView() {

		// Load-more appends only the new page. Refresh hands the full list to the adapter,
		// reattaches it, and selects position 1, just past the header.
		if (LOADMORE == actionType) {
			adapter.addList(tempList);
			adapter.notifyDataSetChanged();
		} else if (REFRESH == actionType) {
			adapter.setList(m_FundVO);
			mainListView.setAdapter(adapter);
			mainListView.setSelection(1);
			return;
		}
		return;
	}

	private void showData() {
		// 更新界面
		showView();
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rpt_fund_detail);
		initViews();
		// These are read after initViews; the first request that uses them is sent from onResume,
		// which runs after onCreate.
		startdate = (String) getIntent().getSerializableExtra("startdate");
		enddate = (String) getIntent().getSerializableExtra("enddate");
		selectcorp = (String) getIntent().getSerializableExtra("pk_corp");
		action_name = (String) getIntent().getSerializableExtra("action_name");
		method_name = (String) getIntent().getSerializableExtra("method_name");
	}

	private void initViews() {
		data_sum = (TextView) this.findViewById(R.id.data_sum);
		pk_corp = this.getApp().getCurCorpInfo().getPk_corp();
		cubasdocid = this.getApp().getMobileUser().getCustbasid56();

		m_FundVO = new ArrayList<FundVO>();
		tempList = new ArrayList<FundVO>();
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("加载中...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);

		TextView title_text = (TextView) this.findViewById(R.id.title_name);
		title_text.setText("交款明细");
		mainListView = (XListView) findViewById(R.id.my_fund_detail_lv);

		mainListView.setOnRefreshListener(this);
		mainListView.setCanLoad(true);

		adapter = new AdapterForFundDetailList(this, true);
		mainListView.setAdapter(adapter);
		mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 列表带有表头，位置需减一
				int itemPosition = position - 1;
				if (adapter.getChildDetail(itemPosition) == null) {
					return;
				}
				Intent toActivity = new Intent(RptFundDetailActivity.this,
						FundDetailInfoActivity.class);
				toActivity.putExtra("FundVO",
						adapter.getChildDetail(itemPosition));
				startActivityForResult(toActivity, 0);
			}

		});
		
		Button leftButton = (Button) this.findViewById(R.id.title_leftbutton);

		leftButton.setText("返回");
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
	}


	/**
	 * Guards onResume so the list is only loaded the first time, and returning from the detail
	 * screen does not reload it.
	 */
	boolean isqueryed = false;

	@Override
	protected void onResume() {
		if (!isqueryed) {
			startline = 1;
			actionType = REFRESH;
			sendInitRequest();
			isqueryed = true;
		}
		super.onResume();
	}

	// 第一次连接查询初始数据
	private void sendInitRequest() {
		// The page parameters come from startline and COUNT, so loadMore and refresh only adjust
		// those fields before calling here.
		CallBackPARAMDetail callbackDetail = CallBackPARAMDetail.createCommonActionVO56(method_name);
		callbackDetail.addPar("ncversion","5.0");
		callbackDetail.addPar("startDate", startdate);
		callbackDetail.addPar("endDate", enddate);
		// 客商pk
		callbackDetail.addPar("custid", this.getApp().getMobileUser().getCustid());
		// 页码
		callbackDetail.addPar("pageNum", String.valueOf(startline));
		// 每页的数据行数
		callbackDetail.addPar("pageSize", String.valueOf(COUNT));
		// 公司pk
		callbackDetail.addPar("pk_corp", selectcorp);
		progressDialog.show();
		// UserBean.deBug chooses between the two base addresses; the endpoint path is the same for
		// both.
		String path = UserBean.deBug ? (G.address_bb_c+"/HSSCMETL/mobile/JKDetail.do") : (G.address_bb_z+"/HSSCMETL/mobile/JKDetail.do");
		
		// 添加身份类型和ID
		callbackDetail.addPar("custcode", this.getApp().getMobileUser().getCustcode());
		this.request(path, callbackDetail, this);
	}

	@Override
	public void doRequestFailed(int code) {
		progressDialog.dismiss();
		if (actionType == LOADMORE) {
			// Rolls the page number back, so the next load-more asks for the same page again.
			startline = startline - 1;
		}
		handler.sendEmptyMessage(4);
	}

	@Override
	public void doRequestSucessed(String method, List<Object> list) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void doRequestSucessedStr(String method, String result) {
		progressDialog.dismiss();
		// Only responses whose method is "getCommitFundDetail" are handled; with any other method
		// name the list and the refresh indicator are left as they are.
		if (method.equals("getCommitFundDetail")) {
			if (result != null) {
				MobileUser_fund mi = JsonUtil.getMobileUser_fund(result,
						FundVO.items_fund);
				try {
					JSONObject jsonObject = new JSONObject(result);
					// total is read apart from the list; when the key is missing it is empty.
					total = jsonObject.optString("total");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A "YES" flag posts the parsed rows as message 1; any other flag posts the
				// server's desc text as message 9, which shows it as a toast.
				if (mi.getFlag().equals("YES")) {
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = mi;
					handler.sendMessage(msg);
				} else {
					Message msg = Message.obtain();
					msg.what = 9;
					msg.obj = mi.getDesc();
					handler.sendMessage(msg);
				}
			}
		}
	}

	@Override
	public void onDownRefresh() {
		// The list's down-refresh callback loads the next page, while onUpRefresh reloads from
		// page 1.
		loadMore();
	}

	@Override
	public void onUpRefresh() {
		refresh();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (R.id.title_leftbutton == viewId) {
			finish();
		} 
	}
}
