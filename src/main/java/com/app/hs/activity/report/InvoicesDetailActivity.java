/*
 * Shows a paged list of invoice rows with running amount and quantity labels, and opens
 * InvoicesInfoActivity for a tapped row. Dates, company, URL choice and method name come from
 * intent extras. onResume sends the first request, and the pull callbacks call refresh or
 * loadMore, which reset or advance the page number before sendInitRequest. doRequestSucessedStr
 * reads the totals from the raw JSON, parses the rows and posts them to handler. The handler
 * updates the labels, appends the rows and calls showView; what it does depends on the actionType
 * set before the request.
 */
package com.app.hs.activity.report;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.hs.activity.report.beans.InvoicesVO;
import com.app.hs.activity.report.beans.MobileUser_FP;
import com.app.hs.adapter.AdapterForInvoicesDetailList;
import com.app.hs.tools.MyTools;
import com.app.hs.util.JsonUtil;
import com.aldelin.agencyfin.view.XListView;
import com.aldelin.agencyfin.view.XListView.OnRefreshListener;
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

public class InvoicesDetailActivity extends CommonActivity implements OnItemClickListener, ActivityListener,
		OnRefreshListener, OnClickListener {
	private AdapterForInvoicesDetailList adapter;
	private String cubasdocid;
	private String pk_corp;
	private ProgressDialog progressDialog;
	private XListView mainListView;

	private static int COUNT = 25;
	/**
	 * Page number sent as pageNum. It is 1 after a refresh, rises by one per load more, and falls
	 * back by one if that request fails.
	 */
	private int startline = 1;
	private List<InvoicesVO> m_InvoicesVO;
	private List<InvoicesVO> tempList;
	private static final int LOADMORE = 1;
	private static final int REFRESH = 0;
	private int actionType = 0;
	private String startdate;
	private String enddate;
	private String selectcorp;
	private TextView data_sum;
	private TextView data_sum_num;
	private int index = 0;
	private String method_name;
	private String action_name;
	/**
	 * Adds up every parsed total received while the screen is open; refresh does not reset it.
	 */
	private float sum;
	/**
	 * The raw total and num strings of the latest reply, set before that reply's message is
	 * posted.
	 */
	private String total;
	private String total_num;

	private void loadMore() {

		// startline counts pages here, so the threshold is COUNT rows per loaded page. With COUNT
		// 25 it is 25 rows for page 1 and 50 rows for page 2.
		if (m_InvoicesVO.size() < startline * COUNT) {
			toastMsg(getString(R.string.latest_data));
			mainListView.onRefreshComplete();
			return;
		} else {
			actionType = LOADMORE;
			startline++;
			// Emptied so that showView adds only the coming reply's rows.
			tempList.clear();
			sendInitRequest();
		}
	}

	/**
	 * Clearing both lists and setting startline to 1 makes the coming reply rebuild the adapter
	 * from the first page.
	 */
	private void refresh() {
		boolean isBlank = index == m_InvoicesVO.size();
		actionType = REFRESH;
		index = 0;
		m_InvoicesVO.clear();
		tempList.clear();
		startline = 1;
		sendInitRequest();
	}

	/**
	 * Load more adds only tempList's batch. Refresh hands over the whole list, resets the adapter
	 * and selects position 1, the first row under the click listener's one-position offset.
	 */
	private void showView() {
		if (LOADMORE == actionType) {
			adapter.addList(tempList);
			adapter.notifyDataSetChanged();
		} else if (REFRESH == actionType) {
			adapter.setList(m_InvoicesVO);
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
		setContentView(R.layout.activity_rpt_fund_detail);

		initViews();
		// These extras are read before onResume, where sendInitRequest first uses them.
		startdate = (String) getIntent().getSerializableExtra("startdate");
		enddate = (String) getIntent().getSerializableExtra("enddate");
		selectcorp = (String) getIntent().getSerializableExtra("pk_corp");
		action_name = (String) getIntent().getSerializableExtra("action_name");
		method_name = (String) getIntent().getSerializableExtra("method_name");
	}

	private void initViews() {
		data_sum = (TextView) findViewById(R.id.data_sum);
		data_sum_num = (TextView) findViewById(R.id.data_sum_num);
		data_sum_num.setVisibility(View.VISIBLE);
		pk_corp = getApp().getCurCorpInfo().getPk_corp();
		cubasdocid = getApp().getMobileUser().getCustbasid56();
		m_InvoicesVO = new ArrayList<InvoicesVO>();
		tempList = new ArrayList<InvoicesVO>();
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("加载中...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);

		TextView titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText("发票明细");
		mainListView = (XListView) this.findViewById(R.id.my_fund_detail_lv);
		mainListView.setOnRefreshListener(this);
		mainListView.setCanLoad(true);
		adapter = new AdapterForInvoicesDetailList(this, true);
		mainListView.setAdapter(adapter);
		mainListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position - 1 maps the list position to the adapter row. The row goes out under
				// the InvoicesVO key that InvoicesInfoActivity reads.
				if (adapter.getChildDetail(position - 1) == null) {
					return;
				}
				Intent i = new Intent(InvoicesDetailActivity.this, InvoicesInfoActivity.class);
				i.putExtra("InvoicesVO", adapter.getChildDetail(position - 1));
				startActivityForResult(i, 0);
			}

		});
		Button lfBtn = (Button) this.findViewById(R.id.title_leftbutton);
		lfBtn.setText("返回");
		lfBtn.setVisibility(View.VISIBLE);
		lfBtn.setOnClickListener(this);
	}

	/**
	 * A what of 9 toasts the server's description, and a what of 1 shows the totals and adds the
	 * rows. Every message, including the 4 sent on failure, ends the list's refresh state.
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
					// total must already have been read from the reply before this runs.
					// Empty or non-numeric text adds nothing.
					try {
						sum += Float.parseFloat(total);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					// The labels show the latest reply's total and num, not sum.
					data_sum.setText("累计金额：" + MyTools.getString(total) + "元");
					data_sum_num.setText("累计数量：" + MyTools.getString(total_num) + "吨");

					MobileUser_FP mobileUser = (MobileUser_FP) msg.obj;
					List<InvoicesVO> list = mobileUser.getFundlist();

					LinearLayout.LayoutParams llpW = new LinearLayout.LayoutParams(
							android.view.ViewGroup.LayoutParams.FILL_PARENT,
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

					// Every row goes into the full list. On load more it is also kept in tempList
					// for showView.
					for (int i = 0; i < list.size(); i++) {
						InvoicesVO detail = list.get(i);

						if (actionType == LOADMORE) {
							tempList.add(detail);
						}
						m_InvoicesVO.add(detail);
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
		if (!isqueryed) {
			startline = 1;
			// Sets REFRESH so that the first reply replaces the adapter's list. isqueryed then
			// stops later resumes from querying again.
			actionType = REFRESH;
			sendInitRequest();
			isqueryed = true;
		}
		super.onResume();
	}

	boolean isqueryed = false;

	/**
	 * Sends the dates, customer id and code, the paging values and the company from the pk_corp
	 * extra. The method name also comes from the intent.
	 */
	private void sendInitRequest() {
		CallBackPARAMDetail reqParam = CallBackPARAMDetail.createCommonActionVO56(method_name);
		reqParam.addPar("ncversion", "5.0");
		reqParam.addPar("startDate", startdate);
		reqParam.addPar("endDate", enddate);
		reqParam.addPar("custid", getApp().getMobileUser().getCustid());
		reqParam.addPar("pageNum", String.valueOf(startline));
		reqParam.addPar("pageSize", String.valueOf(COUNT));

		reqParam.addPar("pk_corp", selectcorp);

		progressDialog.show();
		String baseUrl;
		// UserBean.deBug picks one of two base addresses for the same FPDetail.do path.
		if (UserBean.deBug)
			baseUrl = G.address_bb_c + "/HSSCMETL/mobile/FPDetail.do";
		else
			baseUrl = G.address_bb_z + "/HSSCMETL/mobile/FPDetail.do";
		reqParam.addPar("custcode", getApp().getMobileUser().getCustcode());

		request(baseUrl, reqParam, this);
	}

	@Override
	public void doRequestFailed(int arg0) {
		progressDialog.dismiss();
		if (actionType == LOADMORE) {
			// A failed load more gives its page back. For example, startline drops from 2 to 1, so
			// the next pull asks for page 2 again.
			startline--;
		}
		handler.sendEmptyMessage(4);
	}

	@Override
	public void doRequestSucessed(String arg0, List<Object> arg1) {
	}

	@Override
	public void doRequestSucessedStr(String method, String resInfo) {
		progressDialog.dismiss();
		Log.d("数量", String.valueOf(resInfo));
		// Only replies whose method is getInvoicesDetail and whose text is non-null are handled.
		if (method.equals("getInvoicesDetail")) {
			if (resInfo != null) {
				// The totals are read before the message is posted, because the handler uses them.
				// optString gives an empty string for a missing key, and a JSON error leaves the
				// previous values.
				try {
					JSONObject json = new JSONObject(resInfo);
					total = json.optString("total");
					total_num = json.optString("num");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				MobileUser_FP mobileUser = JsonUtil.getMobileUser_FP(resInfo, InvoicesVO.items_fp);
				// A flag of YES posts the rows as what 1; anything else posts the description as
				// what 9.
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
	 * The down callback pages further, and the up callback reloads from page 1.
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
