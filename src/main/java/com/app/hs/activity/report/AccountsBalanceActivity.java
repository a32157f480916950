/*
 * Shows four account balances for the current company and customer. Each time the screen resumes
 * it sends a "getCurReceiptInfos" request and shows the progress dialog, and both the success and
 * failure callbacks dismiss it. A successful response is parsed into IncomeInfo and handed to
 * handler2 as a Message: code 0 carries the balances to format and display, and code 9 carries a
 * description to show as a toast. The buttons are declared but never bound, and onClick is empty.
 */
package com.app.hs.activity.report;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.hs.beans.IncomeInfo;
import com.app.hs.beans.MobileUser_ic;
import com.app.hs.util.FormatDotUtil;
import com.app.hs.util.JsonParseUtil;
import com.app.hs.util.httputil.inter.CommonServers;
import com.sytalix.ec.R;
import com.sytalix.ec.app.CommonActivity;
import com.sytalix.ec.copy.connect.ActivityListener;
import com.sytalix.ec.copy.connect.CallBackPARAMDetail;

import java.util.List;

public class AccountsBalanceActivity extends  CommonActivity implements  View.OnClickListener,ActivityListener{
	//我的帐户——》我的帐户信息查询窗口
	private TextView cement_balance_textview;//水泥余额
	private TextView advanced_recevied_textview;//预收金额
	private TextView pledge_money_textview;//履约保证金
	private TextView transferable_income_textview;//可转售收入
	private Button cement_balance_btn;
	private Button advanced_recevied_btn;
	private Button pledge_money_btn;
	private Button transferable_income_btn;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_accounts_accounts_balance);
		cement_balance_textview = (TextView) findViewById(R.id.cement_balance_textview);
		advanced_recevied_textview = (TextView) findViewById(R.id.advanced_recevied_textview);
		pledge_money_textview = (TextView) findViewById(R.id.pledge_money_textview);
		transferable_income_textview = (TextView) findViewById(R.id.transferable_income_textview);
      	// The dialog takes the parent activity as its context instead of this activity, so it is
      	// shown in the hosting activity's window.
      	progressDialog = new ProgressDialog(getParent());
		progressDialog.setTitle(null);
		progressDialog.setMessage("加载中...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
	}
	@SuppressLint("HandlerLeak")
    private Handler handler2 = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
    		case 9:
    			String des=(String) msg.obj;
				toastMsg(des);
    			break;
    		case 0:
    		    MobileUser_ic	incomeLilk	=(MobileUser_ic) msg.obj;
    		   
    			// Each amount goes through formatDotString with 2 as its second argument. Note the
    			// cross-mapping: cementbalmny goes to the cement view, totalrecbalmny to the
    			// advance-received view, depositbalmny to the pledge view and totalrealmny to the
    			// transferable view.
    			String	totalrealmny=FormatDotUtil.formatDotString(incomeLilk.getTotalrealmny(), 2);
    		
    			String	cementbalmny=FormatDotUtil.formatDotString(incomeLilk.getCementbalmny(), 2);
    			String	depositbalmny=FormatDotUtil.formatDotString(incomeLilk.getDepositbalmny(), 2);
    			String	totalrecbalmny=FormatDotUtil.formatDotString(incomeLilk.getTotalrecbalmny(), 2);
    			cement_balance_textview.setText(cementbalmny);
    			advanced_recevied_textview.setText(totalrecbalmny);
    			pledge_money_textview.setText(depositbalmny);
    			transferable_income_textview.setText(totalrealmny);
    			break;
    		default:
    			break;
    		}
   
    	}
    	
    };
	/**
	 * The query runs on every resume, not only the first, so the balances are reloaded whenever
	 * the user returns to this screen.
	 */
	protected void onResume() {
		sendInitRequest("getCurReceiptInfos", getApp().getCurCorpInfo().getPk_corp(), getApp().getMobileUser().getCustbasid56());
		super.onResume();
	}

	/**
	 * Builds the call from method_name and adds ncversion "5.0", pk_corp and cubasdocid. The
	 * dialog is shown before the request, and the reply arrives through doRequestSucessedStr or
	 * doRequestFailed.
	 */
	private void sendInitRequest(String method_name, String pk_corp,String cubasdocid) {

		CallBackPARAMDetail c = CallBackPARAMDetail.createCommonActionVO56(method_name);
		c.addPar("ncversion", "5.0");
		c.addPar("pk_corp", pk_corp);
		c.addPar("cubasdocid", cubasdocid);
		progressDialog.show();
		request(CommonServers.getActionUrlV5(this), c, this);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void doRequestSucessed(String action_name, List<Object> a) {
	}
	
	
	/**
	 * Only the "getCurReceiptInfos" action is handled. The dialog is dismissed first so it closes
	 * whatever the outcome.
	 */
	@Override
	public void doRequestSucessedStr(String action_name, String str) {
		progressDialog.dismiss();
		if(action_name.equals("getCurReceiptInfos")){
				IncomeInfo	incomeInfo	=JsonParseUtil.getObject(str, IncomeInfo.class);
		
		System.out.println(incomeInfo);
				// A null parse result or a result other than "OK" returns with no message, so the
				// views keep their previous values.
				if( incomeInfo==null||!incomeInfo.getUserQueryResult().equals("OK")){
					return;
				}
				MobileUser_ic	incomeLilk	= incomeInfo.getMobileUser();
				// Flag "0" sends the user object as code 0 for display. Any other flag sends its
				// description as code 9 for a toast.
				if(incomeLilk.getFlag().equals("0")){
		    		Message message=Message.obtain();
		    		message.what=0;
		    		message.obj=incomeLilk;
		    		handler2.sendMessage(message);			
                  }else{
                	  Message message=Message.obtain();
  		    		message.what=9;
  		    		message.obj=incomeLilk.getDes();
  		    		handler2.sendMessage(message);		
                  }
			 
			}
	}
		
	@Override
	public void doRequestFailed(int code) {
		progressDialog.dismiss();
		toastMsg("加载失败");
	}
	

}
