/*
 * Lets a customer ask for a refund of freight subsidy amounts. It loads the customer's subsidy
 * entries, lets the user pick some of them and an outgoing account, and submits a transfer that
 * carries payee bank details. Each onResume sends getArsubacctData. doRequestSucessedStr parses
 * every reply and posts a numbered Message to handler, which updates the views. Tapping the amount
 * field opens a list dialog; its OK button turns the static balance and the server's discount into
 * the amount, the refundable sum and the id string stringid. The submit button checks the form and
 * shows a confirmation dialog, and only that dialog's own submit button sends transferAccount.
 */
package com.app.hs.activity.receipt;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.hs.activity.ShowProtocolActivity;
import com.app.hs.activity.receipt.beans.Bills;
import com.app.hs.adapter.MyBackAdapter;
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
import com.sytalix.ec.tool.CommonUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackMoneyActivity extends CommonActivity implements ActivityListener, View.OnClickListener,
		AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener

{
	/**
	 * Filled only by the list dialog's OK or cancel handlers, with floor(balance * discount) /
	 * 100. onResume clears it.
	 */
	EditText can_back_money; // 可退运费
	private AlertDialog alertDialog;
	ArrayAdapter<String> tp_accountadaptor;
	ArrayAdapter<String> tp_adaptor;
	private ImageView line_divider;
	/**
	 * Shown when the selected outgoing account name lacks the 临时 marker and hidden when it has it,
	 * together with line_divider.
	 */
	private LinearLayout layout_buttom_data; // 购货款与转账内容作为一个整体
	private TextView account_out;// 转账账户
	private TextView account_in; // 转入账户
	private TextView account_balance;// 转账金额
	private Button alert_submit;
	private Button alert_cancle;
	private TextView text_pop_account_payee;// 企业名称
	private TextView text_pop_account_paybank;// 银行名称
	private TextView text_pop_account_payaccount;// 银行帐号
	private Button submit;
	private TextView outAccount_end_rate; // 到期年利率
	private TextView outAccount_surplus_days;
	private TextView outAccount_adv_income; // 输入框下方预计收益
	private TextView out_account_balance; // 账户余额
	private TextView adv_out_income; // 提前支取的收益利息
	private EditText transfer_out_bankaccount; // 收款人账户
	private EditText transfer_out_bank; // 收款人开户行
	private EditText transfer_out_people; // 开户名
	private EditText transfer_in_money; // 转入金额

	private EditText transfer_in_type; // 转入类型
	private Spinner transfer_out_account; // 转出账户
	private TextView see_income_date; // 查看时间
	private TextView create_income_date; // 即可生成时间
	private TextView tranfer_nowtransflag; // 运费补贴条件
	private TextView tranfer_begininflag; // 运费补贴条件
	private LinearLayout tranf_seeinpanel;
	private TextView tranf_line2;
	private ScrollView scollview;
	private ProgressDialog progressDialog;
	private AlertDialog.Builder builder;
	private View view;// 对话框的视图
	private LayoutInflater layoutInflater;// 获得布局填充器
	private CheckBox checkboxbtn;
	private CheckBox checkother;
	private TextView protocol;// 协议
	private TextView adv_end_date;
	private TextView adv_income;
	private TextView year_rate;// 年利率
	/**
	 * Set to 1 by sendAccountRequest and reset to 0 only by handler message 55; no other code here
	 * reads it.
	 */
	int NET_FLAG = 0;// 网络请求标识

	/**
	 * "0" means the payee fields must be filled and are checked before submit. "1" means a third
	 * party receives the money, so those fields are cleared and locked. The value is sent as the
	 * isEntrust parameter.
	 */
	private String isEntrust = "0"; // 委托标识

	// 获取单据id
	private StringBuffer stringid = new StringBuffer();
	/**
	 * A percentage string from the account reply, parsed with Float.valueOf when a refund is
	 * computed. Until a reply with des "success" arrives it stays "0", so any refund computed
	 * before then is 0.
	 */
	String discount = "0";
	MyBackAdapter adapter;
	
	/**
	 * Static, so one running total is shared by every instance of this activity in the process.
	 * The dialog's OK and cancel handlers both reset it to 0 after use.
	 */
	public static float balance;//总金额
	String back_sum;//可退运费
	TextView max_back_sum;//最大可退运费

	/**
	 * Each row is a map with keys flag, data, sum, sy, id and id_one, built from the BILLS array
	 * of the account reply. A flag of "1" marks a row as selected; the dialog handlers reset every
	 * flag to "0".
	 */
	List<Map<String, String>> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initViews, because initViews looks up every view by id in
		// it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_outmoney);
		initViews();
		// Runs after initViews, since it writes into date and panel views that initViews looks up.
		genTopShow();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// The entry list is requested again on every resume, including the call from
		// handletransresult after a transfer that returned no data. Any earlier selection is
		// dropped by clearing the list and both amount fields.
		sendAccountRequest(); // 发账户请求

		list.clear();
		can_back_money.setText("");
		transfer_in_money.setText("");
	}

	/**
	 * Builds a getArsubacctData request with the version, the current corporation, the customer
	 * file id and the customer base id. It shows the progress dialog before sending;
	 * doRequestSucessedStr or doRequestFailed dismisses it.
	 */
	private void sendAccountRequest() {
		NET_FLAG = 1;
		CallBackPARAMDetail cb = CallBackPARAMDetail
				.createCommonActionVO56("getArsubacctData");
		cb.addPar("ncversion", "5.0");// - 版本号
		cb.addPar("pk_corp", getApp().getCurCorpInfo().getPk_corp()); // - 集团
		cb.addPar("pk_cumandoc", getApp().getCurCorpInfo().getPk_cumandoc());// -
																				// 客户档案

		cb.addPar("pk_cubasdoc", getApp().getMobileUser().getCustbasid56());

		progressDialog.show();
		request(CommonServers.getWAServlet(this), cb, this);
		
	}

	/**
	 * Creates the row list and its adapter first, because the amount field's click listener hands
	 * that adapter to showDialog. It then binds all views and listeners and starts the outgoing
	 * account spinner with an empty adapter.
	 */
	private void initViews()
	{
		
		list = new ArrayList<Map<String, String>>();
		adapter = new MyBackAdapter(this, list);
		can_back_money = (EditText) findViewById(R.id.can_back_money);
		max_back_sum = (TextView) findViewById(R.id.max_back_sum);
		layout_buttom_data = (LinearLayout) findViewById(R.id.layout_buttom_data);

		layoutInflater = LayoutInflater.from(this);
		builder = new AlertDialog.Builder(this);// 创建对讯框

		checkboxbtn = (CheckBox) findViewById(R.id.checkboxbtn);
		checkboxbtn.setOnCheckedChangeListener(this);

		checkother = (CheckBox) findViewById(R.id.checkboxbtn_third);
		checkother
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Unchecking restores the customer's name as payee and makes the bank
						// fields editable again. Checking clears all three payee fields and blocks
						// focus on the bank fields, so sendTransferRequest skips their checks.
						if (checkother.isChecked() == false) {
							isEntrust = "0";
							transfer_out_people.setText(UserBean.custname);
							transfer_out_bankaccount.setFocusable(true);
							transfer_out_bank.setFocusable(true);
							transfer_out_bankaccount
									.setFocusableInTouchMode(true);
							transfer_out_bank.setFocusableInTouchMode(true);
						} else {
							isEntrust = "1";
							transfer_out_people.setText("");
							transfer_out_bankaccount.setText("");
							transfer_out_bank.setText("");
							transfer_out_bankaccount.setFocusable(false);
							transfer_out_bank.setFocusable(false);
							transfer_out_bankaccount
									.setFocusableInTouchMode(false);
							transfer_out_bank.setFocusableInTouchMode(false);
						}
					}
				});

		protocol = (TextView) findViewById(R.id.protocol);
		protocol.setText(FormatDotUtil.getProtocolString(getResources().getString(
				R.string.protocol_backmoney)));
		protocol.setOnClickListener(this);

		line_divider = (ImageView) findViewById(R.id.line_divider);

		out_account_balance = (TextView) findViewById(R.id.out_account_balance);

		year_rate = (TextView) findViewById(R.id.year_rate); // 到期年利率

		adv_end_date = (TextView) findViewById(R.id.adv_end_date);
		adv_income = (TextView) findViewById(R.id.adv_income);
		create_income_date = (TextView) findViewById(R.id.create_income_date);
		see_income_date = (TextView) findViewById(R.id.see_income_date);
		scollview = (ScrollView) findViewById(R.id.scollview);
		outAccount_end_rate = (TextView) findViewById(R.id.outAccount_end_rate); // 到期年利率
		outAccount_surplus_days = (TextView) findViewById(R.id.outAccount_surplus_days); // 到期剩余天数
		outAccount_adv_income = (TextView) findViewById(R.id.outAccount_adv_income); // 输入框下方预计收益
		adv_out_income = (TextView) findViewById(R.id.adv_out_income);

		tranfer_nowtransflag = (TextView) findViewById(R.id.tranfer_nowtransflag);
		tranf_line2 = (TextView) findViewById(R.id.line2);
		tranf_seeinpanel = (LinearLayout) findViewById(R.id.tranf_seeinpanel);
		tranfer_begininflag = (TextView) findViewById(R.id.tranfer_begininflag);

		transfer_in_money = (EditText) findViewById(R.id.transfer_in_money); // 转入金额
		transfer_out_bankaccount = (EditText) findViewById(R.id.transfer_out_bankaccount); // 收款人账户
		transfer_out_bank = (EditText) findViewById(R.id.transfer_out_bank); // 收款人开户行
		transfer_out_people = (EditText) findViewById(R.id.transfer_out_people);
		// Defaults the payee to the logged-in customer's name; it is cleared only when the
		// third-party box is checked.
		transfer_out_people.setText(UserBean.custname);
		transfer_in_money.setCursorVisible(true);
		// The amount is chosen through the entry list dialog, not typed. The field becomes
		// focusable only when a temporary account is selected in onItemSelected.
		transfer_in_money.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(BackMoneyActivity.this, adapter);
			}
		});
		transfer_in_money.addTextChangedListener(new TextWatcher() {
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
			}
		});

		transfer_in_type = (EditText) findViewById(R.id.transfer_in_type); // 转入类型
		// The transfer type is fixed to the label set below and cannot be edited.
		transfer_in_type.setEnabled(false);
		transfer_in_type.setFocusable(false);
		transfer_in_type.setText("水泥款");
		transfer_out_account = (Spinner) findViewById(R.id.transfer_out_account); // 转出账户
		transfer_out_account.setOnItemSelectedListener(this);

		tp_accountadaptor = new ArrayAdapter<String>(this, R.layout.myspinner);
		tp_accountadaptor
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		transfer_out_account.setAdapter(tp_accountadaptor);

		submit = (Button) findViewById(R.id.into_cement_money_btn);
		submit.setEnabled(true);
		submit.setOnClickListener(this);

		progressDialog = new ProgressDialog(BackMoneyActivity.this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("加载中...");
		progressDialog.setIndeterminate(true);
		// One cancelable progress dialog is shared by every request in this screen.
		progressDialog.setCancelable(true);

	}

	/**
	 * Writes tomorrow's date, for example 2 March when today is 1 March, in yyyy-MM-dd form into
	 * both date fields. It sets the two status labels and hides the extra date panel and its
	 * divider line.
	 */
	private void genTopShow()
	{

		try
		{
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DATE, 1);

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String strTime = sdf.format(cal.getTimeInMillis());
			see_income_date.setText(strTime);
			create_income_date.setText(strTime);
			tranfer_nowtransflag.setText("退款");
			tranfer_begininflag.setText("不再产生收益");

			tranf_seeinpanel.setVisibility(View.GONE);
			tranf_line2.setVisibility(View.GONE);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// 运费补贴收据类型
	private void setAppReceiptTypeInfo(MobileUser_ad mobileUser_ad)
	{
		// Only a flag of "0" counts as success. In that case, a non-empty BILLS list is kept in
		// m_types and its type names are loaded into a new tp_adaptor; an empty list changes
		// nothing. Any other flag shows desc, or a generic error when desc is null.
		if (mobileUser_ad.getFlag() != null
				&& mobileUser_ad.getFlag().equals("0"))
		{
			List<Bills> bills = mobileUser_ad.getBILLS();

			if (bills != null && bills.size() > 0)
			{
				m_types = bills;
				tp_adaptor = new ArrayAdapter<String>(this,
						R.layout.myspinner);
				tp_adaptor
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				for (Bills bill : bills)
				{
					tp_adaptor.add(bill.getVtypename());

				}

			}
		}
		else
		{
			if (mobileUser_ad.getDesc() == null)
			{
				toastMsg("未知错误");
			}
			else
			{
				toastMsg(mobileUser_ad.getDesc());
			}
		}
	}

	// 运费补贴账户和水泥款账户
	private void setReceiptAccountInfo(MobileUser_ad mobilUser_ad)
	{
		// On success, fills m_account and rebuilds the outgoing account spinner with the bill
		// numbers, which getAccountBillsByName later matches against. An empty list still installs
		// a fresh empty adapter, so stale accounts disappear.
		if (mobilUser_ad.getFlag() != null
				&& mobilUser_ad.getFlag().equals("0"))
		{
			List<Bills> bills = mobilUser_ad.getBILLS();

			if (bills != null && bills.size() > 0)
			{
				m_account = bills;
				tp_accountadaptor = new ArrayAdapter<String>(this,
						R.layout.myspinner);
				tp_accountadaptor
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				for (Bills bill : bills)
				{
					tp_accountadaptor.add(bill.getVbillno());
				}

				transfer_out_account.setAdapter(tp_accountadaptor);
			}
			else
			{
				tp_accountadaptor = new ArrayAdapter<String>(this,
						R.layout.myspinner);
				tp_accountadaptor
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				transfer_out_account.setAdapter(tp_accountadaptor);
			}
		}
		else
		{
			if (mobilUser_ad.getDesc() == null)
			{
				toastMsg("未知错误");
			}
			else
			{
				toastMsg(mobilUser_ad.getDesc());
			}
		}
	}

	// 账户转账返回的信息处理
	private void handletransresult(MobileUser_ad mobilUser_ad)
	{
		// A success flag with at least one bill opens the detail screen with the first bill, flag
		// 11 and the entered amount. Success without bills only shows a toast and reloads through
		// onResume.
		if (mobilUser_ad.getFlag() != null
				&& mobilUser_ad.getFlag().equals("0"))
		{
			List<Bills> bills = mobilUser_ad.getBILLS();
			if (bills != null && bills.size() > 0)
			{
				Bills billNew = bills.get(0);

				Intent intent = new Intent(this,
						ShowAccountAppDetailsActivity.class);
				intent.putExtra("Bills", billNew);
				intent.putExtra("flag", 11);
				intent.putExtra("apply_money", transfer_in_money.getText()
						.toString().trim());
				this.startActivityForResult(intent, 0);
				toastMsg("转账成功");
			}
			else
			{
				toastMsg("转账提交成功,未返回数据");
				onResume();
			}
		}
		else
		{
			if (mobilUser_ad.getDesc() == null)
			{
				toastMsg("未知错误");
			}
			else
			{
				toastMsg(mobilUser_ad.getDesc());
			}
		}
	}

	// 查询可转入水泥款金额
	private void setCementInfo(MobileUser_ic mobilUser_ic)
	{
		// On failure, shows the reply's des text (or a generic error) and resets the displayed
		// account balance to 0.00.
		if (mobilUser_ic.getFlag() != null
				&& mobilUser_ic.getFlag().equals("0"))
		{
			String maxMny = String.valueOf(mobilUser_ic.getMaxcementmny());
			FormatDotUtil.formatDotString(maxMny, 2);
		}
		else
		{
			if (mobilUser_ic.getDes() == null)
			{
				toastMsg("未知错误");

			}
			else
			{
				toastMsg(mobilUser_ic.getDes().toString());
			}
			out_account_balance.setText("0.00");
		}
	}

	// 按账户编号查找账户信息
	private Bills getAccountBillsByName(String name)
	{
		// Linear search by exact bill number over m_account. It returns the first match, or null
		// when nothing matches, including when m_account is empty.
		for (Bills bill : m_account)
		{
			if (bill.getVbillno().equals(name))
			{
				return bill;
			}
		}
		return null;
	}

	/**
	 * Checks run in order, and each failure shows a toast and stops: amount present; then, if
	 * isEntrust ends with "0", payee account, bank and name; then agreement checked. Passing all
	 * of them only opens the confirmation dialog; nothing is sent yet.
	 */
	private void sendTransferRequest()
	{
		if (transfer_in_money.getText() == null
				|| transfer_in_money.getText().toString().trim().length() == 0)
		{
			toastMsg("转入金额不能为空");
			return;
		}

		if (isEntrust.endsWith("0"))
		{
			if (transfer_out_bankaccount.getText() == null
					|| transfer_out_bankaccount.getText().toString().trim()
							.length() == 0)
			{
				toastMsg("收款账户不能为空");
				return;
			}

			if (transfer_out_bank.getText() == null
					|| transfer_out_bank.getText().toString().trim().length() == 0)
			{
				toastMsg("收款银行不能为空");
				return;
			}

			if (transfer_out_people.getText() == null
					|| transfer_out_people.getText().toString().trim().length() == 0)
			{
				toastMsg("收款人不能为空");
				return;
			}
		}

		if(checkboxbtn.isChecked() == false){
			
			toastMsg("请同意退运费补贴协议");
			return;
		}
		
		// 添加弹出框

		showAlertDialog();

		
		
	}

	/**
	 * 退运费补贴弹出窗
	 */

	private void showAlertDialog() {
		// Clearing the builder's view and inflating a new one each time gives every confirmation
		// its own fresh views, because the same builder is reused.
		builder.setView(null);
		view = layoutInflater
				.inflate(R.layout.layout_backmoneywindow, null);// 绑定布局文件
		builder.setView(view);
		alertDialog = builder.show();
		LinearLayout ly_1 = (LinearLayout) view
				.findViewById(R.id.ly_pop_account_payee);
		LinearLayout ly_2 = (LinearLayout) view
				.findViewById(R.id.ly_pop_account_paybank);

		TextView bills_Name = (TextView) view.findViewById(R.id.text_pop_account_out_label);
		bills_Name.setText("退运费补贴");
		
		account_out = (TextView) view.findViewById(R.id.text_pop_account_out);// 转帐账户
		account_in = (TextView) view.findViewById(R.id.text_pop_account_in);// 转入账户
		account_balance = (TextView) view
				.findViewById(R.id.text_pop_account_balance);// 转帐金额
		TextView text_pop_account_balance_back = (TextView) view
				.findViewById(R.id.text_pop_account_balance_back);// 可退运费
		// Shows the refundable amount computed by the list dialog, with the yuan suffix added.
		text_pop_account_balance_back.setText(can_back_money.getText().toString() + "元");
		
		text_pop_account_payee = (TextView) view
				.findViewById(R.id.text_pop_account_payee);// 公司名称

		text_pop_account_paybank = (TextView) view
				.findViewById(R.id.text_pop_account_paybank);// 银行名称
		text_pop_account_payaccount = (TextView) view
				.findViewById(R.id.text_pop_account_payaccount);// 银行帐号

		alert_submit = (Button) view.findViewById(R.id.pop_submit);
		alert_cancle = (Button) view.findViewById(R.id.pop_cancle);
		alert_submit.setFocusable(true);
		alert_submit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				if (alertDialog != null || alertDialog.isShowing())
				{
					alertDialog.dismiss();
				}

				// The result of this lookup is not used when the parameters are built below.
				Bills bill = getAccountBillsByName(m_stroutaccount);
				CallBackPARAMDetail cb = CallBackPARAMDetail
						.createCommonActionVO56("transferAccount");

				cb.addPar("ncversion", "5.0");// - 版本号
				cb.addPar("pk_corp", getApp().getCurCorpInfo().getPk_corp()); // - 集团

				cb.addPar("cubasdocid",
						((MyApplication) getApplication()).getMobileUser()
								.getCustbasid56());

				// The outgoing and incoming item labels are fixed strings; the amount and payee
				// fields are sent exactly as typed, without trimming.
				cb.addPar("voutitem", "临时预收款");

				cb.addPar("vinitem", "退运费补贴");

				cb.addPar("srctype", "ANDROID");

				cb.addPar("mny", transfer_in_money.getText().toString());

				cb.addPar("payee", transfer_out_people.getText()
						.toString());

				cb.addPar("payaccount", transfer_out_bankaccount.getText()
						.toString());

				cb.addPar("paybank", transfer_out_bank.getText()
						.toString());

				cb.addPar("isEntrust", isEntrust);

				// stringid holds the selected entries in the form id|id_one, with a comma after
				// each pair, as built by the list dialog's OK handler.
				cb.addPar("BackYFBTS", stringid.toString()); // 退运费的单号



				progressDialog.show();
				// The transfer goes to the V5 action URL, while the account list request uses the
				// WA servlet URL.
				request(CommonServers.getActionUrlV5(BackMoneyActivity.this),
						cb, BackMoneyActivity.this);
			}
		});

		alert_cancle.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (alertDialog != null || alertDialog.isShowing())
				{
					alertDialog.dismiss();
				}
			}
		});

		account_out.setText(m_stroutaccount);

		account_in.setText("退预收款");

		account_balance.setText(transfer_in_money.getText().toString() + "元");

		// When a bank name is present, the payee details are copied into the dialog. When it is
		// empty, as happens in third-party mode after the fields are cleared, the payee and bank
		// rows are hidden and the account line shows the third-party label instead.
		if (!"".equals(transfer_out_bank.getText().toString().trim()))
		{
			text_pop_account_payee.setText(transfer_out_people.getText()
					.toString().trim());
			text_pop_account_paybank.setText(transfer_out_bank.getText()
					.toString().trim());
			text_pop_account_payaccount.setText(transfer_out_bankaccount
					.getText().toString().trim());

		}
		else
		{
			ly_1.setVisibility(View.GONE);
			ly_2.setVisibility(View.GONE);
			text_pop_account_payaccount.setText("委托第三方收款");
		}

		alertDialog.show();
	}

	/**
	 * 提前支取收益、提前支取本金 仅适用固定预收款
	 * 
	 */
	private void calcTailShow()
	{
		// Clears the four fixed-deposit labels first, so a non-fixed or unknown account leaves
		// them empty. It fills them only when the selected account's type item equals 固定预收款.
		try
		{

			clearOutItemshow();

			Bills bill = getAccountBillsByName(m_stroutaccount);

			if (bill == null || !bill.getVtypeitem().equals("固定预收款"))
			{
				return;
			}

			// 到期日期
			String strEndRate = bill.getDexpiredate();
			outAccount_end_rate.setText(strEndRate);

			// 到期剩余天数
			try
			{
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date dateEnd = sdf.parse(bill.getDexpiredate());
				Date dateNow = new Date(System.currentTimeMillis());
				long msCha = dateEnd.getTime() - dateNow.getTime();
				// Whole days are truncated and 2 is added. An expiry 9.5 days ahead gives 9 + 2 =
				// 11; an expiry already past gives a negative quotient plus 2.
				msCha = msCha / (24 * 60 * 60 * 1000);
				msCha += 2;
				outAccount_surplus_days.setText(msCha + "");

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			// 输入框下方预计收益 = 剩余账面金额 * 年利率 * 天数 / 36500
			try
			{
				float f1 = Float.valueOf(bill.getNbalancemny());
				float f2 = Float.valueOf(bill.getNrate());
				float f3 = Integer.valueOf(bill.getNdays()).intValue();

				// Yearly rate as a percent over a 365-day year. A balance of 10000 at rate 3.65
				// for 100 days gives 10000 * 3.65 * 100 / 36500 = 100.00.
				float fRet = f1 * f2 * f3 / 36500;

				outAccount_adv_income.setText(FormatDotUtil.formatDotString(
						String.valueOf(fRet), 2));

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			// 提前支取收益利息 --预收款（固定）
			if (getTmpBillsType() == null)
			{
				return;
			}

			try
			{
				String estimated_income = bill.getNaheadmny();

				adv_out_income.setText(estimated_income);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void clearOutItemshow()
	{
		outAccount_end_rate.setText(null);
		outAccount_surplus_days.setText(null);
		outAccount_adv_income.setText(null);
		adv_out_income.setText(null);
	}

	/**
	 * Returns the first receipt type in the application's current list whose type id equals the
	 * fixed id, or null when none does.
	 */
	private Bills getTmpBillsType()
	{
		List<Bills> bs1 = getApp().getCurReceiptInfolist();

		for (Bills b : bs1)
		{
			if (b.getCreceipttypeid().equals("0001AA100000001AE97A"))
			{
				return b;
			}
		}
		return null;
	}

	/**
	 * m_types is set by setAppReceiptTypeInfo. m_account is set by setReceiptAccountInfo and
	 * searched by getAccountBillsByName.
	 */
	private List<Bills> m_types = new ArrayList<Bills>();
	private List<Bills> m_account = new ArrayList<Bills>();

	String m_strIncometype = null;
	/**
	 * Set by onItemSelected from the outgoing account spinner. Later read for account lookups, for
	 * the calcTailShow check and for the confirmation dialog's account line.
	 */
	String m_stroutaccount = null;
	/**
	 * Created on the activity's thread, so view updates from request callbacks happen there.
	 * Message codes: 0 and 55 refresh the entry sum, 1 is a transfer result, 2 is the cement
	 * amount, 3 is receipt types, 4 is a network failure, 9 is a server error.
	 */
	private final Handler handler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{			
			switch (msg.what)
			{			
			case 55:
				NET_FLAG = 0;

				// Message 55 has no break on purpose: after resetting NET_FLAG it falls through
				// into case 0, so the maximum is recomputed as well.
				adapter.notifyDataSetChanged();
				// 继续执行，刷新最大可退金额
			case 0:
				MobileUser_ad mUser = (MobileUser_ad)msg.obj;
				double dou = 0;
				// Adds up every row's sy balance. Rows of 30.5 and 20 show a maximum of 50.5. A
				// row whose sy is not a number makes parseDouble throw.
				for (Map<String, String> strs : list) {
					dou+=Double.parseDouble(strs.get("sy"));
				}
				max_back_sum.setText("最大可退金额："+CommonUtils.numberN(dou,2));			
				adapter.notifyDataSetChanged();
				break;
			case 1:

				MobileUser_ad mu = (MobileUser_ad) msg.obj;
				handletransresult(mu);

				break;
			case 2:
				MobileUser_ic mobilUser = (MobileUser_ic) msg.obj;
				setCementInfo(mobilUser);
				break;
			case 3:
				MobileUser_ad mobileUser1 = (MobileUser_ad) msg.obj;
				setAppReceiptTypeInfo(mobileUser1);
				break;
			case 4:
				toastMsg("操作失败");
				break;
			case 9:
				if (msg.obj instanceof MobileUser_ad)
				{
					MobileUser_ad mobileUser = (MobileUser_ad) msg.obj;
					if (mobileUser.getDesc() != null)
					{
						toastMsg(mobileUser.getDesc());

					}
					else
					{
						toastMsg("未知错误");
					}
				}
				else
				{
					// For a server error, obj may be the reply object or just its description
					// text; non-reply objects are shown through toString.
					toastMsg(msg.obj.toString());
				}
				break;
			}
		}
	};

	@Override
	public void doRequestSucessed(String whichapi, List<Object> inObj)
	{
	}

	/**
	 * Routes by API name. Each branch parses the reply, shows a toast and returns when parsing
	 * yields null, and otherwise posts a handler message: its success code when flag is "0", or 9
	 * with the description or reply.
	 */
	@Override
	public void doRequestSucessedStr(String whichapi, String inStr)
	{
		progressDialog.dismiss();
		Log.d("退运费补贴", inStr);

		if (whichapi.equals("getReceiptTypeInfo"))
		{
			
			MobileUser_ad mobileUser_ad = JsonUtil.getMobileUser_ad(inStr, Bills.items_ReceiptTypeInfo);
			if (mobileUser_ad == null)
			{
				toastMsg("无任何信息!");
				return;
			}
			if (mobileUser_ad.getFlag().equals("0"))
			{ // 收款类型
				Message msg = Message.obtain();
				msg.what = 3;
				msg.obj = mobileUser_ad;
				handler.sendMessage(msg);
				
			}
			else
			{
				Message msg = Message.obtain();
				msg.what = 9;
				msg.obj = mobileUser_ad.getDesc();
				handler.sendMessage(msg);
			}
			
		}
		else if (whichapi.equals("getArsubacctData"))
		{
			
			MobileUser_ad mobileUser_ad = JsonUtil.getMobileUser_ad(inStr, Bills.items_FixAccountInfo);
			if (mobileUser_ad == null)
			{
				toastMsg("无任何信息!");
				return;
			}
			if (mobileUser_ad.getFlag().equals("0"))
			{ // 预收款、运费补贴
				Message mgs = Message.obtain();
				mgs.what = 0;
				mgs.obj = mobileUser_ad;
				JSONObject jsonObject3;
				try {
					// Reparses the raw JSON because the rows need fields that the bean does not
					// expose. The mobileUser value is a nested JSON string, and only des "success"
					// refreshes discount and rebuilds list. A JSON error leaves list as it was but
					// still posts message 0.
					jsonObject3 = new JSONObject(inStr);
					String str3 = jsonObject3.getString("mobileUser");
					
					JSONObject object = new JSONObject(str3);
					String des = object.getString("des");
					if (des.equals("success")) {
						discount = object.getString("discount");
						
					JSONArray keys = object.getJSONArray("BILLS");
					list.clear();
					for (int i = 0; i < keys.length(); i++) {
						Map<String,String> map = new HashMap<String, String>();
						// Every new row starts unselected.
						map.put("flag", "0");
						map.put("data", keys.getJSONObject(i).getString("dbilldate"));
						map.put("sum", keys.getJSONObject(i).getString("narsubmny"));
						map.put("sy", keys.getJSONObject(i).getString("balance"));
						map.put("id", keys.getJSONObject(i).getString("carsubacctid"));
						map.put("id_one", keys.getJSONObject(i).getString("carsubid"));
						list.add(map);
						
					}
					
					}
				} catch (JSONException e) {
					
					e.printStackTrace();
				}
								 
				handler.sendMessage(mgs);                
			}
			else
			{
				Message msg = Message.obtain();
				msg.what = 9;
				msg.obj = mobileUser_ad.getDesc();
				handler.sendMessage(msg);
			}
			
		}
		else if (whichapi.equals("getMaxCementMny"))
		{
			// 转入金额
			
			IncomeInfo object = JsonParseUtil.getObject(inStr, IncomeInfo.class);
			if (object == null)
			{
				toastMsg("无任何信息!");
				return;
			}
			
			MobileUser_ic mobileUser_ic =object.getMobileUser(); 
			if (mobileUser_ic.getFlag().equals("0"))
			{
				Message msg = Message.obtain();
				msg.what = 2;
				msg.obj = mobileUser_ic;
				handler.sendMessage(msg);
			}
			else
			{
				Message msg = Message.obtain();
				msg.what = 9;
				msg.obj = mobileUser_ic.getDes();
				handler.sendMessage(msg);
			}
		}
		else if (whichapi.equals("transferAccount"))
		{
			MobileUser_ad mobileUser_ad = JsonUtil.getMobileUser_ad(inStr, Bills.items_AccountAppDetail);
			if (mobileUser_ad == null)
			{
				toastMsg("无任何信息!");
				return;
			}
			if (mobileUser_ad.getFlag().equals("0"))
			{ 
				
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = mobileUser_ad;
				handler.sendMessage(msg);
			}
			else
			{
				Message msg = Message.obtain();
				msg.what = 9;
				msg.obj = mobileUser_ad;
				handler.sendMessage(msg);
			}
		}		
	}

	@Override
	public void doRequestFailed(int whichapi)
	{
		// Any failed request closes the spinner and shows only a generic failure toast through
		// message 4.
		progressDialog.dismiss();
		handler.sendEmptyMessage(4);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	/**
	 * The two checks are independent. The protocol view opens the protocol screen with request
	 * code 1; the submit button starts the form checks.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (protocol.getId() == id) {
			Intent intent = new Intent(BackMoneyActivity.this,
					ShowProtocolActivity.class);
			intent.putExtra(
					"protocol_name",
					BackMoneyActivity.this.getResources().getString(
							R.string.protocol_backmoney));
			BackMoneyActivity.this.startActivityForResult(intent, 1);
		}

		if (id == submit.getId()) {
			sendTransferRequest();
		}
		
	}

	/**
	 * Only the outgoing account spinner registers this listener here. A selection updates the
	 * visible balance, the amount field's mode and the fixed-deposit details.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		View vwtmp = parent;

		if (vwtmp.getId() == R.id.transfer_in_type)
		{
			m_strIncometype = tp_adaptor.getItem(position).toString();

			String strMoney = "";
			
			if (transfer_in_money.getText() != null
					&& transfer_in_money.getText().toString().trim().length() > 0)
			{
				strMoney = transfer_in_money.getText().toString();
			}
		}
		else if (vwtmp.getId() == R.id.transfer_out_account)
		{
			m_stroutaccount = tp_accountadaptor.getItem(position).toString();

			String balance = "0";

			String strMaxMoney = "0";

			if (!m_stroutaccount.contains("临时"))
			{
				layout_buttom_data.setVisibility(View.VISIBLE);
				line_divider.setVisibility(View.VISIBLE);
			}
			else
			{
				layout_buttom_data.setVisibility(View.GONE);
				line_divider.setVisibility(View.GONE);
			}

			Bills bill = getAccountBillsByName(m_stroutaccount);// 获取账户信息
			// Looks up the selected account by bill number and formats its maximum and balance to
			// two decimals.
			strMaxMoney = FormatDotUtil.formatDotString(String.valueOf(bill.getNmaxmny()), 2);// 留两位小数
			balance = FormatDotUtil.formatDotString(String.valueOf(bill.getNbalancemny()), 2);

			// 选中不同的账户，弹出框上的余额则随着改变。

			if (bill != null)
			{

				// A temporary account shows its balance and lets the user enter an amount up to
				// the maximum shown in the hint. Any other account shows the maximum and locks the
				// amount field to it.
				if (bill.getVtypename().contains("临时"))
				{
					out_account_balance.setText(balance);
					transfer_in_money.setFocusableInTouchMode(true);
					transfer_in_money.setFocusable(true);
					transfer_in_money.setText(null);// 如果转出账户为临时预收款，当用户选择转入金额时，弹出框中选项置空
					transfer_in_money.setHint("最大可转金额" + strMaxMoney);
				}
				else
				{
					out_account_balance.setText(strMaxMoney);
					transfer_in_money.clearFocus();// 能否点击
					transfer_in_money.setFocusable(false);
					transfer_in_money.setFocusableInTouchMode(false);
					transfer_in_money.setText(strMaxMoney);
				}

				calcTailShow();
			}
		}
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	/**
	 * Checking the agreement box enables the submit button, the account spinner and the amount
	 * field. Unchecking leaves them as they are; sendTransferRequest checks the box again.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (checkboxbtn.isChecked() != false) {

			submit.setEnabled(true);
			transfer_out_account.setEnabled(true);
			transfer_in_money.setEnabled(true);
		}
		
	}
	
	
	
	/**
	 * 
	 * 显示对话框
	 * 
	 * @param context
	 *            上下文环境
	 * @param adapter
	 *            适配器
	 */
	public void showDialog(final Context context, MyBackAdapter adapter)
	{
		
		// Shows the entry list in a plain dialog bound to the given adapter. The rows share the
		// same map objects as list, so flags set by the adapter are read here when OK is pressed.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();

		dlg.show();
		Window window = dlg.getWindow();

		// 这一行要放在window.findViewById之前，否则找不到控件

		window.setContentView(R.layout.back_money_item);

		ListView back_list = (ListView) window.findViewById(R.id.back_list);

		TextView back_ok = (TextView) window.findViewById(R.id.back_ok);

		TextView back_cancel = (TextView) window.findViewById(R.id.back_cancel);

		back_cancel.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dlg.cancel();
				// Cancel discards the selection: balance becomes 0, and both fields show 0.0 with
				// a 0 appended, which reads "0.00".
				balance = 0;
				transfer_in_money.setText(balance+"0");
				
				float f = (float) (Math.floor(
						balance * Float.valueOf(discount)
								) / 100);
				can_back_money.setText(f+"0");
				for (int i = 0; i < list.size(); i++) {
					list.get(i).put("flag", "0");
				}
			}
		});

		back_ok.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dlg.cancel();
				// The text is balance rounded to two decimals. Example: 150.5 shows "150.50". With
				// discount "80", the refundable amount is floor(12040) / 100 = 120.4.
				transfer_in_money.setText(new BigDecimal(Float.toString(balance))
						.setScale(2, RoundingMode.HALF_UP).toPlainString());
				float f = (float) (Math.floor(
						balance * Float.valueOf(discount)
								) / 100);
				can_back_money.setText(f+"");
				// balance is reset only after the amount and refund have been computed from it.
				balance = 0;
				//得到所选的id
				stringid.delete(0, stringid.length());

				
				// Collects the flagged rows into stringid. Rows with id 11, id_one 21 and id 12,
				// id_one 22 give "11|21,12|22,". All flags are then reset, so reopening the dialog
				// starts with nothing selected.
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).get("flag").equals("1")) {
						stringid.append(list.get(i).get("id")+"|"+list.get(i).get("id_one")+",");
					}
				}
				
				for (int i = 0; i < list.size(); i++) {
					list.get(i).put("flag", "0");
				}
			}
		});

		back_list.setAdapter(adapter);
	}

}
