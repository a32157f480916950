/*
 * Shows summary balance and income figures plus a list of bills for the current corp, and reloads
 * them on every resume. onResume sends one request naming two actions. doRequestSucessedStr parses
 * each reply by its sign and posts a message to handler2, which writes the summary figures (code
 * 0), rebuilds the bill rows (code 1) or shows a no-data toast (code 9). Buttons open the buy,
 * transfer and back-account screens; app-wide flags can hide or block buy and transfer. initViews
 * must run before onResume, because the request and the handler use the views and the progress
 * dialog it creates.
 */
package com.app.hs.activity.receipt;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.hs.activity.MyTransferAccountActivity;
import com.app.hs.activity.receipt.beans.Bills;
import com.app.hs.activity.receipt.view.BodyForAdvanceFixDetail;
import com.app.hs.beans.IncomeInfo;
import com.app.hs.beans.MobileUser_ad;
import com.app.hs.beans.MobileUser_ic;
import com.app.hs.util.FormatDotUtil;
import com.app.hs.util.JsonParseUtil;
import com.app.hs.util.JsonUtil;
import com.app.hs.util.httputil.inter.CommonServers;
import com.sytalix.ec.R;
import com.sytalix.ec.app.CommonActivity;
import com.sytalix.ec.app.MyApplication;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.copy.connect.ActivityListener;
import com.sytalix.ec.copy.connect.CallBackPARAMDetail;
import com.sytalix.ec.tool.MyTools;
import com.user_defined.view.MyScrollView;

import java.util.List;

public class ShowMyAdvancedActivity extends CommonActivity implements
		OnClickListener, ActivityListener {
	private TextView cement_balance, pledge_balance, advanced_balance,
			yesterday_income, expectant_income, real_income,
			expectant_income_sum, expectant_income_money,income_type,yes_income,year_rate;
	private Button buyButton, transferButton;
	private Button back_button;
	private LayoutInflater inflater;
	private LinearLayout scroll_layout;
	private MyScrollView scollview;
	/**
	 * Corp key recorded at resume time; it stays null until the first onResume, which is why that
	 * check tests isactivitycreate first.
	 */
	private String pk_corp;
	/**
	 * 数据加载框
	 */
	private ProgressDialog progressDialog;
	/**
	 * Created during activity construction on the main thread, so the network callbacks hand
	 * results here as Messages and every view update runs on the UI thread. Code 4 from
	 * doRequestFailed falls to default and changes nothing.
	 */
	private Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 固定账户
				final MobileUser_ad mob1 = (MobileUser_ad) msg.obj;

				List<Bills> bills = mob1.getBILLS();
				// An empty bill list shows the text_nodata label in place of the rows. A non-empty
				// list hides the label and removes the old rows before adding new ones, so
				// repeated replies do not stack duplicates.
				if(bills.size() == 0){
					TextView TextView = (TextView) findViewById(R.id.text_nodata);
					TextView.setVisibility(View.VISIBLE);
					scroll_layout.setVisibility(View.GONE);
				}else{
					findViewById(R.id.text_nodata).setVisibility(View.GONE);
					scroll_layout.setVisibility(View.VISIBLE);
					scroll_layout.removeAllViews();
					for (int i = 0; i < bills.size(); i++) {
						final BodyForAdvanceFixDetail ad_bodyview = new BodyForAdvanceFixDetail(
								ShowMyAdvancedActivity.this);
						final Bills bill = bills.get(i);
						ad_bodyview.setBackgroundResource(R.drawable.listview_item_bg_selector);
						ad_bodyview.setvbillno(bill.getVbillno());
						// The rate is formatted with 4 as the digit argument, while the daily and
						// balance amounts use 2.
						ad_bodyview.setnrate(FormatDotUtil.formatDotString(bill.getNrate(), 4));
						ad_bodyview.setndayrecmny(FormatDotUtil.formatDotString(bill.getNdayrecmny(),2));
						ad_bodyview.setnbalancemny(FormatDotUtil.formatDotString(bill.getNbalancemny(),2));
						// Each row keeps its own final bill, so a tap opens
						// IncomeTypeDetailsActivity with that bill as the "Bills" extra.
						ad_bodyview.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(ShowMyAdvancedActivity.this,IncomeTypeDetailsActivity.class);
								intent.putExtra("Bills", bill);
								startActivityForResult(intent, 0);
							}
						});
						scroll_layout.addView(ad_bodyview);
					}
				}

				break;
			case 9:
				// The server description is read here, but the toast always shows a fixed no-data
				// text.
				String des = (String) msg.obj;
				Toast.makeText(ShowMyAdvancedActivity.this,"没有查询到相关数据",Toast.LENGTH_SHORT).show();
				break;
			case 0:
			    // Code 0 carries the summary object; each amount goes through the same 2-digit
			    // formatting before it is set on its view.
			    MobileUser_ic mobileuser = (MobileUser_ic)msg.obj;
				
				String yes_income = FormatDotUtil.formatDotString(mobileuser.getYesrecmny(), 2);
				String expectant_income = FormatDotUtil.formatDotString(mobileuser.getForrecmny(), 2);
				String real_income = FormatDotUtil.formatDotString(mobileuser.getRealrecmny(), 2);
				String expectant_income_sum =  FormatDotUtil.formatDotString(mobileuser.getTotalforecmny(), 2);
				String cement_balance =FormatDotUtil.formatDotString(mobileuser.getCementbalmny(), 2);
				String pledge_balance = FormatDotUtil.formatDotString(mobileuser.getDepositbalmny(), 2);
				String advanced_balance = FormatDotUtil.formatDotString(mobileuser.getTotalrecbalmny(), 2);
				String expectant_income_balance = FormatDotUtil.formatDotString(mobileuser.getTotalrealmny(), 2);
					
				ShowMyAdvancedActivity.this.yesterday_income.setText(yes_income);
				ShowMyAdvancedActivity.this.expectant_income.setText(expectant_income);
				ShowMyAdvancedActivity.this.real_income.setText(real_income);
				ShowMyAdvancedActivity.this.expectant_income_sum.setText(expectant_income_sum);
				ShowMyAdvancedActivity.this.cement_balance.setText(cement_balance);
				ShowMyAdvancedActivity.this.pledge_balance.setText(pledge_balance);
				ShowMyAdvancedActivity.this.advanced_balance.setText(advanced_balance);
				ShowMyAdvancedActivity.this.expectant_income_money.setText(expectant_income_balance);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * True only until the first onResume, so that pass records pk_corp without comparing against
	 * its null value.
	 */
	boolean isactivitycreate = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_my_advanced);
		initViews();
	}

	@Override
	protected void onResume() {
		// The || short-circuits on the first resume, so pk_corp.equals is never reached while
		// pk_corp is still null. Later resumes replace pk_corp only when the app's current corp
		// has changed.
		if (isactivitycreate||!pk_corp.equals(getApp().getCurCorpInfo().getPk_corp())) {
			this.pk_corp = getApp().getCurCorpInfo().getPk_corp();
			isactivitycreate=false;
		}
		// Old rows are cleared before the reload so bills from an earlier corp do not stay on
		// screen.
		scroll_layout.removeAllViews();
		// One request names both actions, and doRequestSucessedStr handles a sign equal to either
		// name. The corp key is read fresh from the app rather than from the field.
		sendInitRequest("getCurReceiptInfos,getAllAccountInfo",getApp().getCurCorpInfo().getPk_corp(), getApp().getMobileUser().getCustbasid56());
		super.onResume();

	}

	private void sendInitRequest(String action, String pk_corp,String cubasdocid) {
		CallBackPARAMDetail pa = CallBackPARAMDetail.createCommonActionVO56(action);
		pa.addPar("ncversion", "5.0");
		pa.addPar("pk_corp", pk_corp);
		pa.addPar("cubasdocid", cubasdocid);
		// The dialog shown here is dismissed in both doRequestFailed and doRequestSucessedStr.
		progressDialog.show();
		request(CommonServers.getActionUrlV5(this), pa, this);
		}
	/**
	 * 初始化界面组件
	 */
	private void initViews() {
		inflater = LayoutInflater.from(this);
		scroll_layout = (LinearLayout) findViewById(R.id.third_layout);
		scollview = (MyScrollView) findViewById(R.id.scollview);
		buyButton = (Button) findViewById(R.id.buy_button);
		back_button = (Button) findViewById(R.id.back_accounts_button);
		transferButton = (Button) findViewById(R.id.transfer_accounts_button);

		yesterday_income = (TextView) findViewById(R.id.yesterday_income);
		expectant_income = (TextView) findViewById(R.id.expectant_income);
		real_income = (TextView) findViewById(R.id.real_income);
		expectant_income_sum = (TextView) findViewById(R.id.expectant_income_sum);
		cement_balance = (TextView) findViewById(R.id.cement_balance);
		pledge_balance = (TextView) findViewById(R.id.pledge_balance);
		advanced_balance = (TextView) findViewById(R.id.advances_balance);
		expectant_income_money = (TextView) findViewById(R.id.expectant_income_money);
		
		income_type=(TextView) findViewById(R.id.income_type);
		yes_income=(TextView) findViewById(R.id.yes_income);
		year_rate=(TextView) findViewById(R.id.year_rate);
		
		buyButton.setOnClickListener(this);
		transferButton.setOnClickListener(this);
		back_button.setOnClickListener(this);

		// The dialog is built on getParent(), the activity hosting this one, rather than on this
		// activity itself.
		progressDialog = new ProgressDialog(getParent());
		progressDialog.setTitle(null);
		progressDialog.setMessage("加载中...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		// When the buy authority flag is "N", the buy and transfer buttons are hidden; the back
		// button stays visible.
		if(MyApplication.authorityBuyYsk.equals("N")){
			buyButton.setVisibility(View.GONE);
			transferButton.setVisibility(View.GONE);	
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.buy_button) {
			// A dis_flag of "true" blocks buying with a toast. Putting the literal first keeps the
			// comparison from throwing on a null flag.
			if("true".equals(UserBean.dis_flag)){
				MyTools.toMSG(ShowMyAdvancedActivity.this, "不能购买");
				return;
			}
			Intent intent = new Intent(this, MyTransferAccountActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.transfer_accounts_button) {
			if("true".equals(UserBean.dis_flag)){
				MyTools.toMSG(ShowMyAdvancedActivity.this, "不能转账");
				return;
			}
			Intent in = new Intent(this, TransferAccountActivity.class);
			startActivity(in);
		} else if (v.getId() == R.id.back_accounts_button) {
			// The back-account screen has no flag check.
			Intent bintent = new Intent(this, BackAccountActivity.class);
			startActivity(bintent);
		}

	}

	@Override
	public void doRequestFailed(int arg0) {
		progressDialog.dismiss();
		// handler2 has no case for code 4, so a failure only closes the dialog.
		handler2.sendEmptyMessage(4);
		
	}


	@Override
	public void doRequestSucessedStr(String sign, String value) {
		progressDialog.dismiss();
		System.out.println("result====="+value);
		if (sign.equals("getCurReceiptInfos")) {
			// For getCurReceiptInfos, a null parse result shows an error toast. Only a query
			// result of "OK" goes further; any other result posts nothing.
			IncomeInfo mUser = JsonParseUtil.getObject(value, IncomeInfo.class);
	         if(mUser == null){
                 toastMsg("未知错误");
                 return;
         }else{
               if (mUser != null) {
            	   if(mUser.getUserQueryResult().equals("OK")){
            		   MobileUser_ic mobileuser = mUser.getMobileUser();
            		   // Flag "0" sends the summary as code 0; any other flag sends code 9 with
            		   // the description.
            		   if(mobileuser.getFlag().equals("0")){
               				Message msg = Message.obtain();
               				msg.what = 0;
               				msg.obj = mobileuser;
               				
               				handler2.sendMessage(msg);
               		   }else{
               				Message msg = Message.obtain();
               				msg.what = 9;
               				msg.obj = mobileuser.getDes();
               				
               				handler2.sendMessage(msg);
               		   }
            	   }
			        
			  }
            	
         }
			   
		}

		// For getAllAccountInfo, a null body is skipped and a null parse result shows the error
		// toast. Flag "0" posts the bills as code 1, and any other flag posts code 9.
		if (sign.equals("getAllAccountInfo")) {
			if (value != null) {
	         MobileUser_ad mob1 = JsonUtil.getMobileUser_ad(value,Bills.items_FixAccountInfo);
			
			if(mob1 == null){
	                 toastMsg("未知错误");
	                 return;
	         }else{
				if (mob1.getFlag().equals("0")) {
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = mob1;
					handler2.sendMessage(msg);
				}else{
					Message msg = Message.obtain();
					msg.what = 9;
					msg.obj = mob1.getDesc();
					
					handler2.sendMessage(msg);
				}
	         }
			}

		}
	}



	@Override
	public void doRequestSucessed(String arg0, List<Object> arg1) {
		
	}

}
