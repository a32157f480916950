/*
 * Shows a paged list of dealer finish-ratio rows from a report service, and opens a detail screen
 * when a row is tapped. onResume sends the first request, and the list's pull callbacks call
 * refresh or loadMore, which reset or advance startline before sendInitRequest. The reply is
 * parsed in doRequestSucessedStr and posted to handler. The handler appends the rows and calls
 * showView, whose branch depends on the actionType set before the request.
 */
package com.app.hs.activity.report;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.hs.activity.report.beans.DealerFinishERatioVO;
import com.app.hs.activity.report.beans.MobileUser_WCL;
import com.app.hs.adapter.AdapterForDealerFinishRatioDetailList;
import com.app.hs.util.JsonUtil;
import com.app.hs.util.httputil.inter.CommonServers;
import com.aldelin.agencyfin.view.XListView;
import com.aldelin.agencyfin.view.XListView.OnRefreshListener;
import com.sytalix.ec.R;
import com.sytalix.ec.app.CommonActivity;
import com.sytalix.ec.copy.connect.ActivityListener;
import com.sytalix.ec.copy.connect.CallBackPARAMDetail;

import java.util.ArrayList;
import java.util.List;

public class DealerFinishRatioActivity extends CommonActivity implements
		OnItemClickListener, ActivityListener, OnRefreshListener,
		OnClickListener {
	private AdapterForDealerFinishRatioDetailList adapter;
	private String cubasdocid;
	private String pk_corp;
	private ProgressDialog progressDialog;
	private XListView mainListView;

	private static int COUNT = 25;
	/**
	 * Counts rows, not pages: it starts at 1 and loadMore adds COUNT, giving 1, 26, 51 with COUNT
	 * 25. The value is sent as pageNum.
	 */
	private int startline = 1;
	private List<DealerFinishERatioVO> m_DealerFinishERatioVO;
	private List<DealerFinishERatioVO> tempList;
	private static final int LOADMORE = 1;
	private static final int REFRESH = 0;
	/**
	 * Set to REFRESH or LOADMORE before a request and read when its reply arrives. Its initial 0
	 * equals REFRESH, so the first reply replaces the adapter's list.
	 */
	private int actionType = 0;
	private TextView dealer_choice_date;

	private String startdate;

	private int index = 0;
	private String method_name;
	private String action_name;

	private void loadMore() {

		// A short reply means there are no more rows. With startline 1 the list needs at least 1 +
		// 25 - 1 = 25 rows, and after one load more (startline 26) it needs 50. Otherwise only the
		// refresh state is ended.
		if (m_DealerFinishERatioVO.size() < startline + COUNT - 1) {
			toastMsg(getString(R.string.latest_data));
			mainListView.onRefreshComplete();
			return;
		} else {
			actionType = LOADMORE;
			startline += COUNT;
			// Emptied so that tempList holds only the coming reply's rows.
			tempList.clear();
			sendInitRequest();
		}
	}

	/**
	 * Clearing both lists and setting startline to 1 makes the coming reply rebuild the adapter
	 * from the first row.
	 */
	private void refresh() {
		boolean isBlank = index == m_DealerFinishERatioVO.size();
		actionType = REFRESH;
		index = 0;
		m_DealerFinishERatioVO.clear();
		tempList.clear();
		startline = 1;
		sendInitRequest();
	}

	/**
	 * On load more, only tempList's new rows are added. On refresh, the adapter gets the whole
	 * list and is set on the view again, and position 1 is selected; that position is the first
	 * row under the one-position offset the click listener also uses.
	 */
	private void showView() {
		if (LOADMORE == actionType) {
			adapter.addList(tempList);
			adapter.notifyDataSetChanged();
		} else if (REFRESH == actionType) {
			adapter.setList(m_DealerFinishERatioVO);
			mainListView.setAdapter(adapter);
			mainListView.setSelection(1);
		} else {
			return;
		}
	}

	private void showData() {
		showView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dealer_finish_ratio);

		initViews();
		// Read after initViews but still before onResume, where sendInitRequest first uses them.
		startdate = (String) getIntent().getSerializableExtra("startdate");
		action_name = (String) getIntent().getSerializableExtra("action_name");

	}

	private void initViews() {
		pk_corp = getApp().getCurCorpInfo().getPk_corp();
		cubasdocid = getApp().getMobileUser().getCustbasid56();
		m_DealerFinishERatioVO = new ArrayList<DealerFinishERatioVO>();
		tempList = new ArrayList<DealerFinishERatioVO>();
		dealer_choice_date = (TextView) findViewById(R.id.dealer_choice_date);
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("加载中...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);

		TextView titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText("经销商完成率明细");
		mainListView = (XListView) this.findViewById(R.id.my_fund_detail_lv);
		mainListView.setOnRefreshListener(this);
		mainListView.setCanLoad(true);
		adapter = new AdapterForDealerFinishRatioDetailList(this, true);
		mainListView.setAdapter(adapter);
		mainListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// List positions are one ahead of adapter rows. A position with no row is ignored.
				if (adapter.getChildDetail(position - 1) == null) {
					return;
				}
				Intent i = new Intent(DealerFinishRatioActivity.this,
						InvoicesInfoActivity.class);
				i.putExtra("DealerFinishERatioVO",
						adapter.getChildDetail(position - 1));
				startActivityForResult(i, 0);
			}

		});
		Button lfBtn = (Button) this.findViewById(R.id.title_leftbutton);
		lfBtn.setText("返回");
		lfBtn.setVisibility(View.VISIBLE);
		lfBtn.setOnClickListener(this);
	}

	/**
	 * A what of 9 toasts the server's description, and a what of 1 adds the rows. Any other value,
	 * such as the 4 sent on failure, only ends the list's refresh state, which every message does.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 9: {
					String msgDesc = (String) msg.obj;

					toastMsg(msgDesc);
				}
				break;
				case 1: {
					{

						MobileUser_WCL mobileUser = (MobileUser_WCL) msg.obj;
						List<DealerFinishERatioVO> list = mobileUser.getFundlist();

						LinearLayout.LayoutParams llpW = new LinearLayout.LayoutParams(
								android.view.ViewGroup.LayoutParams.FILL_PARENT,
								android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

						// Every row goes into the full list. On load more it is also kept in
						// tempList so that showView adds just this batch.
						for (int i = 0; i < list.size(); i++) {
							DealerFinishERatioVO detail = list.get(i);

							if (actionType == LOADMORE) {
								tempList.add(detail);
							}
							m_DealerFinishERatioVO.add(detail);
						}
						showData();

					}
				}
				break;
				default:
					break;
			}
			mainListView.onRefreshComplete();
		}
	};

	@Override
	protected void onResume() {
		// Only the first onResume sends a request, so later resumes, such as returning from the
		// detail screen, keep the loaded rows.
		if (!isqueryed) {
			startline = 1;
			sendInitRequest();
			isqueryed = true;
		}
		super.onResume();
	}

	boolean isqueryed = false;

	/**
	 * Sends the start date, the user's customer id and the paging values to the report URL chosen
	 * by action_name. Both callbacks dismiss the progress dialog.
	 */
	private void sendInitRequest() {
		CallBackPARAMDetail reqParam = CallBackPARAMDetail
				.createCommonActionVO56("getDealerFinishRatioDetail");
		reqParam.addPar("ncversion", "5.0");
		reqParam.addPar("startDate", startdate);
		reqParam.addPar("custid", getApp().getMobileUser().getCustid());
		reqParam.addPar("pageNum", String.valueOf(startline));
		reqParam.addPar("pageSize", String.valueOf(COUNT));

		progressDialog.show();
		request(CommonServers.getReportUrl(this, action_name), reqParam, this);
	}

	@Override
	public void doRequestFailed(int arg0) {
		progressDialog.dismiss();
		handler.sendEmptyMessage(4);
	}

	@Override
	public void doRequestSucessed(String arg0, List<Object> arg1) {
	}

	@Override
	public void doRequestSucessedStr(String method, String resInfo) {
		progressDialog.dismiss();
		// Only a non-null reply for this method is handled. A flag of YES posts the parsed object
		// as what 1; anything else posts its description as what 9. Posting lets the list changes
		// run on the handler's thread.
		if (method.equals("getDealerFinishRatioDetail")) {
			if (resInfo != null) {
				MobileUser_WCL mobileUser = JsonUtil
						.getMobileUser_WCL(resInfo,
								DealerFinishERatioVO.items_finish_ratio);
				if (mobileUser.getFlag().equals("YES")) {
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = mobileUser;
					handler.sendMessage(msg);
				} else {
					Message msg = Message.obtain();
					msg.what = 9;
					msg.obj = mobileUser.getDesc();
					handler.sendMessage(msg);
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	/**
	 * The down callback pages further, and the up callback reloads from the start.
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
			finish();
		}

	}

}
