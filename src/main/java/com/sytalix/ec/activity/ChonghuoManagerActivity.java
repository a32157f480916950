/*
 * Shows a paged, pull-to-refresh list of impact-goods bills from the server, filtered by a begin
 * and end date picked in a filter panel. The fields pageNo, isLastPage and list carry paging state
 * across getData calls. Pull-down, confirming the filter, returning RESULT_OK from the add screen,
 * and a successful no-change submission all request page 1, which replaces the list on success.
 * Pull-up appends the next page. A second flow fetches the associated companies, lets the user
 * pick one in a dialog, and posts a no-change request, after which the list reloads.
 */
package com.sytalix.ec.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.ChongHuoListAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPResponseHandlerObj;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.ChonghuoModel;
import com.sytalix.ec.bean.CustomAsscociationInfo;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshBase;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshListView;
import com.sytalix.ec.tool.DialogTools;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.MyDialog;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class ChonghuoManagerActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, View.OnClickListener {
	
	private PullToRefreshListView mChonghuoListView;
	private RelativeLayout mBack;
	private Button mAddChongHuo;
	protected Button noTransRegionBtn;
	private ChongHuoListAdapter chongHuoListAdapter;
	/**
	 * Single backing list shared with the adapter: a successful page-1 response clears it, and
	 * later pages append to it.
	 */
	private List<ChonghuoModel> list = new ArrayList<ChonghuoModel>();
	private LinearLayout mTitleFilterLayout;//filter
	private RelativeLayout filter_layout;
	private TextView start_time_text,end_time_text;
	private Button cancel_btn,sure_btn;
	private String begin_date = "";
	private String end_date = "";
	/**
	 * Set from each successful response. Only the value "1" stops pull-up from sending a request;
	 * the initial "0" lets the first pull-up go through.
	 */
	private String isLastPage = "0";
	private int pageNo = 1;
	
    /**
     * Passed to startActivityForResult for the add screen and matched in onActivityResult, so only
     * that screen's result triggers a reload.
     */
    private final int request_code_addComplain=1;

	
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_chonghuo);
	        mChonghuoListView = (PullToRefreshListView) findViewById(R.id.chonghuo_listview);
	        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next
	        // page.
	        mChonghuoListView.setMode(PullToRefreshBase.Mode.BOTH);
	        mChonghuoListView.setOnRefreshListener(this);
	        mBack = (RelativeLayout) findViewById(R.id.back_layout);
	        mAddChongHuo = (Button) findViewById(R.id.add_btn);
	        mTitleFilterLayout=(LinearLayout) findViewById(R.id.title_filter_layout);
	        filter_layout = (RelativeLayout) findViewById(R.id.filter_layout);
	        start_time_text = (TextView) findViewById(R.id.start_time_text);
	        end_time_text = (TextView) findViewById(R.id.end_time_text);
	        cancel_btn = (Button) findViewById(R.id.cancel_btn);
	        sure_btn = (Button) findViewById(R.id.sure_btn);
			noTransRegionBtn = findViewById(R.id.id_btn_noTransRegion);
	        mBack.setOnClickListener(this);
	        mTitleFilterLayout.setOnClickListener(this);
	        cancel_btn.setOnClickListener(this);
	        sure_btn.setOnClickListener(this);
	        start_time_text.setOnClickListener(this);
	        end_time_text.setOnClickListener(this);
	        mAddChongHuo.setOnClickListener(this);
			noTransRegionBtn.setOnClickListener(this);
	        // The first load asks for page 1 with begin_date and end_date still at their initial
	        // empty values.
	        getData(pageNo);
	        setListEmptyView(mChonghuoListView.getListView(),R.drawable.icon_empty_complain, UiUtils.getString(R.string.string_empty_impact_goods));
	        mChonghuoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if(list.size()>0){
						// The tapped position is one higher than the list index here, so row p
						// reads list.get(p - 1). Only bills with flag 1 open the detail screen;
						// taps on other rows do nothing.
						if(list.get(position - 1).getFlag() == 1){
							String billId = list.get((position - 1)).getId();
							startActivity(new Intent(ChonghuoManagerActivity.this, TransRegionDetailActivity.class).putExtra("billId", billId));							
						}
					}
				}
			});
	    }
	 
	 /**
	     * 重写activity的onActivityResult()方法，获取其它activity返回的数据
	     */
	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	        super.onActivityResult(requestCode, resultCode, data);
	        // A bill added on the other screen shows up because the list is reloaded from page 1,
	        // which replaces the rows instead of appending.
	        if(requestCode==request_code_addComplain && resultCode==RESULT_OK){
	           pageNo = 1;
	           getData(pageNo);	           
	        }
	    }
	 
	 /**
	  * The pageNo parameter shadows the field. The callback uses the page this request asked for
	  * to decide between clear and append, and to check whether the field still points at it
	  * before stepping back.
	  */
	 private void getData(final int pageNo) {
		 String url = G.address + "/app/cust/serving/listImpactGoodsBill.do";
		 HSRequestParams params = new HSRequestParams(1);		    
		 params.put("token", UserBean.token);
		 params.put("pageNum", pageNo+"");
		 params.put("beginDate", begin_date);
		 params.put("endDate", end_date);
		 APPRestClient.post(this, url, params, new APPResponseHandler() {
			 @Override
			 public void onSuccess(String response, String status, int code) {
				 if ("success".equals(status)) {// success
					 // Clearing happens only on a successful page 1, so a failed refresh keeps the
					 // rows already shown.
					 if(pageNo == 1){
						 list.clear();
					 }
					 isLastPage = JsonUtil.getJsontoString(response, "isLastPage");
					 List<ChonghuoModel> chonghuoList = JSON.parseArray(JsonUtil.getJsontoString(response, "bills"),ChonghuoModel.class);
					 mChonghuoListView.onRefreshComplete();
					 list.addAll(chonghuoList);
					 // The adapter is created on the first successful response; later responses
					 // reuse it with the updated list.
					 if(chongHuoListAdapter != null){
						 chongHuoListAdapter.setData(list);
						 chongHuoListAdapter.notifyDataSetChanged();
					 }else {
						 chongHuoListAdapter = new ChongHuoListAdapter(ChonghuoManagerActivity.this, list);
						 mChonghuoListView.setAdapter(chongHuoListAdapter);
					 }
				 } else {
					 mChonghuoListView.onRefreshComplete();
					 // A later page that was not loaded is asked for again on the next pull-up.
					 if (pageNo > 1 && ChonghuoManagerActivity.this.pageNo == pageNo) {
						 ChonghuoManagerActivity.this.pageNo = pageNo - 1;
					 }
					 // Codes 400 and 100 open the login screen; any other non-success status is
					 // shown as a toast.
					 if (code == 400 || code == 100) {
						 Intent intent = new Intent(ChonghuoManagerActivity.this,com.sytalix.ec.LoginActivity.class);
						 startActivity(intent);
					 }else {
						 ToastTools.showShort(ChonghuoManagerActivity.this, status);
					 }
				 }
			 }

			 @Override
			 public void onFailure(String statusCode, String error) {
				 // A transport failure closes the whole screen, not just the refresh.
				 ToastTools.showShort(ChonghuoManagerActivity.this, error);		
				 finish();
			 }
		 });
	 }
	 
	 @Override
	 public void onPullDownToRefresh( PullToRefreshBase refreshView) {
		 pageNo = 1;
		 getData(pageNo);			
	 }

	 @Override
	 public void onPullUpToRefresh( PullToRefreshBase refreshView) {
		 // No request is made on the last page, so nothing else would end the pull-up indicator;
		 // it is closed after 1000 ms.
		 if(isLastPage.equals("1")){
			 mChonghuoListView.postDelayed(new Runnable() {					
				 @Override
				 public void run() {
					 mChonghuoListView.onRefreshComplete();
				 }
			 }, 1000);  
			 ToastTools.showShort(this, "无更多数据");
		 }else {
			 // The page number is advanced before the request and stepped back if the response
			 // is not a success.
			 getData(++pageNo);
		 }
	 }

	 @Override
	 public void onClick(View v) {
		 switch (v.getId()) {
			 case R.id.back_layout:
				 finish();
		 	     break;
			 case R.id.title_filter_layout:
				 filter_layout.setVisibility(View.VISIBLE);
			 	 break;
			 case R.id.cancel_btn:
				 // Cancel only hides the panel. Dates already picked stay in begin_date and
				 // end_date and are still sent by the next request of any kind.
				 filter_layout.setVisibility(View.GONE);
			 	 break;
			 case R.id.sure_btn:
				 // Confirm applies the current dates by reloading from page 1.
				 filter_layout.setVisibility(View.GONE);
				 pageNo = 1;
				 getData(pageNo);
				 break;				
			 case R.id.start_time_text:
				 MyDialog.DateSelectDialog(ChonghuoManagerActivity.this, 0,"","","","","","",new MyDialog.DateComplete() {						
								 @Override
								 public void sucess(String y, String m, String d) {
									 // Picking a date only stores and displays it; the list is not
									 // reloaded until sure_btn is pressed.
									 begin_date = y+"-"+m+"-"+d;
									 start_time_text.setText(begin_date);
								 }
							 });
			 	 break;
			 case R.id.end_time_text:
				 MyDialog.DateSelectDialog(ChonghuoManagerActivity.this, 0,"","","","","","",new MyDialog.DateComplete() {						
							 @Override
							 public void sucess(String y, String m, String d) {
								 end_date = y+"-"+m+"-"+d;
								 end_time_text.setText(end_date);
							 }
					 });
			 	 break;
			 case R.id.add_btn:
				 startActivityForResult(new Intent(this, AddTransRegionComplainActivity.class), request_code_addComplain);
			 	 break;
			 case R.id.id_btn_noTransRegion:
				 showNoTransRegionDialog();
				 break;
		 }
	 }

	 //	查询所有关联关系
	private void showNoTransRegionDialog(){
		// The wait dialog is dismissed in both callbacks, so each outcome closes it.
		waitDialog.show();
		HSRequestParams params = new HSRequestParams(1);
		params.put("token",UserBean.token);
		APPRestClient.post(this, G.address + G.CUSTOMER_COMPANY_INFO, params, new APPResponseHandlerObj<CustomAsscociationInfo>(CustomAsscociationInfo.class) {
			@Override
			public void onSuccess(CustomAsscociationInfo customAsscociationInfo, String status, int code) {
				waitDialog.dismiss();
				// A 200 response with no companies, or a null list, shows a toast instead of the
				// picker.
				if(code == 200 && customAsscociationInfo != null){
					List<CustomAsscociationInfo.SalerInfosBean> saleInfos = customAsscociationInfo.getSalerInfos();
					if(saleInfos != null && saleInfos.size()>0){
						sureDialog(saleInfos);
					}else {
						ToastTools.showShort(ChonghuoManagerActivity.this,"您没有关联的公司");
					}
				}else if(code == 400 || code == 100){
					Intent intent = new Intent(ChonghuoManagerActivity.this,com.sytalix.ec.LoginActivity.class);
					startActivity(intent);
				}else {
					ToastTools.showShort(ChonghuoManagerActivity.this,status);
				}
			}

			@Override
			public void onFailure(String errCode, String msg) {
				waitDialog.dismiss();
				ToastTools.showShort(ChonghuoManagerActivity.this,msg);
			}
		});
	}
	//公司选择弹窗
	private void sureDialog(List<CustomAsscociationInfo.SalerInfosBean> saleInfos){
		// The value the user picks arrives as which and is sent as pkCorp.
		new DialogTools(this).showMutableSelectsDialog(this, "notransregion", saleInfos, new DialogTools.ISureClickListener() {
			@Override
			public void onChooseSure(String which,final Dialog dialog) {
				// The picker dialog is handed along so it stays open until the server answers; it
				// is dismissed only on code 200, letting the user retry after an error.
				submitNoTransRegion(which,dialog);
			}
		},true);
	}
	//	提交无变化重货请求
	private void submitNoTransRegion(String which,final Dialog dialog){
		waitDialog.show();
		HSRequestParams params = new HSRequestParams(1);
		params.put("token",UserBean.token);
		params.put("pkCorp",which);
		params.put("billFlag","0");
		APPRestClient.post(context, G.address + G.IMPACT_GOOD_BILL, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String obj, String status, int code) {
				waitDialog.dismiss();
					if(code == 200){
						dialog.dismiss();
						successNoTransRegion();
					}else if(code == 400 || code == 100){
						Intent intent = new Intent(ChonghuoManagerActivity.this,com.sytalix.ec.LoginActivity.class);
						startActivity(intent);
					}else {
						ToastTools.showShort(ChonghuoManagerActivity.this,status);
					}
			}

			@Override
			public void onFailure(String errCode, String msg) {
				waitDialog.dismiss();
				ToastTools.showShort(ChonghuoManagerActivity.this,msg);
			}
		});
	}

	/**
	 * Shows the confirmation dialog, then reloads page 1 so the list reflects the submission.
	 */
	private void successNoTransRegion(){
		new DialogTools(this).showNoTransSale(this,"notranssale");
		pageNo = 1;
		getData(pageNo);
	}
}
