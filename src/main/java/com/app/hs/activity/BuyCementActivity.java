/*
 * Collects a payment amount, shows the user's selected bank card, checks the card password locally
 * and sends a transfer request. onResume asks the server for the card list. doRequestSucessedStr
 * parses and Base64-decodes each card and posts the list to handler, which stores it in the app
 * and redraws the card area. showSelectBankView copies the chosen card into static fields of
 * ToBanckCardInfoforABC. The buy click, the password dialog and the request builders then read
 * those fields, so a card must be shown before paying. Transfer results come back through
 * doRequestSucessedStr. A follow-up apply request is answered in onSuccess, which can start the
 * UnionPay plugin.
 */
package com.app.hs.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.hs.activity.bank.beans.ABCBankInfo;
import com.app.hs.activity.bank.beans.BankCardInfo;
import com.app.hs.activity.bank.beans.ToBanckCardInfoforABC;
import com.app.hs.activity.bank.beans.UserBankInfo;
import com.app.hs.util.FormatDotUtil;
import com.app.hs.util.JsonParseUtil;
import com.app.hs.util.httputil.inter.CommonServers;
import com.app.hs.util.httputil.inter.MyHttp;
import com.sytalix.ec.R;
import com.sytalix.ec.app.CommonActivity;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.copy.connect.ActivityListener;
import com.sytalix.ec.copy.connect.CallBackPARAMDetail;
import com.sytalix.ec.tool.MyDialog;
import com.loopj.android.http.RequestParams;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.axis.encoding.Base64;
import org.apache.axis.utils.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 农行代缴付款
 */
public class BuyCementActivity extends CommonActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, ActivityListener,
		MyHttp.HttpResult {

	/**
	 * Card list last delivered through handler message 1; the local list built in
	 * doRequestSucessedStr is passed in msg.obj.
	 */
	private List<BankCardInfo> infos;

	/**
	 * Scratch field reused for every card while parsing; after the loop it holds the decoded
	 * account code of the last card parsed.
	 */
	private String accountcode;

	/**
	 * Scratch field for the decoded ID number, overwritten for each card in the response.
	 */
	private String vcardidenti; // 证件号码

	/**
	 * Scratch field for the decoded card password, overwritten for each card in the response.
	 */
	private String vpassword; // 密码

	/**
	 * Trimmed text of the amount field, re-read on every click before the clicked view is checked.
	 */
	private String balance;

	private Button buy_btn;

	private EditText buy_amounts_editText; // 金额输入
	private ProgressDialog progressDialog;
	private CheckBox checkboxbtn, checkboxbtn_money;
	private TextView protocol;

	private SharedPreferences preferences;

	private SharedPreferences.Editor editor;

	private int which;

	/**
	 * Mirrors the agreement checkbox; onPause saves it into bundle and onResume restores it.
	 */
	private boolean flag;

	/**
	 * Plain in-memory Bundle created in onCreate; it keeps values only while this activity
	 * instance lives.
	 */
	private Bundle bundle;

	// 用来加载密码框布局
	private LayoutInflater layoutInflater;

	// 提示消息的构造器和View
	private AlertDialog.Builder builder;

	private View view;

	// 用户再次输入的银行卡密码
	private String rebankpassword;

	private final String CHECK_USER_BANK_INFO = "FixBankAccount";

	private final String BANKINDEX = "BankIndex"; // 请求当前的银行卡

	private final String ISAGREEPROTOCOL = "IsAgreeProtocol"; // 是否同意规则

	/**
	 * doRequestSucessedStr compares actionName against the literal "getCustAccounts", which must
	 * stay equal to this value.
	 */
	private final String GET_BANKCARD_INFO = "getCustAccounts";

	// 通过接口进行转账（根据用户的借记卡卡号，密码）
	private final String GET_ABCBANK_INFO = "transferAccount";

	// 是否将借记卡在财务公司加入白名单
	private String isWhiteNumber = "0";

	/**
	 * Card-area containers that showBindBankView and showSelectBankView switch between.
	 */
	private LinearLayout llayout_qqy,layout_protocol, layout_common_money, layout_has_bankcard,
			layout_no_bank_card, layout_buy_balance;

	private TextView tv_qqy,current_bank_name, last_card_number, bigger_text;

	/**
	 * Filled in onCreate from the app's current company before onResume sends the card request
	 * that uses it.
	 */
	private String pk_corp = null;

	private String cubasdoc56 = null;

	/**
	 * Set to "0" when a transfer response reports payResult "YES".
	 */
	public String bflag; // 支付申请标志位

	private ImageView current_bank_logo, msg_goto_right;

	/**
	 * Position of the selected card, read from preferences under "BankIndex" and clamped to the
	 * list size wherever it is used.
	 */
	private int index;

	/**
	 * Passed as the last argument of UPPayAssistEx.startPayByJAR.
	 */
	String serverMode = "01";

	/**
	 * Runs result handling on the main thread. what 0 shows msg.obj as a toast, 1 stores a card
	 * list, 2 reports success, 3 offers card choice or an apply request, and 4 shows a server
	 * error.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String str = (String) msg.obj;
				toastMsg(str);
				break;
			case 1:
				infos = (List<BankCardInfo>) msg.obj;
				// setBankCardInfos also redraws the card area from the stored list.
				setBankCardInfos(infos);
				break;
			case 2:
				bflag = BuyCementActivity.this.bflag;
					showBindResultDialog(true);
					// Clearing the stored list makes showViewOfBankCardInfo fetch the cards again
					// on its next call.
					getApp().setM_bankcardinfo(null);
				break;
			case 3:
				String des = (String) msg.obj;
 				// Sent for payResult "NO" with merchSeq "1022". The first callback opens the card
 				// chooser with the current list, and the second calls sendApply.
 				MyDialog.ApproveDialog(BuyCementActivity.this, des, new MyDialog.ResultDoing() {

					@Override
					public void doing() {
						List<BankCardInfo> info = getApp().getCustbankinfo();
						// With no cards the first button does nothing beyond closing the dialog.
						if (info != null && info.size() > 0) {
							Intent intent = new Intent(BuyCementActivity.this,
									ChooseBankActivity.class);
							intent.putExtra(BANKINDEX, index);
							intent.putExtra("BankCardList",
									(Serializable) info);
							BuyCementActivity.this.startActivityForResult(
									intent, 0);
						}
						
					}
				}, new MyDialog.ResultDoing() {

					@Override
					public void doing() {
						sendApply();						
					}
				});
				break;
			case 4:
				Toast.makeText(BuyCementActivity.this, "服务器异常，支付申请提交失败，请联系青松", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * The parameter shadows the field flag and only picks the message text.
	 */
	private void showBindResultDialog(boolean flag) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(null).setMessage(flag ? "支付申请提交成功" : "支付申请提交失败")
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Closes this screen, then opens ShowBankResult with the header flag so
						// that screen shows its title bar.
						BuyCementActivity.this.finish();
						Intent intent = new Intent(BuyCementActivity.this,
								ShowBankResult.class);
						intent.putExtra("NeedTitleHead", true);
						BuyCementActivity.this.startActivityForResult(intent, 1);
					}
				}).show();
	}

	/**
	 * 保存银行卡信息后显示银行卡视图
	 * 
	 * @param infos
	 */
	private void setBankCardInfos(List<BankCardInfo> infos) {

		// Null is turned into an empty list because showViewOfBankCardInfo treats null as "fetch
		// again" and an empty list as "show bind view". Without this, an empty response would
		// trigger another request.
		if (infos == null || infos.size() == 0) {
			getApp().setM_bankcardinfo(new ArrayList<BankCardInfo>());
		} else {
			getApp().setM_bankcardinfo(infos);
		}
		showViewOfBankCardInfo();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_advanced);
		layoutInflater = LayoutInflater.from(this);
		builder = new AlertDialog.Builder(this);
		bundle = new Bundle();
		Intent intent = getIntent();
		// The title bar is shown only when the caller passes NeedTitleHead true.
		if (intent.getBooleanExtra("NeedTitleHead", false)) {
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout_common_headtitle)
					.findViewById(R.id.layout_headtitle);
			layout.setVisibility(View.VISIBLE);
			TextView tv = (TextView) findViewById(R.id.layout_common_headtitle)
					.findViewById(R.id.title_name);
			Button btn = (Button) findViewById(R.id.layout_common_headtitle)
					.findViewById(R.id.title_leftbutton);
			tv.setText("购买水泥款");
			btn.setVisibility(View.VISIBLE);
			btn.setText("返回");
			btn.setOnClickListener(this);
		}
		// Must run before checkboxbtn, preferences and progressDialog are used below and in
		// onResume.
		initViews();

		// These static fields are the shared state later read by the transfer and apply requests.
		pk_corp = getApp().getCurCorpInfo().getPk_corp();
		cubasdoc56 = getApp().getMobileUser().getCustbasid56();
		ToBanckCardInfoforABC.pk_corp = pk_corp;
		ToBanckCardInfoforABC.cubasdocid = getApp().getMobileUser().getCustbasid56();
		ToBanckCardInfoforABC.username = getApp().getMobileUser().getUsername();
		ToBanckCardInfoforABC.accAbs = "购买水泥款";
		ToBanckCardInfoforABC.vinitem = "水泥款";


		// initViews checks the box, so flag starts true here; onResume then overrides it.
		if (checkboxbtn.isChecked()) {
			flag = true;
		} else {
			flag = false;
		}

		// 先额外初始化按钮显示为可以按的状态
		buy_btn.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();

		System.out.println("bundle====onResume======="+bundle);
		if (bundle == null) {
			flag = false;
		} else {
			// On the first resume the key is absent, so getBoolean returns false and the box set
			// checked in initViews is unchecked. Later resumes restore the value onPause stored.
			flag = bundle.getBoolean(ISAGREEPROTOCOL);
		}
		System.out.println("=======onResume======"+flag);
		checkboxbtn.setEnabled(true);
		checkboxbtn.setChecked(flag);
			// The request is sent on every resume. The view below is drawn from the app's current
			// list at once and redrawn when handler message 1 arrives.
			sendBankCardInfoRequest();
			List<BankCardInfo> list = getApp().getCustbankinfo();
			if (list == null || list.size() == 0) {
				showBindBankView();
			} else {
				// A saved index past the end falls back to the last card, e.g. index 3 with 2
				// cards shows list.get(1).
				index = preferences.getInt(BANKINDEX, 0);
				if (index >= list.size()) {
					showSelectBankView(list.get(list.size() - 1));
				} else {
					showSelectBankView(list.get(index));
				}
			}
	}

	/**
	 * Shows the progress dialog; doRequestSucessedStr or doRequestFailed dismisses it.
	 */
	private void sendBankCardInfoRequest() {
		CallBackPARAMDetail dvo = CallBackPARAMDetail.createCommonActionVO56(GET_BANKCARD_INFO);

		dvo.addPar("ncversion", "5.0");
		dvo.addPar("pk_corp", pk_corp);
		dvo.addPar("cubasdoc56", cubasdoc56);
		// cust_code is read from the static UserBean field.
		dvo.addPar("cust_code", UserBean.cust_code); // 获取银行卡信息cust_code
		this.progressDialog.show();
		request(CommonServers.getActionUrlV5(BuyCementActivity.this), dvo,
				BuyCementActivity.this);
	}

	/**
	 * Builds a MyHttp request from the static payment fields; the response goes to onSuccess or
	 * onFailure under request code 0.
	 */
	private void sendHttp() {
		RequestParams params = new RequestParams();
		params.put("voutitem", "银行");
		params.put("vinitem", ToBanckCardInfoforABC.vinitem);
		// Amount string stored by the buy click, e.g. "100.0".
		params.put("Amt", ToBanckCardInfoforABC.amt); // 交易金额，元
		params.put("pk_corp", ToBanckCardInfoforABC.pk_corp); // 公司名称（就是企业代码）
		params.put("cubasdocid", ""); // 个人基本档案的主键（客商基本档案ID）
		params.put("AccAbs", ToBanckCardInfoforABC.cubasdocid); // 摘要
		params.put("Mobile", ToBanckCardInfoforABC.mobile); // 手机号码
		params.put("Certno", ToBanckCardInfoforABC.certno); // 客户在农行开卡时写的身份证号
		params.put("cintypeid", ToBanckCardInfoforABC.cintypeid);
		params.put("couttypeid", "");

		progressDialog.show();
		// Request code 0 distinguishes this call from sendApply's 1, but onSuccess handles both
		// codes the same way.
		MyHttp.sendHttp(0, CommonServers.getABCMsgPayment(this), params, this);

	}

	/**
	 * Replaces the card row with the "no card" row. Tapping it opens ChooseBankActivity with only
	 * the current index, without a card list.
	 */
	private void showBindBankView() {
		layout_has_bankcard.setVisibility(View.GONE);
		layout_no_bank_card.setVisibility(View.VISIBLE);
		LinearLayout nobankcard = (LinearLayout) findViewById(R.id.no_bank_card_include)
				.findViewById(R.id.layout_bank_no_card);
		nobankcard.setFocusable(true);
		nobankcard.setClickable(true);
		nobankcard.setEnabled(true);

		nobankcard.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(BuyCementActivity.this,
						ChooseBankActivity.class);
				intent.putExtra(BANKINDEX, index);
				startActivityForResult(intent, 0);
			}
		});

	}

	/**
	 * Copies the card's fields into ToBanckCardInfoforABC. The password dialog compares input
	 * against the password stored here, and the transfer request sends the other fields.
	 */
	private void showSelectBankView(BankCardInfo bankCardInfo) {
		layout_no_bank_card.setVisibility(View.GONE);
		layout_buy_balance.setVisibility(View.VISIBLE);

		layout_has_bankcard.setVisibility(View.VISIBLE);
		layout_has_bankcard.setEnabled(true);
		current_bank_logo = (ImageView) findViewById(R.id.current_bank_logo);
		current_bank_name = (TextView) findViewById(R.id.current_bank_name);
		last_card_number = (TextView) findViewById(R.id.last_card_number);
		msg_goto_right = (ImageView) findViewById(R.id.msg_goto_right);

		current_bank_name.setText(bankCardInfo.getBanktypename());
		if (StringUtils.isEmpty(bankCardInfo.getAccountcode())) {
			last_card_number.setText("");
		} else {
			// Shows the last four characters, e.g. account code "1234567890" gives "尾号7890".
			String card_number = bankCardInfo.getAccountcode().substring(
							bankCardInfo.getAccountcode().length() - 4,
							bankCardInfo.getAccountcode().length());
			last_card_number.setText("尾号" + card_number);
		}
		ToBanckCardInfoforABC.bankno = bankCardInfo.getAccountcode();
		ToBanckCardInfoforABC.certno = bankCardInfo.getVcardidenti();
		// Decoded password taken from the card list response.
		ToBanckCardInfoforABC.password = bankCardInfo.getVpassword();
		ToBanckCardInfoforABC.voutitem = "银行";
		ToBanckCardInfoforABC.mobile = bankCardInfo.getVcardphone();
		ToBanckCardInfoforABC.banktypename = bankCardInfo.getBanktypename();
		ToBanckCardInfoforABC.vcarduser = bankCardInfo.getVcarduser();
		ToBanckCardInfoforABC.isWhiteNumber = bankCardInfo.getIsWhiteNumber();

		layout_protocol.setVisibility(View.VISIBLE);

		// 是否为白名单用户
		if (ToBanckCardInfoforABC.isWhiteNumber) {
			layout_common_money.setVisibility(View.GONE);

			bigger_text.setVisibility(View.GONE);
		} else {
			layout_common_money.setVisibility(View.GONE);
			bigger_text.setVisibility(View.GONE);
		}
		
		// The contract link row is shown only when the card's bank type name ends with this
		// suffix.
		if (bankCardInfo.getBanktypename().endsWith("农业银行")) {
			llayout_qqy.setVisibility(View.VISIBLE);
		}else {
			llayout_qqy.setVisibility(View.GONE);
		}

	}

	/**
	 * There are three cases. A null stored list sends a new request, an empty one shows the bind
	 * view, and otherwise a card from getCustbankinfo is shown. The index is clamped there, e.g.
	 * index 5 with 3 cards shows get(2).
	 */
	private void showViewOfBankCardInfo() {

		List<BankCardInfo> bankcardinfos = getApp().getM_bankcardinfo();

		if (bankcardinfos == null) {
			sendBankCardInfoRequest();
		} else if (bankcardinfos.size() == 0) {
			showBindBankView();
		} else {
			List<BankCardInfo> list_money = getApp().getCustbankinfo();
			if (list_money == null || list_money.size() == 0) {
				showBindBankView();
			} else if (list_money.size() == 1) {
				showSelectBankView(list_money.get(0));
			} else {
				showSelectBankView(list_money.get(Math.min(index, list_money.size() - 1)));
			}

		}
	}

	private void initViews() {
		layout_common_money = (LinearLayout) findViewById(R.id.layout_common_money);
		bigger_text = (TextView) findViewById(R.id.bigger_text);
		llayout_qqy = (LinearLayout) findViewById(R.id.llayout_qqy);
		tv_qqy = (TextView) findViewById(R.id.tv_qqy);
		// Opens the card chooser with the full list and current index, or shows a toast when no
		// card exists.
		tv_qqy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				List<BankCardInfo> info = getApp().getCustbankinfo();
				if (info != null && info.size() > 0) {
					Intent intent = new Intent(BuyCementActivity.this,ChooseBankActivity.class);
					intent.putExtra(BANKINDEX, index);
					intent.putExtra("BankCardList", (Serializable) info);
					BuyCementActivity.this.startActivityForResult(intent, 0);	
				}else {
					Toast.makeText(BuyCementActivity.this, "您还没有银行卡，请添加银行卡后再签约。", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Private "userInfo" preferences hold the selected card index under "BankIndex".
		preferences = this.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		editor = preferences.edit();
		index = preferences.getInt(BANKINDEX, 0);

		layout_has_bankcard = (LinearLayout) findViewById(R.id.transfer_common_selected_bank)
				.findViewById(R.id.layout_bank_card_info);
		layout_has_bankcard.setFocusable(true);
		layout_has_bankcard.setClickable(true);
		layout_has_bankcard.setEnabled(true);
		layout_has_bankcard.setOnClickListener(this);

		layout_buy_balance = (LinearLayout) findViewById(R.id.transfer_common_balance)
				.findViewById(R.id.layout_buy_balance);
		layout_protocol = (LinearLayout) findViewById(R.id.transfer_common_protocol)
				.findViewById(R.id.layout_common_protocol);
		((LinearLayout) findViewById(R.id.transfer_common_protocol))
				.setVisibility(View.GONE);
		layout_no_bank_card = (LinearLayout) findViewById(R.id.no_bank_card_include);

		progressDialog = new ProgressDialog(BuyCementActivity.this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("加载中...");
		progressDialog.setIndeterminate(true);
		// Allows the user to dismiss the loading dialog with the back key.
		progressDialog.setCancelable(true);
		protocol = (TextView) findViewById(R.id.protocol);
		protocol.setText(FormatDotUtil.getProtocolString(this.getResources().getString(R.string.protocol_buy_cement)));
		protocol.setOnClickListener(this);
		buy_amounts_editText = (EditText) findViewById(R.id.buy_amounts);
		
		// Limits input to two decimal places and 13 characters without a dot. Each insert or
		// delete edits the Editable and fires this watcher again, so checks repeat on the new
		// text.
		buy_amounts_editText.addTextChangedListener(new TextWatcher() { 
	        
	        @Override 
	        public void onTextChanged(CharSequence s, int start, int before, 
	                int count) { 
	        } 
	         
	        @Override 
	        public void beforeTextChanged(CharSequence s, int start, int count, 
	                int after) { 
	        } 
	         
	        @Override 
	        public void afterTextChanged(Editable s) { 
	            String temp = s.toString();
	            if(temp.contains(".")) {
	            	String[] doubleStr = temp.split("\\.");
	            	// A leading dot gets a zero, e.g. ".5" becomes "0.5".
	            	if(temp.substring(0, 1).equals(".")) {
	            		s.insert(0, "0");
	            	}
	            	// "12.345" splits into "12" and "345"; the fraction has three digits, so the
	            	// last character is removed, giving "12.34".
	            	if(doubleStr.length > 1 && doubleStr[1].length() > 2) {
	            		s.delete(temp.length() - 1, temp.length());
	            	}
	            }
	            // A 14th digit without a dot is removed, e.g. "12345678901234" becomes
	            // "1234567890123".
	            if(temp.length() > 13 && !temp.contains(".")) {
	            	s.delete(temp.length() - 1, temp.length());
	            }
	        } 
	    }); 
		
		

		buy_btn = (Button) findViewById(R.id.buy_btn);
		buy_btn.setOnClickListener(this);

		checkboxbtn = (CheckBox) findViewById(R.id.checkboxbtn);
		// The agreement box starts checked.
		checkboxbtn.setChecked(true);
		checkboxbtn.setOnCheckedChangeListener(this);
		checkboxbtn_money = (CheckBox) findViewById(R.id.checkboxbtn_money);
		checkboxbtn_money.setChecked(false);
		// 勾选时 isWhiteNumber 为 "1"，否则为 "0"
		checkboxbtn_money.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (checkboxbtn_money.isChecked()) {
					isWhiteNumber = "1";
				} else {
					isWhiteNumber = "0";
				}

			}
		});
	}

	/**
	 * Dispatches on the clicked view's id: protocol text, buy button or card row.
	 */
	public void onClick(View v) {
		int _id = v.getId();

		balance = buy_amounts_editText.getText() == null ? null
				: buy_amounts_editText.getText().toString().trim();
		// Opens the protocol screen with the protocol resource name as its extra.
		if (protocol.getId() == _id) {
			Intent i = new Intent(BuyCementActivity.this,
					ShowProtocolActivity.class);
			i.putExtra("protocol_name", this.getResources().getString(R.string.protocol_buy_cement));
			startActivityForResult(i, 1);
		} else if (_id == buy_btn.getId()) {
			// The buy path needs a stored card list, which is filled by the card list response.
			List<BankCardInfo> bankCardInfos = getApp().getM_bankcardinfo();
			if (bankCardInfos == null || bankCardInfos.size() == 0) {
				Toast.makeText(BuyCementActivity.this, "您还没有银行卡，请添加银行卡后再购买。",Toast.LENGTH_SHORT).show();
				return;
			}
			if (balance.equals("") || balance == null) {
				Toast.makeText(BuyCementActivity.this, "金额不能为空!",Toast.LENGTH_SHORT).show();
				return;
			} else {
				String b = balance.toString();
				// A trailing dot gets a zero, e.g. "100." becomes "100.0".
				String ss = b.substring(b.length() - 1, b.length());
				if (ss.equals(".") || ss == ".") {
					balance = balance + "0";
				}
			}
			Toast.makeText(BuyCementActivity.this, "金额为" + balance,  Toast.LENGTH_SHORT).show();
			// The same amount goes into amt for the request and into mny for the dialog text and
			// the "mny" parameter.
			ToBanckCardInfoforABC.amt = balance;
			ToBanckCardInfoforABC.mny = balance;
			showAlertDialog();
		} else if (_id == layout_has_bankcard.getId()) {

			// Opens the chooser only when the card list is non-empty.
			List<BankCardInfo> list_money = getApp().getCustbankinfo();
			if (list_money != null && list_money.size() > 0) {
				Intent intent = new Intent(BuyCementActivity.this,
						ChooseBankActivity.class);
				intent.putExtra(BANKINDEX, index);
				intent.putExtra("BankCardList", (Serializable) list_money);
				BuyCementActivity.this.startActivityForResult(intent, 0);
			}
		}
	}

	/**
	 * Keeps flag in step with the agreement box so onPause can save it.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (checkboxbtn.isChecked()) {
			flag = true;
		} else {
			flag = false;
		}
	}

	@Override
	protected void onPause() {
		// Saved into the field bundle, which onResume reads back.
		bundle.putBoolean(ISAGREEPROTOCOL, flag);
		System.out.println("====onPause======"+bundle.getBoolean(ISAGREEPROTOCOL));
		super.onPause();
	}

	// 提示用户输入银行卡密码
	private void showAlertDialog() {
		// The builder is a shared field, so its old view is cleared and a freshly inflated layout
		// is attached on each call.
		builder.setView(null);
		view = layoutInflater
				.inflate(R.layout.write_bank_password, null);
		builder.setView(view);
		final AlertDialog alertDialog = builder.show();
		TextView racountcode = (TextView) view
				.findViewById(R.id.raccountcode); // 借记卡卡号
		TextView rpanmoney = (TextView) view.findViewById(R.id.rpanmoney); // 金额
		final EditText rbankpassword = (EditText) view
				.findViewById(R.id.rbankpassword); // 银行卡密码待输入框
		// 延时显示软键盘
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer thread after 998 ms, once the dialog has been shown, to
				// request the soft keyboard for the password field.
				InputMethodManager inputManager = (InputMethodManager) rbankpassword
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(rbankpassword, 0);
			}
		}, 998);
		Button next_step_btn1 = (Button) view.findViewById(R.id.next_step_btn1); // 下一步按钮
		Button next_step_btn2 = (Button) view.findViewById(R.id.next_step_btn2);
		// Shows the amount with a yuan suffix and the full account code.
		rpanmoney.setText(ToBanckCardInfoforABC.mny + "元");
		racountcode.setText(ToBanckCardInfoforABC.bankno);
		next_step_btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (alertDialog != null || alertDialog.isShowing()) {
					alertDialog.dismiss();
				}
				rebankpassword = rbankpassword.getText() == null ? null
						: rbankpassword.getText().toString().trim();
				// The entered password must equal the decoded card password; only then is the
				// transfer request sent, otherwise a toast reports the mismatch.
				if (rebankpassword.equals(ToBanckCardInfoforABC.password)) {
					// The transferAccount response is handled by the payResult branch of
					// doRequestSucessedStr.
					CallBackPARAMDetail dvo = CallBackPARAMDetail
							.createCommonActionVOABC(GET_ABCBANK_INFO);
					dvo.addPar("username", ToBanckCardInfoforABC.username);
					dvo.addPar("CertCode", "");
					dvo.addPar("MerchSeq", "");
					dvo.addPar("Amt", ToBanckCardInfoforABC.amt);
					dvo.addPar("Certno", ToBanckCardInfoforABC.certno);
					dvo.addPar("Mobile", ToBanckCardInfoforABC.mobile);
					dvo.addPar("AccAbs", ToBanckCardInfoforABC.accAbs);
					dvo.addPar("Mem1", ToBanckCardInfoforABC.mem1);
					dvo.addPar("Mem2", ToBanckCardInfoforABC.mem2);
					dvo.addPar("Mem3", ToBanckCardInfoforABC.mem3);
					dvo.addPar("Mem4", ToBanckCardInfoforABC.mem4);
					dvo.addPar("pk_corp", ToBanckCardInfoforABC.pk_corp);
					dvo.addPar("cubasdocid", ToBanckCardInfoforABC.cubasdocid);
					dvo.addPar("voutitem", ToBanckCardInfoforABC.voutitem);
					dvo.addPar("bankno", ToBanckCardInfoforABC.bankno);
					dvo.addPar("vinitem", ToBanckCardInfoforABC.vinitem);
					dvo.addPar("cintypeid", ToBanckCardInfoforABC.cintypeid);
					dvo.addPar("mny", ToBanckCardInfoforABC.mny);
					dvo.addPar("srctype", ToBanckCardInfoforABC.srctype);
					dvo.addPar("CertCode", "");
					dvo.addPar("ncversion", "5.0");
					dvo.addPar("cust_code", UserBean.cust_code);
					// "1" when checkboxbtn_money was checked, otherwise "0".
					dvo.addPar("isWhiteNumber", isWhiteNumber);
					dvo.addPar("cardUser", ToBanckCardInfoforABC.vcarduser);
					dvo.addPar("banktypename", ToBanckCardInfoforABC.banktypename);
					BuyCementActivity.this.progressDialog.show();
					request(CommonServers.getBankABC(BuyCementActivity.this), dvo,
							BuyCementActivity.this);
				} else {
					Toast.makeText(BuyCementActivity.this, "密码输入不正确", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Cancel button; it closes the dialog without sending anything.
		next_step_btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (alertDialog != null || alertDialog.isShowing()) {
					alertDialog.dismiss();
				}
				alertDialog.dismiss();
			}
		});
	}
	
	/**
	 * 申请支付
	 */
	private void sendApply() {
		// Sends the card holder name, phone, card number, ID number and cust_code under request
		// code 1. onSuccess starts the UnionPay plugin when the reply says "YES".
		RequestParams params = new RequestParams();
		params.put("Name", ToBanckCardInfoforABC.vcarduser);
		params.put("Tel", ToBanckCardInfoforABC.mobile);
		params.put("Bankcardno", ToBanckCardInfoforABC.bankno);
		params.put("Cardno", ToBanckCardInfoforABC.certno);
		params.put("cust_code", UserBean.cust_code);
		progressDialog.show();
		MyHttp.sendHttp(1, CommonServers.getABCApply(this), params, this);
	}

	@Override
	public void doRequestSucessedStr(String actionName, String responseStr) {
		progressDialog.dismiss();
		UserBankInfo userbankInfo = JsonParseUtil.getObject(responseStr, UserBankInfo.class);
		ABCBankInfo abcBankInfo = JsonParseUtil.getObject(responseStr, ABCBankInfo.class);
		if(userbankInfo != null ) {
			userbankInfo.getUserQueryResult();
			if (actionName.equals("getCustAccounts")) {
				JSONObject jsObject = null;
				try {
					jsObject = new JSONObject(responseStr);
					// 判断当前请求的是否有效
					if (jsObject.getString("userQueryResult").equals("OK")) {
						JSONObject newJSon = jsObject
								.getJSONObject("mobileUser");
						// flag "0" means the card list is present; any other value sends the "des"
						// text to the handler as a toast.
						if (newJSon.getString("flag").equals("0")) {
							// Each entry of the BILLS array becomes one BankCardInfo.
							JSONArray jsonArray = newJSon.getJSONArray("BILLS");
							// 创建传递的infos(银行卡信息)
							List<BankCardInfo> infos = new ArrayList<BankCardInfo>();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject = jsonArray
										.getJSONObject(i);
								// 创建银行卡信息
								BankCardInfo bankCardInfo = new BankCardInfo();
								bankCardInfo.setAccountproperty(jsonObject
										.getString("accountproperty"));
								bankCardInfo.setBankflag(jsonObject
										.getString("bankflag"));
								bankCardInfo.setBanktypename(jsonObject
										.getString("banktypename"));
								bankCardInfo.setCubasdoc56(jsonObject
										.getString("cubasdoc56"));
								bankCardInfo.setCurtypename(jsonObject
										.getString("curtypename"));
								bankCardInfo.setKhbankname(jsonObject
										.getString("khbankname"));
								bankCardInfo.setVcardphone(jsonObject
										.getString("vcardphone"));
								bankCardInfo.setVcarduser(jsonObject
										.getString("vcarduser"));
								// A missing key throws JSONException, which abandons the whole
								// list; the exception is only printed and no handler message is
								// posted.
								bankCardInfo.setIsWhiteNumber(jsonObject
								.getBoolean("isWhiteNumber"));

								try {
									accountcode = jsonObject.getString("accountcode");
									// Account code, password and ID number arrive Base64-encoded
									// and are decoded as UTF-8.
									byte[] bytes1 = Base64.decode(accountcode);
									accountcode = new String(bytes1, "utf-8");
								} catch (UnsupportedEncodingException e1) {
									e1.printStackTrace();
								}
								bankCardInfo.setAccountcode(accountcode);

								try {
									vpassword = jsonObject.getString("vpassword");
									byte[] bytes1 = Base64.decode(vpassword);
									vpassword = new String(bytes1, "utf-8");
								} catch (UnsupportedEncodingException e1) {
									e1.printStackTrace();
								}
								bankCardInfo.setVpassword(vpassword);

								try {
									vcardidenti = jsonObject.getString("vcardidenti");
									byte[] bytes3 = Base64.decode(vcardidenti);
									vcardidenti = new String(bytes3, "utf-8");
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
								bankCardInfo.setVcardidenti(vcardidenti);

								infos.add(bankCardInfo);
							}
							// The list is handed to the handler, whose message 1 stores it and
							// redraws the card area.
							Message msg = Message.obtain();
							msg.what = 1;
							msg.obj = infos;
							handler.sendMessage(msg);
						} else {
							String error = newJSon.getString("des");
							Message msg = Message.obtain();
							msg.what = 0;
							msg.obj = error;
							handler.sendMessage(msg);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		if (abcBankInfo.getPayResult() != null) {
			String payResult = abcBankInfo.getPayResult();
			// "YES" stores the returned merchSeq and posts message 2, which shows the success
			// dialog.
			if (payResult.equals("YES")) {
				bflag = "0";

				ToBanckCardInfoforABC.merchSeq = abcBankInfo.getMerchSeq();

				Message msg = Message.obtain();
				msg.what = 2;
				handler.sendMessage(msg);
			}

			if (payResult.equals("NO")) {
				// merchSeq "1022" opens the dialog from message 3 with the error text; any other
				// value shows the error as a toast.
				if (abcBankInfo.getMerchSeq().equals("1022")) {
					Message msg = Message.obtain();
					msg.what = 3;
					msg.obj = abcBankInfo.getError();
					handler.sendMessage(msg);
				}else {
					Message msg = Message.obtain();
					msg.what = 0;
					msg.obj = abcBankInfo.getError();
					handler.sendMessage(msg);
				}
				
			}
		}
	}

	@Override
	public void doRequestFailed(int errorCode) {
		// Any failed request ends in the server-error toast of message 4.
		progressDialog.dismiss();
		handler.sendEmptyMessage(4);
	}

	@Override
	public void doRequestSucessed(String actionName, List<Object> responseList) {

	}

	@Override
	public void onFailure(int requestCode, String result) {
		// A failed MyHttp request only closes the loading dialog.
		progressDialog.cancel();
	}

	@Override
	public void onSuccess(int requestCode, String result) {
		// Handles both MyHttp request codes. Only payResult "YES" starts the UnionPay plugin with
		// the returned orderNo and serverMode; a missing key throws JSONException, which is
		// printed.
		progressDialog.cancel();
		try {
			JSONObject json = new JSONObject(result);
			if (json.getString("payResult").equals("YES")) {
				UPPayAssistEx.startPayByJAR(BuyCementActivity.this,
						PayActivity.class, null, null,
						json.getString("orderNo"), serverMode);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
}
