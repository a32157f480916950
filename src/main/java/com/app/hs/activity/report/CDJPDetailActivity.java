/*
 * Shows a paged list of detail rows for a date range, company and method name passed in the
 * launching Intent. onResume fetches page 1 once, and the two XListView gestures either reset to
 * page 1 or fetch the next page. sendInitRequest posts pageNum and pageSize, and
 * doRequestSucessedStr reads the "total" field and the parsed rows, then posts them to the
 * handler. The handler appends rows to m_CDJP_VO, and to tempList when loading more, then showView
 * either replaces the adapter's list or appends only the new page. startline and actionType are
 * shared state that every request and response path relies on, and a failed load-more rolls
 * startline back.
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

import com.app.hs.activity.report.beans.CDJP_VO;
import com.app.hs.activity.report.beans.MobileUser_CDJP;
import com.app.hs.adapter.AdapterForCDJPDetailList;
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

public class CDJPDetailActivity extends CommonActivity implements AdapterView.OnItemClickListener,ActivityListener,XListView.OnRefreshListener,View.OnClickListener{

	private Button leftButton;//返回按钮
	private XListView mainListView;//主界面的listivew控件
	private AdapterForCDJPDetailList adapter;
	private ProgressDialog progressDialog;
	/**
	 * Every row loaded since the last refresh, in page order.
	 */
	private List<CDJP_VO> m_CDJP_VO;
	/**
	 * Only the rows of the most recent load-more page, so the adapter can append them without
	 * duplicating earlier rows.
	 */
	private List<CDJP_VO> tempList;
	private String pk_corp;
	private String cubasdocid;
	private String action_name;
	private String method_name;
	/**
	 * The raw "total" string from the latest response, shown in the summary line.
	 */
	private String total;
	/**
	 * Running sum of each response's parsed total. A total that is not a number leaves it
	 * unchanged.
	 */
	private float sum;
	private String startdate;
	private String enddate;
	private String selectcorp;
	/**
	 * One-based page number sent as pageNum. It advances before a load-more request and goes back
	 * on failure.
	 */
	private int startline = 1;
	private static int COUNT = 25;
	/**
	 * Set to REFRESH or LOADMORE before each request. It decides whether showView replaces or
	 * appends.
	 */
	private int actionType = 0;
	private static int REFRESH = 0;
	private static int LOADMORE = 1;
	private TextView data_sum;
	private int index = 0;
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Rows go into both lists only on load-more. After a refresh, m_CDJP_VO alone is given
			// to the adapter whole.
			case 1: {
				
				try {
					sum = sum+Float.parseFloat(total);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				data_sum.setText("累计金额："+MyTools.getString(total)+"元");
				MobileUser_CDJP item = (MobileUser_CDJP) msg.obj;
				List<CDJP_VO> items = item.getFundlist();
				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				for (int i = 0; i < items.size(); i++) {
					CDJP_VO member = items.get(i);
					if (actionType == LOADMORE) {
						tempList.add(member);
					}
					m_CDJP_VO.add(member);
				}
				showData();
				break;
			}
			case 9: {
				String result = (String) msg.obj;
				toastMsg(result);
				break;
			}
			}
			// Runs for every message code. Code 4 from doRequestFailed matches no case, so for
			// that code this is the only effect.
			mainListView.onRefreshComplete();
		}

	};

	@Override
	public void onDownRefresh() {
		loadMore();
	}

	@Override
	public void onUpRefresh() {
		refresh();
	}

	private void loadMore() {
		// A short page means there is nothing more to fetch. For example, with startline 1 the
		// list needs at least 1*25 = 25 rows before page 2 is requested.
		if (m_CDJP_VO.size() < startline * COUNT) {
			toastMsg(getString(R.string.latest_data));
			mainListView.onRefreshComplete();
			return;
		}
		// The page number is raised before sending. tempList is cleared so that only the rows of
		// this page reach the adapter.
		actionType = LOADMORE;
		startline = startline + 1;
		tempList.clear();
		sendInitRequest();
	}

	/**
	 * Clears both lists and resets the page to 1, so the handler rebuilds the list from scratch.
	 */
	private void refresh() {
		actionType = REFRESH;
		index = 0;
		m_CDJP_VO.clear();
		tempList.clear();

		startline = 1;
		sendInitRequest();
	}

	/**
	 * After a refresh the adapter gets the whole list and is set on the view again. After a
	 * load-more only tempList is appended. Any other actionType leaves the adapter untouched.
	 */
	private void showView() {
		if (LOADMORE == actionType) {
			adapter.addList(tempList);
			adapter.notifyDataSetChanged();
		}else {
			if (REFRESH == actionType) {
				adapter.setList(m_CDJP_VO);
				mainListView.setAdapter(adapter);
				mainListView.setSelection(1);
			}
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
		// The extras are read after initViews. sendInitRequest uses selectcorp from the Intent,
		// not the pk_corp read in initViews.
		Intent intent = getIntent();
		startdate = (String) intent.getSerializableExtra("startdate"); 
		enddate =  (String) intent.getSerializableExtra("enddate"); 
		selectcorp =  (String) intent.getSerializableExtra("pk_corp"); 
		action_name =  (String) intent.getSerializableExtra("action_name"); 
		method_name =  (String) intent.getSerializableExtra("method_name"); 
	}
	private void initViews() {
		data_sum = (TextView)findViewById(R.id.data_sum);
		pk_corp = getApp().getCurCorpInfo().getPk_corp();
		cubasdocid = getApp().getMobileUser().getCustbasid56();
		m_CDJP_VO = new ArrayList<CDJP_VO>();
		tempList = new ArrayList<CDJP_VO>();
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("加载中...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		
		TextView textView = (TextView) findViewById(R.id.title_name);
		textView.setText("承兑奖赔明细");
		mainListView = (XListView) findViewById(R.id.my_fund_detail_lv);
		mainListView.setOnRefreshListener(this);
		mainListView.setCanLoad(true);

		adapter = new AdapterForCDJPDetailList(this, true);
		mainListView.setAdapter(adapter);
		mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				
				// List positions are one ahead of adapter rows, hence position - 1, and a null row
				// is ignored. The selected row is passed under the "CDJP_VO" key, which
				// CDJPInfoActivity reads back.
				if(adapter.getChildDetail(position-1) == null) return;
				Intent intent = new Intent( CDJPDetailActivity.this,CDJPInfoActivity.class); 
				intent.putExtra("CDJP_VO",adapter.getChildDetail(position - 1)); 
				startActivityForResult(intent, 0);
			}
		});

		leftButton = (Button) this.findViewById(R.id.title_leftbutton);
		leftButton.setText("返回");
		leftButton.setVisibility(Button.VISIBLE);
		leftButton.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	/**
	 * Makes onResume fetch only on its first call, so returning from the info screen keeps the
	 * loaded rows.
	 */
	boolean isqueryed = false;
	
	@Override
	protected void onResume() {
		if(!isqueryed){
			startline = 1;
			actionType = REFRESH;
			sendInitRequest();
			isqueryed = true;
		}
		super.onResume();
	}
	
	/**
	 * The parameters come from the Intent extras and the current page. UserBean.deBug picks which
	 * of the two G base addresses the fixed path is appended to.
	 */
	private void sendInitRequest() {
		CallBackPARAMDetail c = CallBackPARAMDetail.createCommonActionVO56(method_name);
		c.addPar("ncversion", "5.0");
		c.addPar("startDate",startdate);
		c.addPar("endDate", enddate);
		c.addPar("custid", getApp().getMobileUser().getCustid());
		c.addPar("pageNum", String.valueOf(startline));
		c.addPar("pageSize", String.valueOf(COUNT));
		c.addPar("pk_corp",selectcorp );
		progressDialog.show();
		String url = UserBean.deBug ? G.address_bb_c + "/HSSCMETL/mobile/CDJPDetail.do" : G.address_bb_z + "/HSSCMETL/mobile/CDJPDetail.do";
		c.addPar("custcode", getApp().getMobileUser().getCustcode());
		request(url, c, this);
	}
	

	@Override
	public void doRequestSucessed(String action_name, List<Object> a) {
	}

	@Override
	public void doRequestFailed(int code) {
		progressDialog.dismiss();
		// Undoes the increment from loadMore, so the next attempt asks for the same page again.
		if (actionType == LOADMORE) {
			startline--;
		}
		handler.sendEmptyMessage(4);
	}

	@Override
	public void doRequestSucessedStr(String action_name, String str) {
		progressDialog.dismiss();
		System.out.println("actiontype="+action_name);
		if(action_name.equals("getCDJPDetail")){
			     if(str!=null) {
			    	try {
						// "total" is read from the raw JSON on its own. If parsing fails, the
						// previous total stays and is shown again.
						JSONObject object=new JSONObject(str);//准备要解析的json
						 total=object.optString("total");
					} catch (JSONException e) {
						e.printStackTrace();
					}
			    	
			    	MobileUser_CDJP	mobileUser	= JsonUtil.getMobileUser_CDJP(str, CDJP_VO.items_cdjp);
			   	 
			    	System.out.println("承兑奖赔"+mobileUser);
			    	 // "YES" posts the rows. Any other flag posts the description as code 9, which
			    	 // shows it and ends the refresh.
			    	 if(mobileUser.getFlag().equals("YES")){
			    		Message message=Message.obtain();
			    		message.what=1;
			    		message.obj=mobileUser;
			    		handler.sendMessage(message);	
			    	 
			    	 }else{
			    		 Message message=Message.obtain();
				    		message.what=9;
				    		message.obj=mobileUser.getDesc();
				    		handler.sendMessage(message);	 
			    	 }
			     }
		}
		
	}

	@Override
	public void onClick(View v) {
		// Only the back button in the title bar finishes the screen. Other views do nothing.
		if (R.id.title_leftbutton == v.getId()) {
			//返回
			finish();
		}
		
	}
	

}
