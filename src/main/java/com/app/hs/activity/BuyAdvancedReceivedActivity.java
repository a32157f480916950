/*
 * Screen for buying an advance payment from one of the customer's bound bank cards. onCreate
 * builds the views and writes corp, customer and user data into the static fields of
 * ToBanckCardInfoforABC. onResume restores the protocol checkbox and asks the server for the
 * customer's accounts. The reply is parsed in doRequestSucessedStr and posted to the handler,
 * which stores the list in the app object and shows the chosen card; showSelectBankView copies
 * that card into the same static fields. The buy button checks the amount and the agreement and
 * opens a password dialog, whose confirm button sends the transfer request; its payResult decides
 * between the success dialog and a dialog offering another card or an application.
 */
package com.app.hs.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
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
 * 购买预收款
 */
@SuppressLint("HandlerLeak")
public class BuyAdvancedReceivedActivity extends CommonActivity implements
		OnClickListener, OnCheckedChangeListener,ActivityListener,MyHttp.HttpResult {

	/**
	 * Action names passed to the request builders; GET_BANKCARD_INFO is also matched against the
	 * action type that comes back in doRequestSucessedStr.
	 */
	private final String CHECK_USER_BANK_INFO = "FixBankAccount";
	/**
	 * One key used both for the saved card index in SharedPreferences and for the index extra sent
	 * to ChooseBankActivity.
	 */
	private final String BANKINDEX = "BankIndex";
	/**
	 * Key under which onPause stores the agreement flag in bundle so that onResume can set the
	 * checkbox again.
	 */
	private final String ISAGREEPROTOCOL = "IsAgreeProtocol";
	private final String GET_BANKCARD_INFO = "getCustAccounts";
	private final String GET_ABCBANK_INFO = "transferAccount";

	private Button buy_btn;
	private CheckBox checkboxbtn;
	private CheckBox checkboxbtn_money;

	/**
	 * Last card list delivered by handler message 1 before it is stored in the app object.
	 */
	private List<BankCardInfo> infos;

	private ImageView current_bank_logo;
	private TextView current_bank_name;
	private TextView last_card_number;
	private ImageView msg_goto_right;

	private EditText buy_amounts_editText;
	/**
	 * Trimmed text of the amount field, read again at the start of every onClick.
	 */
	private String balance;
	private TextView protocol;

	// false:不选中，true:选中--购买预收款协议
	private boolean flag;

	// 快捷银行选择
	private int index;

	/**
	 * The "userInfo" preferences file, read for the saved card index in initViews and onResume.
	 */
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	// 布局中，选了银行卡部分
	private LinearLayout layout_has_bankcard;
	// 未绑定银行卡部分
	private LinearLayout layout_no_bank_card;
	// 可购买余额部分
	private LinearLayout layout_buy_balance;
	// 商户入住&&购买预收款
	private LinearLayout layout_common_money;
	private TextView bigger_text;

	// 购买预收款协议部分
	private LinearLayout layout_protocol;
	/**
	 * Corp key and customer id read from the app object in onCreate and sent with every account
	 * query.
	 */
	private String pk_corp = null;
	private String cubasdoc56 = null;
	
	//农行 主要添加QQY支付
	private LinearLayout llayout_qqy;
	private TextView tv_qqy;

	// 是否是白名单编号
	private String isWhiteNumber = "0";
	/**
	 * One builder reused for each password dialog, so showAlertDialog clears its view before
	 * setting a freshly inflated one.
	 */
	private Builder builder;
	private View view;
	/**
	 * Holders for the Base64-decoded card fields while the account list is parsed; each loop pass
	 * overwrites them before copying them into a BankCardInfo.
	 */
	private String vcardidenti;
	private String accountcode;
	private String rebankpassword;
	private String vpassword;

	private LayoutInflater layoutInflater;

	/**
	 * UPPayAssistEx.startPayByJAR中的serverMode参数
	 */
	String serverMode = "01";
	/**
	 * Created once in onCreate and kept only on this activity object; it carries the agreement
	 * flag from onPause to the next onResume.
	 */
	private Bundle bundle;
	private ProgressDialog progressDialog;
	/**
	 * Set to 11 only by sendABCMsgPaymentRequest; doRequestSucessedStr parses a reply only when
	 * this is not 11.
	 */
	private int which;
	/**
	 * Set to "0" when a transfer reply reports payResult YES.
	 */
	public String  bflag;

	public BuyAdvancedReceivedActivity() {
	}

	/**
	 * The header is shown only when the starting intent has NeedTitleHead true. initViews must run
	 * before the checkbox is read and before any request, since it creates the views and the
	 * progress dialog; the static ToBanckCardInfoforABC values set here are read later by the
	 * payment requests.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_advanced);
		layoutInflater = LayoutInflater.from(this);
		builder = new Builder(this);
		bundle = new Bundle();

		Intent i = getIntent();
		if (i.getBooleanExtra("NeedTitleHead", false)) {
			RelativeLayout flayout = (RelativeLayout) findViewById(R.id.layout_common_headtitle)
					.findViewById(R.id.layout_headtitle);
			flayout.setVisibility(View.VISIBLE);
			TextView head_title = (TextView) findViewById(R.id.layout_common_headtitle)
					.findViewById(R.id.title_name);
			Button title_back = (Button) findViewById(R.id.layout_common_headtitle)
					.findViewById(R.id.title_leftbutton);

			head_title.setText("购买预收款");
			title_back.setVisibility(View.VISIBLE);
			title_back.setText("返回");
			title_back.setOnClickListener(this);
		}

		initViews();
		pk_corp = getApp().getCurCorpInfo().getPk_corp();
		cubasdoc56 = getApp().getMobileUser().getCustbasid56();
		ToBanckCardInfoforABC.pk_corp = pk_corp;
		ToBanckCardInfoforABC.cubasdocid = getApp().getMobileUser().getCustbasid56();
		ToBanckCardInfoforABC.username = getApp().getMobileUser().getUsername();
		ToBanckCardInfoforABC.accAbs = "购买预收款";
		ToBanckCardInfoforABC.vinitem = "临时预收款";
		// initViews has just unchecked the agreement box, so flag starts false here.
		if(checkboxbtn.isChecked())
		{
			flag = true;
		}
		else
		{
			flag = false;
		}


		buy_btn.setVisibility(View.VISIBLE);


	}

	/**
	 * The flag comes from bundle, filled by onPause, so the agreement survives leaving the screen
	 * and coming back. A fresh account query is sent, and meanwhile the list cached in the app
	 * object is shown so the card row is filled before the reply.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		System.out.println("bundle====onResume=======" + bundle);
		if (bundle == null) {
			flag = false;
		} else {
			flag = bundle.getBoolean(ISAGREEPROTOCOL);
		}

		System.out.println("=======onResume======" + flag);
		checkboxbtn.setEnabled(true);
		checkboxbtn.setChecked(flag);

		sendBankCardInfoRequest();

		List<BankCardInfo> mCustBankInfos = getApp().getCustbankinfo();
		if (mCustBankInfos == null || mCustBankInfos.size() == 0) {

			showBindBankView();

		} else {

			// The saved index can be past the end of the cached list; then the last card is shown.
			// Example: index 3 with 2 cards shows the card at position 1.
			index = preferences.getInt(BANKINDEX, 0);
			if (index >= mCustBankInfos.size()) {
				showSelectBankView(mCustBankInfos.get(mCustBankInfos.size() - 1));
			} else {
				showSelectBankView(mCustBankInfos.get(index));
			}

		}

	}

	// 向服务器请求银行卡信息，判断是否以前已经绑定过银行卡
	private void sendBankCardInfoRequest() {
		//V5
		CallBackPARAMDetail c = CallBackPARAMDetail.createCommonActionVO56(GET_BANKCARD_INFO);
		c.addPar("ncversion", "5.0");
		c.addPar("pk_corp", pk_corp);
		c.addPar("cubasdoc56", cubasdoc56);
		c.addPar("cust_code", UserBean.cust_code);
		
		progressDialog.show();
		request(CommonServers.getActionUrlV5(BuyAdvancedReceivedActivity.this),
				c, this);
	}


	// 发送后台去取数据并生成订单
	private void sendHttp() {

		RequestParams params = new RequestParams();
		params.put("voutitem", "银行");
		params.put("vinitem", ToBanckCardInfoforABC.vinitem);
		params.put("Amt", ToBanckCardInfoforABC.amt);
		params.put("pk_corp", ToBanckCardInfoforABC.pk_corp);
		params.put("cubasdocid", "");
		params.put("AccAbs", ToBanckCardInfoforABC.cubasdocid);
		params.put("Mobile", ToBanckCardInfoforABC.mobile);
		params.put("Certno", ToBanckCardInfoforABC.certno);
		params.put("cintypeid", ToBanckCardInfoforABC.cintypeid);
		params.put("couttypeid", "");

		progressDialog.show();
		MyHttp.sendHttp( 0,CommonServers.getABCMsgPayment(BuyAdvancedReceivedActivity.this), params, BuyAdvancedReceivedActivity.this);
	}

	// V5发送后台去取数据并生成订单
	private void sendABCMsgPaymentRequest() {

		which = 11;
		CallBackPARAMDetail c = CallBackPARAMDetail.createCommonActionVO56(GET_ABCBANK_INFO);
		c.addPar("voutitem", "银行");
		c.addPar("vinitem", ToBanckCardInfoforABC.vinitem);
		c.addPar("Amt", ToBanckCardInfoforABC.amt);
		c.addPar("pk_corp", ToBanckCardInfoforABC.pk_corp);
		c.addPar("cubasdocid", "");
		c.addPar("AccAbs", ToBanckCardInfoforABC.cubasdocid);
		c.addPar("Mobile", ToBanckCardInfoforABC.mobile);
		c.addPar("Certno", ToBanckCardInfoforABC.certno);
		c.addPar("cintypeid", ToBanckCardInfoforABC.cintypeid);
		c.addPar("couttypeid", "");
		c.addPar("cust_code", UserBean.cust_code);
		progressDialog.show();
		request(CommonServers.getABCMsgPayment(BuyAdvancedReceivedActivity.this), c, this);
	}

	// 显示未绑定的银行卡
	private void showBindBankView() {

		layout_has_bankcard.setVisibility(View.GONE);
		layout_no_bank_card.setVisibility(View.VISIBLE);

		LinearLayout layout = (LinearLayout) findViewById(
				R.id.no_bank_card_include).findViewById(
				R.id.layout_bank_no_card);
		layout.setFocusable(true);
		layout.setClickable(true);
		layout.setEnabled(true);
		layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(BuyAdvancedReceivedActivity.this,
						ChooseBankActivity.class);
				i.putExtra(BANKINDEX, index);
				startActivityForResult(i, 0);

			}
		});

	}

	// 显示已经绑定的银行卡
	private void showSelectBankView(BankCardInfo m_custBankInfo) {

		layout_no_bank_card.setVisibility(View.GONE);
		layout_buy_balance.setVisibility(View.VISIBLE);
		layout_has_bankcard.setVisibility(View.VISIBLE);

		layout_has_bankcard.setEnabled(true);

		current_bank_logo = (ImageView) findViewById(R.id.current_bank_logo);
		current_bank_name = (TextView) findViewById(R.id.current_bank_name);
		last_card_number = (TextView) findViewById(R.id.last_card_number);
		msg_goto_right = (ImageView) findViewById(R.id.msg_goto_right);

		current_bank_name.setText(m_custBankInfo.getBanktypename());

		// Only the last four characters of the account code are shown. Example: "6222001234"
		// becomes "尾号1234".
		if (StringUtils.isEmpty(m_custBankInfo.getAccountcode())) {
			last_card_number.setText("");
		} else {
			last_card_number.setText("尾号"
					+ m_custBankInfo.getAccountcode().substring(
							m_custBankInfo.getAccountcode().length() - 4,
							m_custBankInfo.getAccountcode().length()));
		}

		ToBanckCardInfoforABC.bankno = m_custBankInfo.getAccountcode();
		ToBanckCardInfoforABC.certno  = m_custBankInfo.getVcardidenti();
		ToBanckCardInfoforABC.password  = m_custBankInfo.getVpassword();
		ToBanckCardInfoforABC.voutitem = "银行";
		ToBanckCardInfoforABC.mobile = m_custBankInfo.getVcardphone();
		ToBanckCardInfoforABC.banktypename = m_custBankInfo.getBanktypename();
		ToBanckCardInfoforABC.vcarduser = m_custBankInfo.getVcarduser();

		ToBanckCardInfoforABC.isWhiteNumber = m_custBankInfo.getIsWhiteNumber();

		layout_protocol.setVisibility(View.VISIBLE);
		if(ToBanckCardInfoforABC.isWhiteNumber)
		{
			layout_common_money.setVisibility(View.GONE);
			bigger_text.setVisibility(View.GONE);
		}
		else
		{
			layout_common_money.setVisibility(View.GONE);
			bigger_text.setVisibility(View.GONE);
		}


		// The QQY signing row appears only for cards whose bank type name ends with the
		// agricultural bank name.
		if (m_custBankInfo.getBanktypename().endsWith("农业银行"))
		{
			llayout_qqy.setVisibility(View.VISIBLE);
		}else{
			llayout_qqy.setVisibility(View.GONE);
		}
	}

	// 显示响应内容,未绑定或未选中显示未绑定
	private void showViewOfBankCardInfo() {

		List<BankCardInfo> mm_custBankInfo = getApp()
				.getM_bankcardinfo();

		// 本地没有数据去重新加载
		if (mm_custBankInfo == null) {
			sendBankCardInfoRequest();
		} else if (mm_custBankInfo.size() == 0) {
			showBindBankView();
		} else {
			List<BankCardInfo> mCustBankInfos = getApp().getCustbankinfo();
			if (mCustBankInfos == null || mCustBankInfos.size() == 0) {
				showBindBankView();
			} else {
				 // 显示第一个银行卡信息
				if(mCustBankInfos.size() == 1){
					showSelectBankView(mCustBankInfos.get(0));
				}else{
                   // index is clamped to the last position. Example: index 5 with 3 cards picks
                   // the card at position 2.
                   showSelectBankView(mCustBankInfos.get(Math.min(index, mCustBankInfos.size() - 1)));
				}


			}
		}

	}

	// 初始化组件
	private void initViews() {

		layout_common_money = (LinearLayout)findViewById(R.id.layout_common_money);
		bigger_text= (TextView)findViewById(R.id.bigger_text);
		
		llayout_qqy = (LinearLayout)findViewById(R.id.llayout_qqy);
		tv_qqy = (TextView)findViewById(R.id.tv_qqy);
		// Lets the user pick a card for QQY signing. It stops with a toast when no cards are
		// cached; otherwise it opens ChooseBankActivity with the index and the whole list.
		tv_qqy.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				List<BankCardInfo> mCustBankInfos = getApp().getCustbankinfo();
				if(mCustBankInfos==null || mCustBankInfos.size()<=0 )
				{
					Toast.makeText(BuyAdvancedReceivedActivity.this, "您还没有银行卡，请添加银行卡后再签约。", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent i = new Intent(BuyAdvancedReceivedActivity.this, ChooseBankActivity.class);
				i.putExtra(BANKINDEX, index);
				i.putExtra("BankCardList", (Serializable)mCustBankInfos);
				startActivityForResult(i, 0);
			}
		});

		preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
		editor = preferences.edit();
		index = preferences.getInt(BANKINDEX, 0);

		layout_has_bankcard = (LinearLayout) findViewById(
				R.id.transfer_common_selected_bank).findViewById(
				R.id.layout_bank_card_info);
		layout_has_bankcard.setFocusable(true);
		layout_has_bankcard.setClickable(true);
		layout_has_bankcard.setEnabled(true);
		layout_has_bankcard.setOnClickListener(this);

		layout_buy_balance = (LinearLayout) findViewById(
				R.id.transfer_common_balance).findViewById(
				R.id.layout_buy_balance);

		layout_protocol = (LinearLayout) findViewById(
				R.id.transfer_common_protocol).findViewById(
				R.id.layout_common_protocol);

		layout_no_bank_card = (LinearLayout) findViewById(
				R.id.no_bank_card_include);

		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("加载中...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);

		protocol = (TextView) findViewById(R.id.protocol);

		protocol.setText(FormatDotUtil.getProtocolString(getResources()
				.getString(R.string.protocol_buy_adv_received)));
		protocol.setOnClickListener(this);

		buy_amounts_editText = (EditText) findViewById(R.id.buy_amounts);

		buy_amounts_editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Changing s inside afterTextChanged fires this watcher again, so each pass trims one
			// character until the text fits. Examples: ".5" gets a leading "0" and becomes "0.5";
			// "12.345" has a three-digit fraction and loses its last digit, becoming "12.34".
			@Override
			public void afterTextChanged(Editable s) {

				String temp = s.toString();
				// 如果输入的是小数点，自动把它转成0.
				if (temp.contains(".")) {
					String[] s1 = temp.split("\\.");
					String subStr = temp.substring(0, 1);
					if (subStr.equals(".")) {
						s.insert(0, "0");
					}
					// 控制小数点后，保留两位精度
					if (s1.length > 1) {
						if (s1[1].length() > 2) {
							s.delete(temp.length() - 1, temp.length());
						}
					}
				}
				// 保留13位整数
				if (temp.length() > 13) {
					if (!temp.contains(".")) {
						s.delete(temp.length() - 1, temp.length());
					}
				}

			}
		});

		buy_btn = (Button) findViewById(R.id.buy_btn);
		buy_btn.setOnClickListener(this);

		checkboxbtn = (CheckBox) findViewById(R.id.checkboxbtn);
		checkboxbtn.setChecked(false);
		checkboxbtn.setOnCheckedChangeListener(this);
		
		
		checkboxbtn_money = (CheckBox) findViewById(R.id.checkboxbtn_money);
		checkboxbtn_money.setChecked(false);
		// isWhiteNumber becomes "1" when this box is checked and "0" otherwise; it is sent with
		// the transfer request and passed to ShowBankResult.
		checkboxbtn_money.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				
				if(checkboxbtn_money.isChecked())
				{
                   isWhiteNumber = "1";
				}
				else
				{
					isWhiteNumber = "0";
				}
			}
		});

	}

	/**
	 * Handles the protocol link, the buy button and the card row. The amount is read first on
	 * every click. The protocol link opens ShowProtocolActivity with request code 1, and the card
	 * row opens ChooseBankActivity with the cached list and request code 0.
	 */
	@Override
	public void onClick(View v) {

		int i = v.getId();
		if (buy_amounts_editText.getText() == null) {
			balance = null;
		} else {
			balance = buy_amounts_editText.getText().toString().trim();
		}

		if (protocol.getId() == i) {
			Intent itemp = new Intent(this, ShowProtocolActivity.class);
			itemp.putExtra("protocol_name", getResources().getString(
					R.string.protocol_buy_adv_received));
			startActivityForResult(itemp, 1);
		} else if (i == buy_btn.getId()) {

			// The buy path stops at the first failed check: the app's m_bankcardinfo must hold
			// cards, the amount must be non-empty, the agreement must be checked, and pk_corp must
			// not be "1104". Only then does the password dialog open.
			List<BankCardInfo> mm_custBankInfo = getApp()
					.getM_bankcardinfo();
			if (mm_custBankInfo == null || mm_custBankInfo.size() == 0) {
				Toast.makeText(BuyAdvancedReceivedActivity.this, "您还没有银行卡，请添加银行卡后再购买。", Toast.LENGTH_SHORT).show();
				return;
			}

			if (!balance.equals("") && balance != null) {

				// 是否勾选同意购买预收款协议
				if (!checkboxbtn.isChecked()) {
					Toast.makeText(BuyAdvancedReceivedActivity.this, "请同意购买预收款协议", Toast.LENGTH_SHORT)
					.show();
				} else {


					if (ToBanckCardInfoforABC.pk_corp.equals("1104")) {
						Toast.makeText(BuyAdvancedReceivedActivity.this, "该公司不可购买预收款", Toast.LENGTH_SHORT)
								.show();
					} else {

						// A trailing decimal point gets a zero. Example: "100." becomes "100.0"
						// before it is stored as both amt and mny.
						String temp = balance.toString();
						String substr = temp.substring(temp.length() - 1,
								temp.length());
						if (substr.equals(".") || substr == ".") {
							balance = balance + "0";
						}

						ToBanckCardInfoforABC.amt = balance;
						ToBanckCardInfoforABC.mny = balance;
						// 弹出输入密码
						showAlertDialog();
					}

				}

			} else {
				Toast.makeText(BuyAdvancedReceivedActivity.this, "金额不能为空!",Toast.LENGTH_SHORT).show();
			}

		}
		else if(i == layout_has_bankcard.getId())
		{
			List<BankCardInfo> mCustBankInfos = getApp().getCustbankinfo();
			if(mCustBankInfos==null || mCustBankInfos.size()<=0 )
			{
				return;
			}
			Intent itemp = new Intent(BuyAdvancedReceivedActivity.this, ChooseBankActivity.class);
			itemp.putExtra(BANKINDEX, index);
			itemp.putExtra("BankCardList", (Serializable)mCustBankInfos);
			startActivityForResult(itemp, 0);
		}
	}

	/**
	 * Keeps flag in step with the agreement checkbox so that onPause can save it.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if (checkboxbtn.isChecked()) {
			flag = true;
		} else {
			flag = false;
		}

	}

	@Override
	public void doRequestSucessed(String requestType, List<Object> o) {
	}

	/**
	 * The flag is written to bundle before super.onPause so that onResume can restore the
	 * checkbox.
	 */
	@Override
	protected void onPause() {

		bundle.putBoolean(ISAGREEPROTOCOL, flag);
		System.out.println("====onPause======"
				+ bundle.getBoolean(ISAGREEPROTOCOL));

		super.onPause();
	};

	// 弹出输入银行卡密码的对话框
	private void showAlertDialog() {

		builder.setView(null);
		view = layoutInflater.inflate(R.layout.write_bank_password, null);
		builder.setView(view);
		final AlertDialog alertDialog = builder.show();
		TextView raccountcode = (TextView) view.findViewById(R.id.raccountcode);
		TextView rpanmoney = (TextView) view.findViewById(R.id.rpanmoney);
		final EditText rbankpassword = (EditText) view
				.findViewById(R.id.rbankpassword);

		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) rbankpassword
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(rbankpassword, 0);

			}
		}, 998);

		Button next_step_btn1 = (Button) view.findViewById(R.id.next_step_btn1);
		Button next_step_btn2 = (Button) view.findViewById(R.id.next_step_btn2);

		rpanmoney.setText(ToBanckCardInfoforABC.mny + "元");
		raccountcode.setText(ToBanckCardInfoforABC.bankno);

		next_step_btn1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (alertDialog != null || alertDialog.isShowing()) {
					alertDialog.dismiss();
				}

				if (rbankpassword.getText() == null) {
					rebankpassword = null;
				} else {
					rebankpassword = rbankpassword.getText().toString().trim();
				}

				// The trimmed input is compared with the password decoded from the vpassword field
				// of the account reply. On a match an ABC transfer request is sent to getBankABC
				// and its reply comes to doRequestSucessedStr. On a mismatch the dialog has
				// already closed, so the user must tap buy again.
				if (rebankpassword.equals(ToBanckCardInfoforABC.password)) {

						//V5
						CallBackPARAMDetail c = CallBackPARAMDetail.createCommonActionVOABC(GET_ABCBANK_INFO);
						c.addPar("username", ToBanckCardInfoforABC.username);
						c.addPar("CertCode", "");
						c.addPar("MerchSeq", "");
						c.addPar("Amt", ToBanckCardInfoforABC.amt);
						c.addPar("Certno", ToBanckCardInfoforABC.certno);
						c.addPar("Mobile", ToBanckCardInfoforABC.mobile);
						c.addPar("AccAbs", ToBanckCardInfoforABC.accAbs);
						c.addPar("Mem1", ToBanckCardInfoforABC.mem1);
						c.addPar("Mem2", ToBanckCardInfoforABC.mem2);
						c.addPar("Mem3", ToBanckCardInfoforABC.mem3);
						c.addPar("Mem4", ToBanckCardInfoforABC.mem4);
						c.addPar("pk_corp", ToBanckCardInfoforABC.pk_corp);
						c.addPar("cubasdocid", ToBanckCardInfoforABC.cubasdocid);
						c.addPar("voutitem", ToBanckCardInfoforABC.voutitem);
						c.addPar("bankno", ToBanckCardInfoforABC.bankno);
						c.addPar("vinitem", ToBanckCardInfoforABC.vinitem);
						c.addPar("cintypeid", ToBanckCardInfoforABC.cintypeid);
						c.addPar("mny", ToBanckCardInfoforABC.mny);
						c.addPar("srctype", ToBanckCardInfoforABC.srctype);
						c.addPar("CertCode", "");
						c.addPar("ncversion", "5.0");
					    c.addPar("cust_code", UserBean.cust_code);
						c.addPar("isWhiteNumber", isWhiteNumber);
						c.addPar("cardUser", ToBanckCardInfoforABC.vcarduser);
						c.addPar("banktypename", ToBanckCardInfoforABC.banktypename);

						progressDialog.show();
						request(CommonServers.getBankABC(BuyAdvancedReceivedActivity.this), c, BuyAdvancedReceivedActivity.this);

				} else {
					Toast.makeText(BuyAdvancedReceivedActivity.this, "密码输入不正确", Toast.LENGTH_SHORT).show();
				}

			}
		});
		// Cancel button; it only closes the dialog.
		next_step_btn2.setOnClickListener(new OnClickListener() {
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
	 * MyHttp failure callback. It closes the progress dialog and shows no message.
	 */
	@Override
	public void onFailure(int arg0, String arg1) {
		progressDialog.cancel();
	}


	/**
	 * MyHttp success callback. Tag 1 is the sendApply reply, whose "error" field is shown as a
	 * toast. Any other tag, such as 0 from sendHttp, is read for payResult; YES passes orderNo as
	 * the transaction number to the UnionPay plugin with serverMode "01", and anything else shows
	 * "error".
	 */
	@Override
	public void onSuccess(int tag, String content) {

		progressDialog.cancel();

		Log.d("银联支付结果", content);
		if (tag == 1) {
			try {
				JSONObject j = new JSONObject(content);
				Toast.makeText(BuyAdvancedReceivedActivity.this, j.getString("error"), 1000).show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {

			try {
				JSONObject j = new JSONObject(content);
				if (j.getString("payResult").equals("YES")) {
					String tn = j.getString("orderNo");
					// 银联支付控件
						UPPayAssistEx.startPayByJAR(BuyAdvancedReceivedActivity.this, PayActivity.class, null, null, tn, serverMode);

				} else {
					Toast.makeText(BuyAdvancedReceivedActivity.this,
							j.getString("error"), 1000).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * One callback serves both the account query and the transfer, so each reply is parsed as both
	 * UserBankInfo and ABCBankInfo. Account parsing needs action type getCustAccounts,
	 * userQueryResult "OK" and mobileUser.flag "0"; any other flag sends the "des" text as message
	 * 0. A JSONException is printed and no list is delivered.
	 */
	@Override
	public void doRequestSucessedStr(String pactiontype, String data) {
		progressDialog.dismiss();
		if (which != 11) {
			UserBankInfo userBankInfo = JsonParseUtil.getObject(
					data, UserBankInfo.class);
			ABCBankInfo mABCBankInfo = JsonParseUtil.getObject(
					data, ABCBankInfo.class);

			if (userBankInfo != null) {
				userBankInfo.getUserQueryResult();
				if (pactiontype.equals(GET_BANKCARD_INFO)) {
					// 解析生成银行卡列表
					try {
						JSONObject jsonObject = new JSONObject(data);
						if (jsonObject.getString("userQueryResult").equals(
								"OK")) {
							JSONObject jsonObject2 = jsonObject
									.getJSONObject("mobileUser");
							if (jsonObject2.getString("flag").equals("0")) {
								JSONArray jo = jsonObject2
										.getJSONArray("BILLS");
								List<BankCardInfo> mm_custBankInfos = new ArrayList<BankCardInfo>();
								// One BankCardInfo per BILLS element. accountcode, vpassword and
								// vcardidenti are Base64-decoded as UTF-8 before they are stored,
								// and the finished list goes to the handler as message 1.
								for (int mm = 0; mm < jo.length(); mm++) {
									JSONObject js = jo.getJSONObject(mm);
									BankCardInfo m_custBankInfo = new BankCardInfo();
									m_custBankInfo
											.setAccountproperty(js
													.getString("accountproperty"));
									m_custBankInfo.setBankflag(js
											.getString("bankflag"));
									m_custBankInfo.setBanktypename(js
											.getString("banktypename"));
									m_custBankInfo.setCubasdoc56(js
											.getString("cubasdoc56"));
									m_custBankInfo.setCurtypename(js
											.getString("curtypename"));
									m_custBankInfo.setKhbankname(js
											.getString("khbankname"));
									m_custBankInfo.setVcardphone(js
											.getString("vcardphone"));
									m_custBankInfo.setVcarduser(js
											.getString("vcarduser"));
									m_custBankInfo.setIsWhiteNumber(js
											.getBoolean("isWhiteNumber"));
									try {
										// base64解码
										accountcode = js.getString("accountcode");
										accountcode = new String(
												Base64.decode(accountcode), "utf-8");
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
									m_custBankInfo.setAccountcode(accountcode);
									try {
										// base64解码
										vpassword = js.getString("vpassword");
										vpassword = new String(
												Base64.decode(vpassword), "utf-8");
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
									m_custBankInfo.setVpassword(vpassword);
									try {
										// base64解码
										vcardidenti = js.getString("vcardidenti");
										vcardidenti = new String(
												Base64.decode(vcardidenti), "utf-8");
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
									m_custBankInfo.setVcardidenti(vcardidenti);
									mm_custBankInfos.add(m_custBankInfo);
								}
								Message m = Message.obtain();
								m.what = 1;
								m.obj = mm_custBankInfos;
								handler.sendMessage(m);
							} else {
								// 银行卡不存在
								Message m = Message.obtain();
								String error = jsonObject2.getString("des");
								m.what = 0;
								m.obj = error;
								handler.sendMessage(m);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// Transfer result. YES stores merchSeq and posts message 2. NO with merchSeq equal to
			// "1022" posts message 3 with the error text, and any other NO posts message 0 with
			// it.
			if (mABCBankInfo.getPayResult() != null)
			{
				String paystatus = mABCBankInfo.getPayResult();
				if (paystatus.equals("YES"))
				{
					bflag = "0";
					ToBanckCardInfoforABC.merchSeq = mABCBankInfo.getMerchSeq();
					Message m = Message.obtain();
					m.what = 2;
					handler.sendMessage(m);
				}
				if (paystatus.equals("NO"))
				{
					if(mABCBankInfo.getMerchSeq().equals("1022"))
					{
						Message m = Message.obtain();
						m.what = 3;
						m.obj = mABCBankInfo.getError();
						handler.sendMessage(m);
					}
					else
					{
						Message m = Message.obtain();
						m.what = 0;
						m.obj =  mABCBankInfo.getError();
						handler.sendMessage(m);
					}
				}
			}
		}

	}


	/**
	 * On confirm it finishes this screen and then starts ShowBankResult with isWhiteNumber and a
	 * request for the title header.
	 */
	private void showBindResultDialog(boolean isSuccess)
	{
		new AlertDialog.Builder(BuyAdvancedReceivedActivity.this)
				.setTitle(null)
				.setMessage(
						isSuccess == true ? "支付申请提交成功" : "支付申请提交失败")
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,int which)
					{
						dialog.dismiss();
						finish();
						Intent intent = new Intent(BuyAdvancedReceivedActivity.this, ShowBankResult.class);
						intent.putExtra("isWhiteNumber", isWhiteNumber);
						intent.putExtra("NeedTitleHead", true);
						startActivityForResult(intent, 1);
					}
				}).show();
	}

	/**
	 * Request failure: closes the progress dialog and posts message 4 for the server-error toast.
	 */
	@Override
	public void doRequestFailed(int request)
	{
progressDialog.dismiss();
		handler.sendEmptyMessage(4);
	}

	
	/**
	 * Sends the cardholder name, phone, card number, id number and customer code through MyHttp
	 * with tag 1, so onSuccess shows the reply's error text as a toast.
	 */
	private void sendApply ()
	{
			RequestParams params = new RequestParams();
			params.put("Name", ToBanckCardInfoforABC.vcarduser);
			params.put("Tel", ToBanckCardInfoforABC.mobile);
			params.put("Bankcardno", ToBanckCardInfoforABC.bankno);
			params.put("Cardno", ToBanckCardInfoforABC.certno);
			params.put("cust_code", UserBean.cust_code);

				progressDialog.show();
			MyHttp.sendHttp( 1,CommonServers.getABCApply(BuyAdvancedReceivedActivity.this), params, BuyAdvancedReceivedActivity.this);
		}

	/**
	 * Created on the main thread with the activity, so the results posted from the request
	 * callbacks are handled here on the UI thread. Codes: 0 shows a toast, 1 stores the card list,
	 * 2 shows the success dialog, 3 offers another card or sendApply, and 4 shows the server-error
	 * toast.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {

			switch (msg.what) {
			
				case 0:
					String error = (String) msg.obj;
					toastMsg(error);
					break;
				case 1:
					infos = (List<BankCardInfo>) msg.obj;
					setBankCardInfos(infos);
					break;
				case 2:
					String bflag1 = bflag;
					showBindResultDialog(true);
					// Clearing the cached list makes showViewOfBankCardInfo send a new query and
					// makes the buy button refuse until the list is loaded again.
					getApp().setM_bankcardinfo(null);
					break;
				case 3:
   
					String erro = (String) msg.obj;
					// The first action reopens card selection when cards are cached; the second
					// sends the application through sendApply.
					MyDialog.ApproveDialog(BuyAdvancedReceivedActivity.this, erro, new MyDialog.ResultDoing() {

						@Override
						public void doing() {

							List<BankCardInfo> mCustBankInfos = getApp().getCustbankinfo();
							if(mCustBankInfos==null || mCustBankInfos.size()<=0 )
							{
								return;
							}
							Intent i = new Intent(BuyAdvancedReceivedActivity.this, ChooseBankActivity.class);
							i.putExtra(BANKINDEX, index);
							i.putExtra("BankCardList", (Serializable)mCustBankInfos);
							startActivityForResult(i, 0);

						}
					}, new MyDialog.ResultDoing() {
						@Override
						public void doing() {
							sendApply();
						}
					});

					break;
				case 4:
					Toast.makeText(BuyAdvancedReceivedActivity.this, "服务器异常，支付申请提交失败，请联系示例公司", Toast.LENGTH_SHORT).show();

					break;
			}
		}
	};
	
	/**
	 * A null or empty list is stored as an empty list, so showViewOfBankCardInfo shows the bind
	 * prompt instead of sending another query.
	 */
	private void setBankCardInfos(List<BankCardInfo>infos) {
		if (infos == null || infos.size() == 0) {
			getApp().setM_bankcardinfo(new ArrayList<BankCardInfo>());
		} else {
			getApp().setM_bankcardinfo(infos);
		}
		showViewOfBankCardInfo();
	}

}
