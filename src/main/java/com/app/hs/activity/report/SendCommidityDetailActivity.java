/*
 * Shows a paged list of shipment records for the current customer, between the start and end dates
 * passed in the launching Intent, with a running quantity line above it. onResume sends the first
 * request; pull-down refresh resets to page 1, and load-more asks for the next page. Network
 * callbacks parse the JSON reply and post a message to the handler, which updates the rows, the
 * adapter and the list's refresh state on the main thread. A failed load-more rolls the page
 * number back, and tapping a row opens SendCommidityInfoActivity with that record.
 */
package com.app.hs.activity.report;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.hs.activity.report.beans.MobileUser_FH;
import com.app.hs.activity.report.beans.SendCommidityVO;
import com.app.hs.adapter.AdapterForSendCommDetailList;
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
 * 发货明细
 */
public class SendCommidityDetailActivity extends CommonActivity implements
		AdapterView.OnItemClickListener, ActivityListener, XListView.OnRefreshListener,
		View.OnClickListener {
	/**
	 * All rows fetched since the last refresh; loadMore compares its size against the pages
	 * requested to decide whether another page can exist.
	 */
	private List<SendCommidityVO> m_SendCommidityVO;
	/**
	 * Only the rows of the most recent load-more page, which showView appends to the adapter.
	 */
	private List<SendCommidityVO> tempList;
	private String pk_corp;
	private String cubasdocid;
	private XListView mainListView;
	private ProgressDialog progressDialog;
	private AdapterForSendCommDetailList adapter;
	// 控制加载还是刷新类型 0为刷新,1为分页
	private int actionType = 0;
	private String method_name;
	private String startdate;
	private String enddate;
	private String selectcorp;
	private float sum;
	private String action_name;
	private String total;
	private TextView data_sum;
	/**
	 * 1-based page number sent as pageNum; loadMore raises it and a failed load-more lowers it
	 * again.
	 */
	private int startline = 1;
	private static int COUNT = 25;
	private int index = 0;
	// 0为刷新,1为加载
	private static int REFRESH = 0;
	private static int LOADMORE = 1;
	/**
	 * Message codes: 1 is a successful reply carrying a MobileUser_FH, 9 is a server-reported
	 * error carrying its text, and 4 is a failed request; every code ends the list's refresh or
	 * load indicator.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String desc = null;
			switch (msg.what) {
			case 1:
				try {
					// A total that is not a number leaves sum unchanged.
					sum = Float.parseFloat(total) + sum;
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				data_sum.setText("累计数量：" + MyTools.getString(total) + "吨");
				MobileUser_FH mobileuser = (MobileUser_FH) msg.obj;
				List<SendCommidityVO> flist = mobileuser.getFundlist();
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				for (int i = 0; i < flist.size(); i++) {
					SendCommidityVO val = flist.get(i);
					// On a refresh, rows go only into m_SendCommidityVO, which refresh has already
					// cleared.
					if (actionType == LOADMORE) {
						tempList.add(val);
					}
					m_SendCommidityVO.add(val);
				}
				showData();
				break;
			case 9:
				desc = (String) msg.obj;
				SendCommidityDetailActivity.this.toastMsg(desc);
				break;
			case 4:
				if (actionType == LOADMORE) {
					// Undoes the page increment from loadMore, so the next load-more asks for the
					// same page again.
					startline -= 1;
				}
				break;
			}
			mainListView.onRefreshComplete();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rpt_fund_detail);
		initViews();
		startdate = (String) getIntent().getSerializableExtra("startdate");
		enddate = (String) getIntent().getSerializableExtra("enddate");
		selectcorp = (String) getIntent().getSerializableExtra("pk_corp");
		action_name = (String) getIntent().getSerializableExtra("action_name");
		method_name = (String) getIntent().getSerializableExtra("method_name");
	}

	private void initViews() {
		data_sum = (TextView) findViewById(R.id.data_sum);
		pk_corp = getApp().getCurCorpInfo().getPk_corp();
		cubasdocid = getApp().getMobileUser().getCustbasid56();
		m_SendCommidityVO = new ArrayList<SendCommidityVO>();
		tempList = new ArrayList<SendCommidityVO>();
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("加载中...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		((TextView) findViewById(R.id.title_name)).setText("发货明细");
		mainListView = (XListView) findViewById(R.id.my_fund_detail_lv);
		mainListView.setOnRefreshListener(this);
		mainListView.setCanLoad(true);
		adapter = new AdapterForSendCommDetailList(this, true);
		mainListView.setAdapter(adapter);
		mainListView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Adapter rows are looked up at one less than the list position; a tap
						// whose row has no detail does nothing.
						if (adapter.getChildDetail(position - 1) == null) {
							return;
						}
						Intent intent = new Intent(
								SendCommidityDetailActivity.this,
								SendCommidityInfoActivity.class);
						intent.putExtra("SendCommidityVO",
								adapter.getChildDetail(position - 1));
						startActivityForResult(intent, 0);
					}
				});

		Button back = (Button) this.findViewById(R.id.title_leftbutton);
		back.setText("返回");
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		// The query runs only on the first resume, so returning from the info screen keeps the
		// loaded list without reloading it.
		if (!isqueryed) {
			startline = 1;
			// 下拉刷新
			actionType = REFRESH;
			sendInitRequest();
			isqueryed = true;
		}
		super.onResume();
	}

	boolean isqueryed = false;

	private void sendInitRequest() {
		CallBackPARAMDetail detail = CallBackPARAMDetail
				.createCommonActionVO56(method_name);
		detail.addPar("ncversion", "5.0");
		detail.addPar("startDate", startdate);
		detail.addPar("endDate", enddate);
		detail.addPar("custid", getApp().getMobileUser().getCustid());
		// Paging uses startline as the page number and COUNT, 25, as the page size.
		detail.addPar("pageNum", String.valueOf(startline));
		detail.addPar("pageSize", String.valueOf(COUNT));
		detail.addPar("pk_corp", selectcorp);
		progressDialog.show();
		// UserBean.deBug picks which of the two base addresses the same path is appended to.
		String url = UserBean.deBug ? G.address_bb_c
				+ "/HSSCMETL/mobile/FHDetail.do" : G.address_bb_z
				+ "/HSSCMETL/mobile/FHDetail.do";
		detail.addPar("custcode", this.getApp().getMobileUser().getCustcode());
		request(url, detail, this);
	}

	@Override
	public void doRequestSucessed(String methodname, List<Object> result) {

	}

	@Override
	public void doRequestFailed(int code) {
		progressDialog.dismiss();
		handler.sendEmptyMessage(4);
	}

	@Override
	public void doRequestSucessedStr(String methodName, String result) {
		progressDialog.dismiss();
		// Only replies for this method name are parsed; the dialog is dismissed for every reply.
		if (methodName.equals("getSendCommitdityDetail")) {
			if (result != null) {
				MobileUser_FH mobileuser = JsonUtil.getMobileUser_FH(result,
						SendCommidityVO.items_fh);
				try {
					// The total is read separately from the reply's top-level "total" key; if the
					// reply is not valid JSON, total keeps its previous value.
					total = new JSONObject(result).optString("total");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Flag "YES" posts the rows as message 1; any other flag posts the server's
				// description as message 9 for a toast.
				if (mobileuser.getFlag().equals("YES")) {
					Message message = Message.obtain();
					message.what = 1;
					message.obj = mobileuser;
					handler.sendMessage(message);
				} else {
					Message message = Message.obtain();
					message.what = 9;
					message.obj = mobileuser.getDesc();
					handler.sendMessage(message);
				}
			}
		}
	}

	/**
	 * A page shorter than COUNT means the server has no more rows, so the total collected falls
	 * below startline * COUNT and no request is sent.
	 */
	private void loadMore() {
		// Worked example: with startline 1, at least 25 rows are needed to load page 2; with
		// startline 2 the threshold is 50.
		if (m_SendCommidityVO.size() < startline * COUNT) {
			this.toastMsg(getString(R.string.latest_data));
			mainListView.onRefreshComplete();
			return;
		} else {
			actionType = LOADMORE;
			startline += 1;
			tempList.clear();
			sendInitRequest();
		}
	}

	/**
	 * Clears both lists and returns to page 1, so the reply's rows replace the list instead of
	 * adding to it.
	 */
	private void refresh() {
		actionType = REFRESH;
		index = 0;
		m_SendCommidityVO.clear();
		tempList.clear();
		startline = 1;
		sendInitRequest();
	}

	/**
	 * Load-more appends only the new page to the adapter; a refresh hands over the whole list,
	 * reattaches the adapter and selects position 1.
	 */
	private void showView() {
		if (LOADMORE == actionType) {
			adapter.addList(tempList);
			adapter.notifyDataSetChanged();
		} else if (REFRESH == actionType) {

			adapter.setList(m_SendCommidityVO);
			this.mainListView.setAdapter(adapter);
			this.mainListView.setSelection(1);
			return;
		}
	}

	private void showData() {
		showView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * XListView's down callback loads the next page, and its up callback below refreshes from page
	 * 1.
	 */
	@Override
	public void onDownRefresh() {
		loadMore();
	}

	@Override
	public void onUpRefresh() {
		refresh();
	}

	@Override
	public void onClick(View v) {
		if (R.id.title_leftbutton == v.getId()) {
			this.finish();
		}
	}

}
