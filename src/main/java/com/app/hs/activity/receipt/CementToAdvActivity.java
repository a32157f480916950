/*
 * Lets the user move money out of the cement balance into a chosen receipt type, previewing the
 * projected income and end date before submitting. onResume loads the receipt types, from the
 * app-wide cache or the server, plus the maximum transferable amount. Server replies reach
 * doRequestSucessedStr, which picks a branch by action id and posts a message whose what code the
 * handler routes to setAppReceiptTypeInfo, setCementInfo or handletransresult. Typing an amount or
 * choosing a type reruns calcTailShow. Submit works only while the agreement checkbox is checked,
 * and passes validation and a confirmation dialog before the transferAccount request.
 */
package com.app.hs.activity.receipt;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.hs.activity.ShowProtocolActivity;
import com.app.hs.activity.receipt.beans.Bills;
import com.app.hs.beans.IncomeInfo;
import com.app.hs.beans.MobileUser_ad;
import com.app.hs.beans.MobileUser_ic;
import com.app.hs.util.FormatDotUtil;
import com.app.hs.util.JsonParseUtil;
import com.app.hs.util.JsonUtil;
import com.app.hs.util.httputil.inter.CommonServers;
import com.sytalix.ec.R;
import com.sytalix.ec.app.CommonActivity;
import com.sytalix.ec.copy.connect.ActivityListener;
import com.sytalix.ec.copy.connect.CallBackPARAMDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CementToAdvActivity extends CommonActivity implements
	ActivityListener,View.OnClickListener,AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
	private TextView cement_balance, year_rate, adv_income, adv_end_date, text_adv_income,
	text_adv_end_date,create_income_date,see_income_date,wanfen_income;
	/**转出账户  转账金额**/
	private TextView account_out,account_balance;
	/**转入用的账户**/
	private TextView account_in;
	private Button alert_submit;
	private Button alert_cancle;
	private LinearLayout layout_adv_income,layout_end_date;
	private EditText transfer_in_money;
	private CheckBox checkboxbtn;
	ArrayAdapter<String> tp_adaptor;
	private LayoutInflater layoutInflater;
	private AlertDialog alertDialog;
	private AlertDialog.Builder builder;
	private View view;
	private Spinner transfer_in_type;
	private Button submit;
	private ProgressDialog progressDialog;
	private ScrollView scollview;
	private TextView protocol;
	/**
	 * Routes results by what code: 0 shows a string, 1 a transfer reply, 2 the balance reply, 3
	 * the receipt-type reply and 4 a request failure. Code 9 is an error that may be a
	 * MobileUser_ad carrying a description, or any other object shown by toString, with a fallback
	 * text for null.
	 */
	private Handler handler = new Handler(){
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				String st = (String) msg.obj;
				toastMsg(st);
				break;
			case 1:
				MobileUser_ad resultUser_ad = (MobileUser_ad) msg.obj;
				handletransresult(resultUser_ad);
				break;
			case 2:
				MobileUser_ic userInfo2=(MobileUser_ic) msg.obj;
				setCementInfo(userInfo2);
				break;
			case 3:
				MobileUser_ad result=(MobileUser_ad) msg.obj;
				setAppReceiptTypeInfo(result);
				break;
			case 4:
				toastMsg("\u64cd\u4f5c\u5931\u8d25");
				break;
			case 9:
				if (msg.obj instanceof MobileUser_ad) {
					MobileUser_ad node = (MobileUser_ad) msg.obj;
					toastMsg(node.getDesc());
				} else {
					toastMsg(msg.obj == null ? "\u672a\u77e5\u9519\u8bef" : msg.obj.toString());
				}
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Only flag "0" counts as success. The type list is then cached on the app object, so later
	 * resumes skip the type request, and the spinner is rebuilt from it.
	 */
	private void setAppReceiptTypeInfo(MobileUser_ad result) {
		String flag = result.getFlag();
		if (flag != null && flag.equals("0")) {
			List<Bills> receiptTypeInfos = result.getBILLS();
			getApp().setCurReceiptInfolist(receiptTypeInfos);
			initReceipttypeInfos();
		} else {
			if (result.getDesc() == null) {
				toastMsg("\u672a\u77e5\u9519\u8bef");
			} else {
				toastMsg(result.getDesc());
			}
		}
	}

	/**
	 * On success with at least one bill, opens the detail screen for the first bill only. A
	 * success with no bills shows a message and reruns onResume, which reloads types and balance.
	 */
	private void handletransresult(MobileUser_ad resultUser_ad) {
		String flag = resultUser_ad.getFlag();
		if (flag != null && flag.equals("0")) {
			if (resultUser_ad.getBILLS() != null
					&& resultUser_ad.getBILLS().size() > 0) {
				Bills curbills = resultUser_ad.getBILLS().get(0);
				Intent intent = new Intent(this,	ShowAccountAppDetailsActivity.class);
				intent.putExtra("Bills", curbills);
				startActivityForResult(intent, 0);
				toastMsg("\u8f6c\u8d26\u6210\u529f");
			} else {
				toastMsg("\u8f6c\u8d26\u63d0\u4ea4\u6210\u529f,\u672a\u8fd4\u56de\u6570\u636e");
				this.onResume();
			}
		} else {
			if (resultUser_ad.getDesc() == null) {
				toastMsg("\u672a\u77e5\u9519\u8bef");
			} else {
				toastMsg(resultUser_ad.getDesc());
			}
		}
	}

	/**
	 * Both hold server strings and stay "0" until a successful balance reply, so until then the
	 * limit check in sendTransferRequest rejects any amount above zero.
	 */
	private String cementmny = "0";
	private String maxcementmny = "0";
	
	/**
	 * Name of the selected spinner entry. It is set in onItemSelected and is the key
	 * getBillsByName uses to find the matching Bills in m_types.
	 */
	String m_strIncometype = null;
	/**
	 * On failure the balance and the limit are reset to zero, so an earlier limit is no longer
	 * used for validation. On success the hint shows the limit rounded to two decimals.
	 */
	private void setCementInfo(MobileUser_ic userInfo2) {
		String flag = userInfo2.getFlag();
		if (flag != null && flag.equals("0")) {
			cementmny = userInfo2.getCemmny();
			maxcementmny = userInfo2.getMaxcementmny();
			String centen = FormatDotUtil.formatDotString(String.valueOf(userInfo2.getCemmny()), 2);
			cement_balance.setText(centen);
			String centen2 = FormatDotUtil.formatDotString(String.valueOf(userInfo2.getMaxcementmny()), 2);
			transfer_in_money.setHint("\u6700\u591a\u53ef\u8f6c\u91d1\u989d"+ centen2);
		} else {
			if (userInfo2.getDes() == null) {
				toastMsg("\u672a\u77e5\u9519\u8bef");
			} else {
				toastMsg(userInfo2.getDes().toString());
			}
			cementmny = "0";
			maxcementmny = "0";
			cement_balance.setText("0.00");
			transfer_in_money.setHint("0.00");
		}
	}
	
	/**
	 * Asks only for the maximum transferable amount; used when the type list is already cached.
	 */
	private void sendInitRequest(){
		CallBackPARAMDetail param = CallBackPARAMDetail.createCommonActionVO56("getMaxCementMny");
		param.addPar("ncversion", "5.0");
		param.addPar("pk_corp",getApp().getCurCorpInfo().getPk_corp());
		param.addPar("cubasdocid",getApp().getMobileUser().getCustbasid56());
		progressDialog.show();
		request(CommonServers.getActionUrlV5(this), param, this);
	}
	
	/**
	 * Linear search by display name that returns the first match. It returns null when nothing
	 * matches, including when typeName is null, because equals on a non-null name returns false
	 * for null.
	 */
	private  Bills getBillsByName(String typeName) {
		for (Bills bills : m_types) {
			if (bills.getVtypename().equals(typeName)) {
				return bills;
			}
		}
		return null;
	}
	
	/**
	 * Checks run in order: a type is chosen, an amount is entered, types are loaded (otherwise it
	 * returns silently), the amount parses and does not exceed maxcementmny, and the type name
	 * still resolves to a Bills. Only then is the confirmation shown. For example, 150.5 against a
	 * limit of 100 is rejected, and non-numeric text shows the failure toast from the
	 * NumberFormatException branch.
	 */
	private void sendTransferRequest(){
		//验证输入是否正常
		if (m_strIncometype == null || m_strIncometype.toString().trim().length() == 0) {
			toastMsg("\u8f6c\u5165\u7c7b\u578b\u4e0d\u80fd\u4e3a\u7a7a");
			return;
		}
		if(transfer_in_money.getText()==null||transfer_in_money.getText().toString().trim().length()==0){
			toastMsg("\u8f6c\u5165\u91d1\u989d\u4e0d\u80fd\u4e3a\u7a7a");
			return;
		}else{
			if (m_types == null || m_types.size() == 0) {
				return;
			}
			try {
				if (Float.valueOf(transfer_in_money.getText().toString()) > Float.valueOf(maxcementmny)) {
					toastMsg("\u8d85\u8fc7\u6700\u5927\u53ef\u8f6c\u91d1\u989d");
					return;
				}
			} catch (NumberFormatException e) {
				toastMsg("\u64cd\u4f5c\u5931\u8d25");
				return;
			}
		}
		Bills curBills = getBillsByName(m_strIncometype);
		if (curBills == null) {
			toastMsg("\u6ca1\u6709\u5339\u914d\u5230\u76f8\u5e94\u7684\u7c7b\u578b");
			return;
		}
		//弹窗确认
		showAlertDialog();
	}

	/**
	 * Reuses the shared builder, clearing its view and inflating a fresh layout each time so every
	 * dialog gets its own views. The confirm handler re-reads the selected type and the amount at
	 * click time and sends transferAccount with this activity as listener. It then clears the
	 * amount field, which fires the text watcher and recomputes the preview for zero.
	 */
	@SuppressWarnings("deprecation")
	private void showAlertDialog() {
		builder.setView(null);
		view = layoutInflater.inflate(R.layout.layout_popupwindow, null);
		builder.setView(view);
		alertDialog = builder.show();
		account_out = (TextView) view.findViewById(R.id.text_pop_account_out);
		account_in = (TextView) view.findViewById(R.id.text_pop_account_in);
		account_balance = (TextView) view.findViewById(R.id.text_pop_account_balance);
		
		alert_submit = (Button) view.findViewById(R.id.pop_submit);
		alert_cancle = (Button) view.findViewById(R.id.pop_cancle);
		alert_submit.setFocusable(true);
		alert_submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if ((alertDialog != null) || alertDialog.isShowing()) {
					alertDialog.dismiss();
				}
				CallBackPARAMDetail param = CallBackPARAMDetail.createCommonActionVO56("transferAccount");
				param.addPar("ncversion", "5.0");
				param.addPar("pk_corp",getApp().getCurCorpInfo().getPk_corp());
				param.addPar("cubasdocid",getApp().getMobileUser().getCustbasid56());
				param.addPar("voutitem", "\u6c34\u6ce5\u6b3e");
				Bills curBills = getBillsByName(m_strIncometype);
				String creceipttypeid = curBills.getCreceipttypeid();
				param.addPar("vinitem", curBills.getVtypeitem());// 转入账户对应的ITEM码
				param.addPar("cintypeid", creceipttypeid);// 转入账户对应的ID号
				param.addPar("srctype", "ANDROID");
				param.addPar("mny", transfer_in_money.getText().toString());
				progressDialog.show();
				request(CommonServers.getActionUrlV5(CementToAdvActivity.this), param, CementToAdvActivity.this);
				transfer_in_money.setText("");
			}
		});
		alert_cancle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if ((alertDialog != null) || alertDialog.isShowing()) {
					alertDialog.dismiss();
				}
			}
		});
		// The summary labels are filled after the dialog is shown; they are views inside it, so
		// the open dialog displays the new text.
		account_out.setText("\u6c34\u6ce5\u6b3e");
		account_in.setText(m_strIncometype);
		account_balance.setText(transfer_in_money.getText().toString()+"\u5143");
		alertDialog.show();
	}
	
	/**
	 * Runs on every return to this screen, including coming back from the detail and protocol
	 * screens, so types and balance are refreshed each time.
	 */
	@Override
	protected void onResume() {
		initReceipttype();
		super.onResume();
	}	

	/**
	 * Replaced in initReceipttypeInfos by the list held on the app object; getBillsByName searches
	 * whatever list this holds.
	 */
	private List<Bills> m_types = new ArrayList<Bills>();

	/**
	 * With no cached types, the spinner gets an empty adapter while a combined request for types
	 * and limit is sent. Otherwise the cached types fill the spinner and only the limit is
	 * requested.
	 */
	@SuppressWarnings("deprecation")
	private void initReceipttype() {
		if (getApp().getCurReceiptInfolist() == null	|| getApp().getCurReceiptInfolist().size() == 0 ) {
			tp_adaptor = new ArrayAdapter<String>(this,	R.layout.myspinner);
			tp_adaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			transfer_in_type.setAdapter(tp_adaptor);
			sendReceiptTypeRequest();
		} else {
			initReceipttypeInfos();
			sendInitRequest();
		}
	}

	/**
	 * Each Bills contributes its vtypename in list order, so the adapter item at the selected
	 * position is the name getBillsByName later matches.
	 */
	@SuppressWarnings("deprecation")
	private void initReceipttypeInfos() {
		List<Bills> curReceiptInfolist = getApp().getCurReceiptInfolist();
		m_types = curReceiptInfolist;
		tp_adaptor = new ArrayAdapter<String>(this,R.layout.myspinner);
		tp_adaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		if (curReceiptInfolist != null && curReceiptInfolist.size() > 0) {
			for (Bills bills : curReceiptInfolist) {
				tp_adaptor.add(bills.getVtypename());
			}			
		}
		transfer_in_type.setAdapter(tp_adaptor);
	}

	/**
	 * The action string names both getReceiptTypeInfo and getMaxCementMny; doRequestSucessedStr
	 * tells the replies apart by fid.
	 */
	private void sendReceiptTypeRequest() {
		CallBackPARAMDetail param = CallBackPARAMDetail.createCommonActionVO56("getReceiptTypeInfo,getMaxCementMny");
		param.addPar("ncversion", "5.0");
		param.addPar("pk_corp", getApp().getCurCorpInfo().getPk_corp());
		param.addPar("cubasdocid",	getApp().getMobileUser().getCustbasid56());
		progressDialog.show();
		request(CommonServers.getActionUrlV5(this), param, this);
	}

	/**
	 * initViews must run first, since genTopShow and the listeners use the views it looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cement_to_adv);
		initViews();
		genTopShow();
	}
	
	/**
	 * Blanks the preview fields so they stay empty if calcTailShow stops partway.
	 */
	private void clearInItemshow(){
		adv_end_date.setText(null);
		adv_income.setText(null);
		year_rate.setText(null);
		wanfen_income.setText(null);
	}
	
	/**
	 * Preview for amount insertmny: income = amount × rate / 36500 × days, so the rate is read as
	 * an annual percentage over 365 days. For 10000 at 3.65 for 30 days: 10000 × 3.65 / 36500 × 30
	 * = 30.00. When vtypeitem contains the marker substring, days is 0 and income and end date
	 * stay blank. Any exception, such as a null curBills when no type matches, is caught after the
	 * fields were cleared.
	 */
	@SuppressLint("SimpleDateFormat")
	private void calcTailShow(String insertmny){
		try {
			clearInItemshow();
			Bills curBills = getBillsByName(m_strIncometype);
			int daycount = 0;
			if (curBills.getVtypeitem().contains("\u4e34\u65f6")) {
				daycount = 0;
			} else {
				daycount = Integer.valueOf(curBills.getNtypedays());
			}
			// The rate used for income is rounded to two decimals first, while the displayed rate
			// keeps four.
			float rate = Float.valueOf(FormatDotUtil.formatDotString(curBills.getNrate(), 2));
			float income = (Float.valueOf(insertmny) * rate) / 36500f * daycount;
			if(!curBills.getVtypeitem().contains("\u4e34\u65f6")){
				adv_income.setText(FormatDotUtil.formatDotString(""+income, 2));
			}
			
			Calendar c1 = Calendar.getInstance();
			c1.add(Calendar.DATE, daycount);// 结束日期
			if(!curBills.getVtypeitem().contains("\u4e34\u65f6")){
				adv_end_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(c1.getTime()));
			}
			year_rate.setText(FormatDotUtil.formatDotString(curBills.getNrate(), 4));
			try {
				// Per-10000 daily figure: rate × 10000 / 36500. For example, a rate of 3.65 gives
				// 1.0000.
				float f = (1*Float.valueOf(curBills.getNrate()))*10000/36500f;
				wanfen_income.setText(FormatDotUtil.formatDotString(String.valueOf(f), 4));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

	/**
	 * Shows tomorrow and the day after. The same calendar is advanced twice, so the second date is
	 * always one day after the first.
	 */
	private void genTopShow() {
		try {
			Calendar c2 = Calendar.getInstance();
			c2.add(Calendar.DATE, 1);
			long datetime = c2.getTimeInMillis();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String time = sdf.format(Long.valueOf(datetime));
			create_income_date.setText(time);
			
			c2.add(Calendar.DATE, 1);
			long datetime2 = c2.getTimeInMillis();
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
			String time2 = sdf2.format(Long.valueOf(datetime2));
			see_income_date.setText(time2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the shared inflater and dialog builder and wires all listeners. Submit starts
	 * disabled until the checkbox is checked.
	 */
	private void initViews() {
		layoutInflater=LayoutInflater.from(this);
		builder=new AlertDialog.Builder(this);
		
		checkboxbtn = (CheckBox) findViewById(R.id.checkboxbtn);
		checkboxbtn.setOnCheckedChangeListener(this);
		
		protocol = (TextView) findViewById(R.id.protocol);
		protocol.setText(FormatDotUtil.getProtocolString(getResources().getString(R.string.protocol_cmt_to_adv)));
		protocol.setOnClickListener(this);
		
		cement_balance = (TextView) findViewById(R.id.cement_balance);
		year_rate = (TextView) findViewById(R.id.year_rate);
		adv_end_date = (TextView) findViewById(R.id.adv_end_date);
		text_adv_income=(TextView) findViewById(R.id.text_adv_income);
		text_adv_end_date=(TextView) findViewById(R.id.text_adv_end_date);
		adv_income = (TextView) findViewById(R.id.adv_income);
		wanfen_income=(TextView) findViewById(R.id.wanfen_income);
		create_income_date=(TextView) findViewById(R.id.create_income_date);
		see_income_date=(TextView) findViewById(R.id.see_income_date);
		scollview=(ScrollView)findViewById(R.id.scollview);
		layout_adv_income=(LinearLayout)findViewById(R.id.layout_adv_income);
		layout_end_date=(LinearLayout)findViewById(R.id.layout_end_date);
		transfer_in_money = (EditText) findViewById(R.id.transfer_in_money);
		//不获得默认焦点
		transfer_in_money.clearFocus();
		transfer_in_money.setCursorVisible(true);
		transfer_in_money.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {			//滚动到底部，使输入框下方内容可见
						scollview.fullScroll(ScrollView.FOCUS_DOWN);
					}
				}, 500);
			}
		});
		transfer_in_money.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Empty or blank input is treated as "0", so calcTailShow gets a default instead
				// of an empty string.
				String inputStr = s==null||s.toString().trim().length()==0?"0":s.toString();
				calcTailShow(inputStr);
			}
		});
		transfer_in_type = (Spinner) findViewById(R.id.transfer_in_type);
		transfer_in_type.setOnItemSelectedListener(this);
		submit = (Button) findViewById(R.id.into_cement_money_btn);
		submit.setEnabled(false);
		submit.setOnClickListener(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("\u52a0\u8f7d\u4e2d...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void doRequestSucessed(String fid, List<Object> l) {
	}

	/**
	 * Every failure, whatever its code, closes the progress dialog and shows the same message
	 * through handler code 4.
	 */
	@Override
	public void doRequestFailed(int code) {
		progressDialog.dismiss();
		handler.sendEmptyMessage(4);
	}

	/**
	 * Dispatches on fid. Success flag "0" posts code 3, 2 or 1, and anything else posts code 9.
	 * For the balance reply the error message carries only the description, so the handler's
	 * non-MobileUser_ad branch displays it. A null parse result is toasted here directly instead
	 * of going through the handler.
	 */
	@Override
	public void doRequestSucessedStr(String fid, String s) {
		progressDialog.dismiss();
		System.out.println("result====" + s);
		if(fid.equals("getReceiptTypeInfo")){
			MobileUser_ad userInfo = JsonUtil.getMobileUser_ad(s,Bills.items_ReceiptTypeInfo);
			if (userInfo == null) {
				toastMsg("\u65e0\u4efb\u4f55\u4fe1\u606f!");
			} else {
				if (userInfo.getFlag().equals("0")) {
				Message msg=Message.obtain();
				msg.what=3;
				msg.obj=userInfo;
				handler.sendMessage(msg);
				} else {
					Message msg=Message.obtain();
					msg.what = 9;
					msg.obj = userInfo;
					handler.sendMessage(msg);
				}
			}
		}else if(fid.equals("getMaxCementMny")){
			IncomeInfo userInfo = JsonParseUtil.getObject(s,IncomeInfo.class);
			if (userInfo == null) {
				toastMsg("\u65e0\u4efb\u4f55\u4fe1\u606f!");
			} else {
				MobileUser_ic userInfo2 = userInfo.getMobileUser();
				if (userInfo2.getFlag().equals("0")) {
					//内容无错误，发消息给handler去更新
					Message msg=Message.obtain();msg.what=2;msg.obj=userInfo2;handler.sendMessage(msg);
				} else {
					//请求错误，发送错误描述
					Message msg=Message.obtain();msg.what=9;msg.obj=userInfo2.getDes();handler.sendMessage(msg);
				}
			}
		}else if(fid.equals("transferAccount")){
			MobileUser_ad userInfo = JsonUtil.getMobileUser_ad(s,Bills.items_AccountAppDetail);
			if (userInfo == null) {
				toastMsg("\u65e0\u4efb\u4f55\u4fe1\u606f!");
			} else {
				if (userInfo.getFlag().equals("0")) {
					Message msg=Message.obtain();
					msg.what=1;
					msg.obj=userInfo;
					handler.sendMessage(msg);
				} else {
					Message msg=Message.obtain();
					msg.what = 9;
					msg.obj = userInfo;
					handler.sendMessage(msg);
				}
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Both checks run independently. The protocol link opens the agreement screen with request
	 * code 1, and submit starts validation.
	 */
	@Override
	public void onClick(View v) {
		int id=v.getId();
		if(protocol.getId()==id){//跳转到协议页面
			Intent intent=new Intent(this,ShowProtocolActivity.class);
			intent.putExtra("protocol_name", getResources().getString(R.string.protocol_cmt_to_adv));
			startActivityForResult(intent, 1);
		}
		if(id==submit.getId()){
			sendTransferRequest();
		}
	}

	/**
	 * Reacts only to the transfer_in_type spinner. A type name containing the marker substring
	 * hides the income and end-date rows, which calcTailShow also leaves blank. The preview is
	 * then recalculated for the current amount, or for 0 if the field is empty.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
		int spinnerid = parent.getId();
		if(spinnerid==R.id.transfer_in_type){
			m_strIncometype = tp_adaptor.getItem(position).toString();
			if (m_strIncometype.contains("\u4e34\u65f6")) {
				layout_adv_income.setVisibility(View.GONE);
				layout_end_date.setVisibility(View.GONE);
			} else {
				layout_adv_income.setVisibility(View.VISIBLE);
				layout_end_date.setVisibility(View.VISIBLE);
			}
		String inputStr = transfer_in_money.getText() == null
				|| transfer_in_money.getText().toString().trim().length() <= 0 ? "0"
				: transfer_in_money.getText().toString();
		calcTailShow(inputStr);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	/**
	 * Checking enables submit and the type and amount inputs. Unchecking disables only submit and
	 * leaves the inputs enabled.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	       if (checkboxbtn.isChecked()) {  
	            submit.setEnabled(true);  
	            transfer_in_type.setEnabled(true);
	            transfer_in_money.setEnabled(true);
	        } else {  
	        	submit.setEnabled(false);  
	        }
	}
}
