/*
 * Shows a paged list of deposit records for the date range and corporation passed in by the
 * starting screen, and opens a detail screen for a tapped row. onResume sends the first page
 * request once, and sendInitRequest posts the page number and size. The reply arrives in
 * doRequestSucessedStr or doRequestFailed, which pass it to the handler as a message. The handler
 * appends the records, and showView either replaces the adapter contents on refresh or appends
 * only the new page on load more. startline and actionType are shared by the request, the reply
 * and the scroll callbacks, so each caller sets them before sendInitRequest runs.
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

import com.app.hs.activity.report.beans.MobileUser_BZJ;
import com.app.hs.activity.report.beans.PledgeMoneyVO;
import com.app.hs.adapter.AdapterForPledgeMoneyDetailList;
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

public class PledgeMoneyDetailActivity extends CommonActivity implements AdapterView.OnItemClickListener,ActivityListener, XListView.OnRefreshListener,View.OnClickListener{
	private String startdate;
	private String enddate;
	private String selectcorp;
	private String action_name;
	private String method_name;
	private String pk_corp;
	private String cubasdocid;
	private ProgressDialog progressDialog;
	/**
	 * Page size sent as pageSize; loadMore also uses it to judge whether a further page can exist.
	 */
	private static int COUNT = 25;
	/**
	 * Values of actionType: REFRESH rebuilds the list from page 1, and LOADMORE appends the next
	 * page.
	 */
	private static int REFRESH = 0;
	private static int LOADMORE = 1;
	/**
	 * One-based page number sent as pageNum; only loadMore raises it, and the handler lowers it
	 * again when that load fails.
	 */
	private int startline=1;
	/**
	 * Read by the handler and showView to tell a first page from an extra page.
	 */
	private int actionType=0;
	private int index=0;
	private AdapterForPledgeMoneyDetailList adapter;
	private XListView mainListView;
	private TextView data_sum;
	private float sum;
	private String total="0.00";
	/**
	 * All records loaded since the last refresh; its size drives the load-more check.
	 */
	private List<PledgeMoneyVO> m_PledgeMoneyVO;
	/**
	 * Holds only the page being loaded more, so the adapter receives just the new rows.
	 */
	private List<PledgeMoneyVO> tempList;
	/**
	 * Created on the activity's thread, so list and view changes run there; what 1 carries parsed
	 * records, 4 marks a failed request and 9 carries an error text.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				MobileUser_BZJ mu = (MobileUser_BZJ) msg.obj;
				List<PledgeMoneyVO> list = mu.getFundlist();
				LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				for (int i = 0; i < list.size(); i++) {
					PledgeMoneyVO vo = list.get(i);
					// Only a load-more page goes into tempList; on refresh showView hands the
					// whole m_PledgeMoneyVO to the adapter instead.
					if (actionType == LOADMORE){
						tempList.add(vo);
					}
					m_PledgeMoneyVO.add(vo);
				}
				showData();
				break;
			case 4:
				// Undoes the increment from loadMore so the next scroll asks for the same page
				// again; for example, startline 2 falls back to 1.
				if (actionType == LOADMORE) {
					startline--;
				}
				break;
			case 9:
				String error_un = (String)msg.obj;
				toastMsg(error_un);
				break;
			default:
				break;
			}
			// Runs for every message, so the list indicator stops on success, failure and server
			// error alike.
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
		// Views are set up before the extras are read, and both finish before onResume sends the
		// first request, which needs the dates, corporation and method name.
		initViews();
		startdate = (String)getIntent().getSerializableExtra("startdate");
		enddate = (String)getIntent().getSerializableExtra("enddate");
		selectcorp = (String)getIntent().getSerializableExtra("pk_corp");
		action_name = (String)getIntent().getSerializableExtra("action_name");
		method_name = (String)getIntent().getSerializableExtra("method_name");
	}
	private void initViews(){
		data_sum = (TextView) findViewById(R.id.data_sum);
		pk_corp = getApp().getCurCorpInfo().getPk_corp();
		cubasdocid = getApp().getMobileUser().getCustbasid56();
		m_PledgeMoneyVO = new ArrayList<PledgeMoneyVO>();
		tempList = new ArrayList<PledgeMoneyVO>();
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("加载中..."); 
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		TextView textView = (TextView) findViewById(R.id.title_name);
		textView.setText("保证金明细");
		mainListView = (XListView) findViewById(R.id.my_fund_detail_lv);
		mainListView.setOnRefreshListener(this);
		mainListView.setCanLoad(true);
		adapter = new AdapterForPledgeMoneyDetailList(
				PledgeMoneyDetailActivity.this, true);
		mainListView.setAdapter(adapter);
		mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// the list has a header row, so positions are shifted by one
				if(adapter.getChildDetail(position-1)==null){
					return;
				}
				
				// The tapped record is sent under the "PledgeMoneyVO" extra, the key
				// PledgeMoneyInfoActivity reads.
				Intent intent = new Intent(PledgeMoneyDetailActivity.this,PledgeMoneyInfoActivity.class);
				intent.putExtra("PledgeMoneyVO", adapter.getChildDetail(position-1));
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
		// method_name from the intent selects the server method, but the reply is handled only
		// when its method is getPledgeMoneyDetail.
		CallBackPARAMDetail dtl = CallBackPARAMDetail.createCommonActionVO56(method_name);
		dtl.addPar("ncversion", "5.0");
		dtl.addPar("startDate", startdate);
		dtl.addPar("endDate", enddate);
		dtl.addPar("custid", getApp().getMobileUser().getCustid());
		// Sent as text: with startline 2 and COUNT 25 the server gets pageNum "2" and pageSize
		// "25".
		dtl.addPar("pageNum",this.startline+"");
		dtl.addPar("pageSize", COUNT+"");
        dtl.addPar("pk_corp", selectcorp);
		progressDialog.show();
		String url = "";
		// UserBean.deBug selects one of the two base addresses; the path is the same for both.
		if(UserBean.deBug){
			url = G.address_bb_c + "/HSSCMETL/mobile/BZJDetail.do";
		}else{
			url = G.address_bb_z + "/HSSCMETL/mobile/BZJDetail.do";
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
		// Message 4 makes the handler roll back a load-more page number and stop the list
		// indicator.
		handler.sendEmptyMessage(4);
	}
	@Override
	public void doRequestSucessedStr(String method, String result) {
		progressDialog.dismiss();
		// Replies for any other method name, or with no body, are ignored.
		if (method.equals("getPledgeMoneyDetail") && result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				// total is overwritten only when the reply has it; a parse error is printed and
				// the records are still parsed below.
				if(jsonObject.has("total")){
					total = jsonObject.getString("total");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			MobileUser_BZJ mobileUser_BZJ = JsonUtil.getMobileUser_BZJ(result,
					PledgeMoneyVO.items_bzj);
			// Flag "YES" means success; anything else sends the reply's desc text to the handler,
			// which shows it as a toast.
			if (mobileUser_BZJ.getFlag().equals("YES")) {
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = mobileUser_BZJ;
				handler.sendMessage(msg);
			} else {
				Message error_msg = Message.obtain();
				error_msg.what = 9;
				error_msg.obj = mobileUser_BZJ.getDesc();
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
		// No request is sent while the list holds fewer than startline*COUNT records. For
		// example, on page 1 with 20 rows, 20 < 25 and the toast is shown instead.
		if(m_PledgeMoneyVO.size()<(startline*COUNT)){
			toastMsg(getString(R.string.latest_data));
			mainListView.onRefreshComplete();
			return;
		}
		// The increment comes before the request so pageNum names the next page; after 25 rows on
		// page 1 it asks for page 2, and page 3 is tried only once the list reaches 50 rows.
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
		int size = m_PledgeMoneyVO.size();
		actionType = REFRESH;
		index = 0;
		m_PledgeMoneyVO.clear();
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
			adapter.setList(m_PledgeMoneyVO);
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
