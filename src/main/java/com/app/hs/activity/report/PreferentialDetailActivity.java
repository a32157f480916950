/*
 * Shows a paged list of preferential records for the date range and corporation passed in by the
 * starting screen, together with two totals from the reply, and opens a detail screen for a tapped
 * row. onResume sends the first page request once, and sendInitRequest posts the page number and
 * size. The reply arrives in doRequestSucessedStr, which stores the totals in fields and hands the
 * parsed records to the handler; the handler then updates the total lines and passes the rows to
 * showView. startline and actionType are shared by the request, the reply and the scroll
 * callbacks, and a failed load more lowers startline in doRequestFailed.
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

import com.app.hs.activity.report.beans.MobileUser_YH;
import com.app.hs.activity.report.beans.PreferentialVO;
import com.app.hs.adapter.AdapterForPreferentialDetailList;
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

public class PreferentialDetailActivity extends CommonActivity implements AdapterView.OnItemClickListener,ActivityListener, XListView.OnRefreshListener,View.OnClickListener{
	private String startdate;
	private String enddate;
	private String selectcorp;
	private String action_name;
	private String method_name;
	private String pk_corp;
	private String cubasdocid;
	private ProgressDialog progressDialog;
	/**
	 * Page size sent as pageSize; loadMore also compares the list size against multiples of it.
	 */
	private static int COUNT = 25;
	private static int REFRESH = 0;
	private static int LOADMORE = 1;
	/**
	 * One-based page number sent as pageNum; raised in loadMore and lowered again in
	 * doRequestFailed.
	 */
	private int startline=1;
	/**
	 * Tells the handler and showView whether the reply is a fresh first page or an extra page.
	 */
	private int actionType=0;
	private int index=0;
	private AdapterForPreferentialDetailList adapter;
	private XListView mainListView;
	private TextView data_sum;
	private TextView data_sum_back;
	private float sum;
	/**
	 * total and total_sum are set from the reply before message 1 is sent, so the handler reads
	 * this reply's values.
	 */
	private String total;
	private String total_sum;
	private List<PreferentialVO> m_PreferentialVO;
	/**
	 * Holds only the page being loaded more, so the adapter receives just the new rows.
	 */
	private List<PreferentialVO> tempList;
	/**
	 * Created on the activity's thread, so list and view changes run there; what 1 carries parsed
	 * records and 9 an error text.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// total is empty when the reply lacks it; empty or non-numeric text adds nothing. sum
				// adds each response's total across refreshes and pages.
				try {
					sum=Float.parseFloat(total)+sum;
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// The two lines show this reply's total and ntotal, passed through
				// MyTools.getString, not the running sum.
				data_sum.setText("累计金额："+MyTools.getString(total)+"元");
				data_sum_back.setText("累计已返金额："+MyTools.getString(total_sum)+"元");
				MobileUser_YH mu = (MobileUser_YH) msg.obj;
				List<PreferentialVO> list = mu.getFundlist();
				LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				for (int i = 0; i < list.size(); i++) {
					PreferentialVO vo = list.get(i);
					// Only a load-more page goes into tempList; on refresh the whole
					// m_PreferentialVO is handed to the adapter.
					if (actionType == LOADMORE){
						tempList.add(vo);
					}
					m_PreferentialVO.add(vo);
				}
				showData();
				break;
			case 9:
				String error_un = (String)msg.obj;
				toastMsg(error_un);
				break;
			default:
				break;
			}
			// Runs for every message, including the 4 sent on failure, so the list indicator
			// always stops.
			mainListView.onRefreshComplete();
		}
	};
	/**
	 * Keeps onResume from querying again when the user comes back from the info screen.
	 */
	boolean isqueryed = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rpt_fund_detail);
		initViews();
		startdate = (String)getIntent().getSerializableExtra("startdate");
		enddate = (String)getIntent().getSerializableExtra("enddate");
		selectcorp = (String)getIntent().getSerializableExtra("pk_corp");
		action_name = (String)getIntent().getSerializableExtra("action_name");
		method_name = (String)getIntent().getSerializableExtra("method_name");
	}
	private void initViews(){
		data_sum = (TextView) findViewById(R.id.data_sum);
		data_sum_back = (TextView) findViewById(R.id.data_sum_num);
		// This screen shows the second total line of the shared layout; PledgeMoneyDetailActivity
		// does not change its visibility.
		data_sum_back.setVisibility(View.VISIBLE);
		pk_corp = getApp().getCurCorpInfo().getPk_corp();
		cubasdocid = getApp().getMobileUser().getCustbasid56();
		m_PreferentialVO = new ArrayList<PreferentialVO>();
		tempList = new ArrayList<PreferentialVO>();
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("加载中..."); 
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		TextView textView = (TextView) findViewById(R.id.title_name);
		textView.setText("优惠明细");
		mainListView = (XListView) findViewById(R.id.my_fund_detail_lv);
		mainListView.setOnRefreshListener(this);
		mainListView.setCanLoad(true);
		adapter = new AdapterForPreferentialDetailList(
				PreferentialDetailActivity.this, true);
		mainListView.setAdapter(adapter);
		mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// the list has a header row, so positions are shifted by one
				if(adapter.getChildDetail(position-1)==null){
					return;
				}
				
				// The tapped record is sent under the "PreferentialVO" extra.
				Intent intent = new Intent(PreferentialDetailActivity.this,PreferentialInfoActivity.class);
				intent.putExtra("PreferentialVO", adapter.getChildDetail(position-1));
				startActivityForResult(intent, 0);
			}
		});
		Button button = (Button) findViewById(R.id.title_leftbutton);
		button.setText("返回");
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		// Only the first resume loads page 1; later resumes keep the current list.
		if (!isqueryed) {
			startline=1;
			actionType = REFRESH;
			sendInitRequest();
			isqueryed = true;
		}
		super.onResume();
	}
	
	private void sendInitRequest() {
		CallBackPARAMDetail dtl = CallBackPARAMDetail.createCommonActionVO56(method_name);
		dtl.addPar("ncversion", "5.0");
		dtl.addPar("startDate", startdate);
		dtl.addPar("endDate", enddate);
		dtl.addPar("custid", getApp().getMobileUser().getCustid());
		// With startline 3 and COUNT 25 the server gets pageNum "3" and pageSize "25".
		dtl.addPar("pageNum",this.startline+"");
		dtl.addPar("pageSize", COUNT+"");
        dtl.addPar("pk_corp", selectcorp);
		progressDialog.show();
		String url = "";
		// UserBean.deBug selects one of the two base addresses; the path is the same for both.
		if(UserBean.deBug){
			url = G.address_bb_c +"/HSSCMETL/mobile/YHDetail.do";
		}else{
			url = G.address_bb_z+"/HSSCMETL/mobile/YHDetail.do";
		}
        dtl.addPar("custcode", getApp().getMobileUser().getCustcode());
		// Passing this routes the reply to doRequestSucessedStr or doRequestFailed.
		request(url, dtl, this);
	}
	@Override
	public void doRequestSucessed(String methodNo, List<Object> list) {
	}
	@Override
	public void doRequestFailed(int code) {
		progressDialog.dismiss();
		// The page number is rolled back here, not in the handler, so the next scroll asks for the
		// same page again; message 4 reaches only the handler's default case.
		if (actionType == LOADMORE) {
			startline--;
		}
		handler.sendEmptyMessage(4);
	}
	@Override
	public void doRequestSucessedStr(String method, String result) {
		progressDialog.dismiss();
		Log.d("优惠明细", String.valueOf(result));
		// Replies for any other method name, or with no body, are ignored.
		if (method.equals("getPreferentialDetail") && result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
					// A missing "total" or "ntotal" is read as empty text.
					total = jsonObject.optString("total");
					total_sum = jsonObject.optString("ntotal");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Records are parsed even if reading the totals failed above.
			MobileUser_YH mobileUser_YH = JsonUtil.getMobileUser_YH(result,
					PreferentialVO.items_yh);
			System.out.println("优惠"+mobileUser_YH);
			// Flag "YES" means success; anything else sends the reply's desc text to the handler,
			// which shows it as a toast.
			if (mobileUser_YH.getFlag().equals("YES")) {
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = mobileUser_YH;
				handler.sendMessage(msg);
			} else {
				Message error_msg = Message.obtain();
				error_msg.what = 9;
				error_msg.obj = mobileUser_YH.getDesc();
				handler.sendMessage(error_msg);
			}
		}
	}

	/**
	 * Row taps go to the anonymous listener set in initViews, not to this method.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	@Override
	public void onDownRefresh() {
		loadMore();
	}
	@Override
	public void onUpRefresh() {
		refresh();
	}
	
	private void loadMore() {
		// Stops when the list holds fewer than startline*COUNT records. For example, 18 rows on
		// page 1 is below 25, so no request is sent.
		if(m_PreferentialVO.size()<(startline*COUNT)){
			toastMsg(getString(R.string.latest_data));
			mainListView.onRefreshComplete();
			return;
		}
		// startline rises before the request so pageNum names the next page; after two full pages
		// of 50 rows it asks for page 3.
		actionType = LOADMORE;
		startline++;
		tempList.clear();
		sendInitRequest();
	}
	/**
	 * Drops every loaded row and restarts at page 1, so the reply rebuilds the list from scratch.
	 */
	private void refresh() {
		int fisrtVisible = index;
		int size = m_PreferentialVO.size();
		actionType = REFRESH;
		index = 0;
		m_PreferentialVO.clear();
		tempList.clear();
		startline=1;
		sendInitRequest();
	}
	private void showView(){
		if (LOADMORE == actionType ) {
			adapter.addList(tempList);
			adapter.notifyDataSetChanged();
		} else if (REFRESH == actionType) {
			// Setting the adapter again redraws the list, and selection 1 is the first record
			// because position 0 is the header row.
			adapter.setList(m_PreferentialVO);
			mainListView.setAdapter(adapter);
			mainListView.setSelection(1);
			return;
		} 
	}
	
	private void showData(){
		showView();
	}
	
	@Override
	public void onClick(View v) {
		if(R.id.title_leftbutton ==v.getId()){
			finish();
		}	
	}

}
