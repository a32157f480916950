/*
 * Shows a paged list of account application bills for the current corp and customer, filtered by a
 * product-type spinner and a month spinner. onResume calls initReceipttype. If the app has no
 * cached receipt types, it fetches them from the server, and handler case 2 builds the product
 * spinner, caches the types and requests the first page. Spinner selection and pull-up call
 * refresh, which resets paging to page one; pull-down calls loadMore, which moves startline
 * forward by COUNT. Every response comes back through doRequestSucessedStr and the handler. The
 * handler merges the rows into bills and tempList, and showView picks how to push them into the
 * adapter from the shared actionType.
 */
package com.app.hs.activity.receipt;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.app.hs.activity.receipt.beans.Bills;
import com.app.hs.activity.receipt.beans.ReceiptTypeVO;
import com.app.hs.adapter.AdapterForAccountAppList;
import com.app.hs.beans.MobileUser_ad;
import com.app.hs.util.JsonUtil;
import com.app.hs.util.httputil.inter.CommonServers;
import com.aldelin.agencyfin.view.XListView;
import com.sytalix.ec.R;
import com.sytalix.ec.app.CommonActivity;
import com.sytalix.ec.copy.connect.ActivityListener;
import com.sytalix.ec.copy.connect.CallBackPARAMDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ShowAccountAppActivity extends CommonActivity implements AdapterView.OnItemSelectedListener,AdapterView.OnItemClickListener,ActivityListener,XListView.OnRefreshListener{
	private String pk_corp;
	private String  cubasdocid;
	private Spinner total_products_spn;
	private Spinner total_months_spn;
	/**
	 * Product filter entries: an "all" label first, then one entry per cached receipt type name.
	 */
	private ArrayAdapter<String> tp_adaptor ;//全部产品
	private ArrayAdapter<String> tm_adaptor ;//全部月份
	private List<Bills> bills;
	/**
	 * Holds only the rows of the latest load-more page, so the adapter can append them without
	 * re-adding earlier rows.
	 */
	private List<Bills> tempList;
	private ProgressDialog progressDialog;
	private XListView mainListView;
	private AdapterForAccountAppList adapter;
	/**
	 * One-based start row of the page most recently requested; it is sent as startNo.
	 */
	private int startline=1;
	private static int COUNT=10;
	private static int LOADMORE=1;
	private static int REFRESH=0;
	
	/**
	 * Either REFRESH or LOADMORE; it decides whether a response replaces the list or appends to
	 * it.
	 */
	private int actionType=0;
	private int index=0;
	private String m_strIncometype=null;//资金类型
	private String m_strMonth=null;//月份
	boolean isactivitycreate=false;
	
	/**
	 * Messages are handled on the thread that created this handler, so list and adapter changes
	 * stay there; each message ends with onRefreshComplete, including code 4 sent on failure,
	 * which falls to default.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
    		switch (msg.what) {
			case 1:
				MobileUser_ad all=(MobileUser_ad)msg.obj;
				List<Bills> bill = all.getBILLS();
				// A refresh response replaces every row with the new page.
				if(actionType==REFRESH){
					tempList.clear();
					bills.clear();
					bills.addAll(bill);
					showData();
					break;
				}else{
					tempList.clear();
					for (int i = 0; i < bill.size(); i++) {
						Bills temp = bill.get(i);
						// Only load-more pages are copied into tempList; showView appends that
						// list to the adapter.
						if (actionType==LOADMORE) {
							tempList.add(temp);
						}
						bills.add(temp);
					}
					showData();
				}
				break;
				
			case 2:
				MobileUser_ad receiptInfo=(MobileUser_ad)msg.obj;
				List<Bills> billAll = receiptInfo.getBILLS();
				setAppReceiptTypeInfo(billAll);
				break;
			// Code 9 carries the server's desc when flag is not "0": paging is reset and the list
			// is emptied before the text is toasted.
			case 9:
				String str = (String) msg.obj;
				index=0;
				bills.clear();
				startline=1;
				showData();
				toastMsg(str);
				break;
			default:
				break;
			}
    		mainListView.onRefreshComplete();
		}
	};

	/**
	 * A full page means bills holds at least startline+COUNT-1 rows. With startline 1 and COUNT 10
	 * it needs 10 rows; if only 7 arrived, there is nothing more to fetch.
	 */
	private void loadMore() {
		if(bills.size()<startline+COUNT-1){
			toastMsg(getString(R.string.latest_data));
			mainListView.onRefreshComplete();
			return;
		}
		actionType=LOADMORE;
		// startline is advanced before the request; doRequestFailed moves it back so the same page
		// is asked for again next time.
		startline+=COUNT;
		
		tempList.clear();
		sendInitRequest();
	}

	int refreshCount=0;
	private void refresh() {
		// the first call (triggered by the initial spinner selection) is skipped
		if (refreshCount<2) {
			refreshCount++;
			if (refreshCount == 1) {
				return;
			}
		}
		
		if(bills.size()<startline+COUNT-1){
			actionType=REFRESH;
		}else{
			actionType=REFRESH;
		}
		// Paging restarts at row 1 with an empty list, so the handler's REFRESH branch fills it
		// from scratch.
		index=0;
		bills.clear();
		startline=1;
		sendInitRequest();
	}
	private void showView() {
		if (LOADMORE == actionType) {
			// Load-more appends only the new page to the adapter; refresh hands over the whole
			// list and reattaches the adapter.
			adapter.addList(tempList);
			adapter.notifyDataSetChanged();
		}else if (REFRESH == actionType) {
			adapter.setList(bills);
			mainListView.setAdapter(adapter);
			mainListView.setSelection(1);
		}
	}
	private void showData() {
		showView();
	}
	

    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    	// Inflates through the parent activity's context; progressDialog below also uses
    	// getParent().
    	setContentView(LayoutInflater.from(getParent()).inflate(R.layout.show_accountapp_list, null));
    	initViews();
		isactivitycreate = true;
	}
    
    private void initViews() {
    	// pk_corp is captured here so onResume can tell whether the current corp changed while
    	// this screen was away.
    	pk_corp=getApp().getCurCorpInfo().getPk_corp();
		cubasdocid=getApp().getMobileUser().getCustbasid56();
		bills=new ArrayList<Bills>();
		tempList=new ArrayList<Bills>();
		total_products_spn=(Spinner)findViewById(R.id.total_products_appspinner);
		total_months_spn=(Spinner)findViewById(R.id.total_months_appspinner);
		
		total_products_spn.setOnItemSelectedListener(this);
		total_months_spn.setOnItemSelectedListener(this);
		
		progressDialog=new ProgressDialog(this.getParent());
		progressDialog.setTitle(null);
		progressDialog.setMessage("加载中...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		
		mainListView = (XListView) findViewById(R.id.my_income_applv);
		mainListView.setOnRefreshListener(this);
		mainListView.setCanLoad(true);
		adapter=new AdapterForAccountAppList(this,true);
		mainListView.setAdapter(adapter);
		mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// List positions are shifted down by one before the adapter lookup; rows with no
				// detail open nothing.
				if(adapter.getChildDetail(position-1)==null) return;
				Intent intent=null;
				intent=new Intent(ShowAccountAppActivity.this, ShowAccountAppDetailsActivity.class);
				intent.putExtra("Bills", adapter.getChildDetail(position-1));
				startActivityForResult(intent, 0);
		    
			}});

		// The month spinner is filled here; the product spinner waits for initReceipttype in
		// onResume.
		initMothtype();
		
    }
    
    

	@Override
	protected void onResume() {
		
		// The list is reloaded on the first resume after creation, and later only when the app's
		// current corp differs from pk_corp.
		if (isactivitycreate) {
			pk_corp=getApp().getCurCorpInfo().getPk_corp();
			actionType=REFRESH;
			index=0;
			bills.clear();
			startline=1;
			initReceipttype();
			isactivitycreate = false;
		}else{
		if(!pk_corp.equals(getApp().getCurCorpInfo().getPk_corp())){
			pk_corp=getApp().getCurCorpInfo().getPk_corp();
			actionType=REFRESH;
			index=0;
			bills.clear();
			startline=1;
			initReceipttype();
		}}
		super.onResume();
	}
    
    /**
     * Fills the month filter with "all" followed by the current month and the 11 before it,
     * formatted yyyy-MM, so 13 entries in total.
     */
    private void initMothtype() {
		//月份初始化
  		tm_adaptor = new ArrayAdapter<String>(this,R.layout.myspinner);
  		tm_adaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
  		 //全部月份
  		 tm_adaptor.add("所有月份");
  		Calendar cal = Calendar.getInstance();
  		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM");
  		for(int i=0; i<12; i++){
  			String date=dateFormat.format(cal.getTime());
			tm_adaptor.add(date);
			cal.add(Calendar.MONTH, -1);
  		}

  		total_months_spn.setAdapter(tm_adaptor);
    }
    /**
     * With cached types, this only rebuilds the spinner and sends no request itself; loading then
     * relies on the selection callback calling refresh.
     */
    private void initReceipttype(){
    	if(getApp().getReceiptlist()==null || getApp().getReceiptlist().size()==0){
    		sendReceiptTypeRequest();
    	}
    	else{
    		//收益类型初始化
      		tp_adaptor = new ArrayAdapter<String>(this,R.layout.myspinner);
      		tp_adaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      		 //全部产品
      		 tp_adaptor.add("全部产品");
      		{
      			List<ReceiptTypeVO> l = getApp().getReceiptlist();
      			for(ReceiptTypeVO vo:l){
      		 tp_adaptor.add(vo.getVtypename());
      			}
      		}
      		total_products_spn.setAdapter(tp_adaptor);
    	}
    }
		/**
		 * Converts each returned bill to a ReceiptTypeVO and stores the list on the app, so later
		 * calls to initReceipttype use the cache. A null or empty result leaves only the "all"
		 * entry and the cache unchanged.
		 */
		private void setAppReceiptTypeInfo(List<Bills> billAll){
    		   		
    		//收益类型初始化
      		tp_adaptor = new ArrayAdapter<String>(this,R.layout.myspinner);
      		tp_adaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      		 //全部产品
      		 tp_adaptor.add("全部产品");
      		if(billAll != null && billAll.size() > 0)
      		{
      			ArrayList<ReceiptTypeVO> tmpList = new ArrayList<ReceiptTypeVO>();
      			for(Bills bill : billAll)
      			{
      				tmpList.add(bill.toReceiptTypeVO());
      			}
      			getApp().setReceiptlist(tmpList);
      			
      			 List<ReceiptTypeVO> l = getApp().getReceiptlist();
      			for(ReceiptTypeVO vo:l){
      		 tp_adaptor.add(vo.getVtypename());
      			}
      		}
      		total_products_spn.setAdapter(tp_adaptor);
      		
      		// The first page is requested only after the types arrive.
      		sendInitRequest();
    	
    }
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Each spinner stores its chosen label and then resets the list through refresh.
		if (parent.getId()==R.id.total_products_appspinner) {
			m_strIncometype=tp_adaptor.getItem(position).toString();
			refresh();
		}
		if (parent.getId()==R.id.total_months_appspinner) {
			m_strMonth=tm_adaptor.getItem(position).toString();
			refresh();
		}
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	
	 	private void sendInitRequest() {
	 		CallBackPARAMDetail hpd = CallBackPARAMDetail
					.createCommonActionVO56("getAccountAppDetail");
			hpd.addPar("ncversion", "5.0");
			hpd.addPar("pk_corp",pk_corp);
			hpd.addPar("cubasdocid", cubasdocid);//客户id
			hpd.addPar("startNo", String.valueOf(startline));
			hpd.addPar("maxCount", String.valueOf(COUNT));
			
			//资金类型
			String incometype=m_strIncometype;
			// Choosing the "all" entry sends typename as null, and so does a filter not chosen
			// yet.
			if (incometype!=null&&incometype.equals("全部产品")) {
				incometype=null;
			}
			hpd.addPar("typename",incometype);
			
			//月份
			String inmonth=m_strMonth;
			if (inmonth!=null&&inmonth.equals("所有月份")) {
				inmonth=null;
			}
			hpd.addPar("month", inmonth);
			
			progressDialog.show();
			// The same activity receives the callbacks for both actions and tells them apart by
			// action name.
			request(CommonServers.getActionUrlV5(this), hpd, this);
			
		}
	 	private void sendReceiptTypeRequest() {
	 		CallBackPARAMDetail hpd = CallBackPARAMDetail
					.createCommonActionVO56("getReceiptType");
			hpd.addPar("ncversion", "5.0");
			progressDialog.show();
			request(CommonServers.getActionUrlV5(this), hpd, this);
	 		
	 	}

	@Override
	public void doRequestFailed(int id) {
		progressDialog.dismiss();
		// Rolls back the advance made in loadMore so the failed page is not skipped.
		if (actionType==LOADMORE) {
			startline-=COUNT;
		}
		handler.sendEmptyMessage(4);
		
	}

	@Override
	public void doRequestSucessed(String actionName, List<Object> entityList) {
		
	}

	@Override
	public void doRequestSucessedStr(String actionName, String entityJSON) {
		progressDialog.dismiss();
		Log.d("数据", String.valueOf(entityJSON));
		if(actionName.equals("getAccountAppDetail"))
		{
			if (entityJSON!=null) {
				MobileUser_ad all=JsonUtil.getMobileUser_ad(entityJSON,Bills.items_AccountAppDetail);
				// A flag of "0" is success; any other value sends the server's desc to the handler
				// as message 9.
				if(all.getFlag().equals("0")){
					Message message = Message.obtain();
					message.what = 1;
					message.obj = all;
					handler.sendMessage(message);
				}else{
					Message message = Message.obtain();
					message.what = 9;
					message.obj = all.getDesc();
					handler.sendMessage(message);
				}
			}
		}else if(actionName.equals("getReceiptType"))
		{
			// Receipt types answer with message 2, which fills the product spinner and then loads
			// the first page.
			if (entityJSON != null)
			{
				MobileUser_ad all = JsonUtil.getMobileUser_ad(entityJSON, Bills.items_ReceiptType);
				if (all.getFlag().equals("0"))
				{
					Message message = Message.obtain();
					message.what = 2;
					message.obj = all;
					handler.sendMessage(message);
				} else
				{
					Message message = Message.obtain();
					message.what = 9;
					message.obj = all.getDesc();
					handler.sendMessage(message);
				}
			}
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}


	/**
	 * Pulling down loads the next page, and pulling up reloads from the first page.
	 */
	@Override
	public void onDownRefresh() {
		loadMore();
		
	}

	@Override
	public void onUpRefresh() {
		refresh();
		
	}
}
