/*
 * Android screen that moves money from one of a customer's advance-receipt accounts into another
 * receipt type. onCreate builds the views. onResume then fills the inbound-type spinner, from an
 * app-wide cached list or from a server request, and asks the server for the outbound accounts.
 * Server replies reach doRequestSucessedStr, which parses the JSON into MobileUser_ad and posts a
 * Message to handler; handler then calls the matching setter on the main thread. Changing a
 * spinner selection recomputes the income preview in calcTailShow. Submit works only with the
 * agreement checkbox ticked; it validates the inputs, shows a confirmation dialog, and that
 * dialog's confirm button sends the transferAccount request.
 */
package com.app.hs.activity.receipt;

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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.app.hs.activity.ShowProtocolActivity;
import com.app.hs.activity.receipt.beans.Bills;
import com.app.hs.beans.MobileUser_ad;
import com.app.hs.util.FormatDotUtil;
import com.app.hs.util.JsonUtil;
import com.app.hs.util.httputil.inter.CommonServers;
import com.sytalix.ec.R;
import com.sytalix.ec.app.CommonActivity;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.copy.connect.ActivityListener;
import com.sytalix.ec.copy.connect.CallBackPARAMDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 预收互转activity
 */
public class AdvEachTransferActivity extends CommonActivity implements ActivityListener,OnClickListener,OnItemSelectedListener,OnCheckedChangeListener{
	private View view;
	private Button alert_submit;
	private Button alert_cancle;
	private TextView account_in;
	private TextView account_out;
	private TextView account_balance;
	private AlertDialog alertDialog;
	private LayoutInflater layoutInflater;
	private AlertDialog.Builder builder;
	private TextView protocol;// 协议
	/**
	 * Intent extra key under which onClick passes the agreement text to ShowProtocolActivity.
	 */
	private final String PROTOCOL_NAME="protocol_name";
	private   CheckBox checkboxbtn;
	/**
	 * Message codes: 0 is the outbound account list, 1 the transfer result, 2 the cement balance,
	 * 3 the receipt types, 4 a network failure and 9 a server-side error carrying a description.
	 * doRequestSucessedStr sends codes 0 to 3 only when the flag is "0", yet each setter checks
	 * the flag again.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				MobileUser_ad user_ad=(MobileUser_ad) msg.obj;
				setReceiptAccountInfo(user_ad);
				break;
			case 1:
				MobileUser_ad userad = (MobileUser_ad) msg.obj;
				handletransresult(userad);
				break;
			case 2:
				MobileUser_ad ad=(MobileUser_ad) msg.obj;
				setCementInfo(ad);
				break;
			case 3://查询预收款类型
				MobileUser_ad user=(MobileUser_ad)msg.obj;
				setAppReceiptTypeInfo(user);
				break;
			case 4:
				toastMsg("操作失败");
				break;
			case 9:
				MobileUser_ad useread=(MobileUser_ad)msg.obj;
				// Shows the server's description when there is one, otherwise a generic
				// unknown-error text.
				if (useread.getDesc()!=null) {
					toastMsg(useread.getDesc());
				} else {
					toastMsg("未知错误");
				}
				break;
			default:
				break;
			}
		}
	};
	private TextView see_income_date;//到账日期
	private TextView create_income_date;//转账日期
	private TextView year_rate;//当前年利率
	private TextView adv_end_date;//收益截至日期
	private TextView adv_income;//转入预收收益
	private TextView wanfen_income;//万分收益
	private TextView out_account_balance;//预收账户余额
	private TextView outAccount_end_rate;//预收到期日期
	private TextView outAccount_surplus_days;//预收剩余天数
	private TextView outAccount_adv_income;//预收剩余收益
	private TextView adv_out_income;//其中包括临时预收
	
	private LinearLayout layout_adv_income;//预收收益Item
	private LinearLayout layout_end_date;//截至计息日期
	private LinearLayout layout_out_account_info;//预收账户基本信息
	
	private ScrollView scollview;
	private ImageView line_divider;
	private EditText transfer_in_money;// 转入预收金额
	private Spinner transfer_in_type;// 转入类型
	/**
	 * Rebuilt whenever new data arrives. The strings it shows are the keys that getBillsByName
	 * uses to find the matching Bills in m_types.
	 */
	ArrayAdapter<String> tp_adaptor;// 转入类型适配器
	/**
	 * Shows each account's vbillno. getAccountBillsByName maps a selected string back to its Bills
	 * in m_account.
	 */
	ArrayAdapter<String> tp_accountadaptor;
	private Spinner transfer_out_account;// 转出账户
	private TextView cement_balance;// 水泥预付款余额
	
	private ProgressDialog progressDialog;
	private Button submit;
	/**
	 * After initReceipttypeInfos runs, this points at the same list object as the app-wide
	 * receipt-type cache.
	 */
	private List<Bills> m_types=new ArrayList<Bills>();// 存放预收款类型
	private List<Bills> m_account=new ArrayList<Bills>();// 预收账户
	/**
	 * Names currently selected in the two spinners, set by onItemSelected. They stay null until
	 * the first selection event.
	 */
	String m_strIncometype=null;
	String m_stroutaccount=null;

	/**
	 * 弹出对话框
	 */
	private void showAlertDialog() {
		// The builder is shared across calls, so its view is cleared and a new popup layout is
		// inflated each time; account_out, account_in, account_balance and the two buttons then
		// point at the new dialog's widgets.
		builder.setView(null);
		view = layoutInflater.inflate(R.layout.layout_popupwindow, null);
		builder.setView(view);
		// builder.show() both creates and displays the dialog, and the last line of this method
		// calls show() on it again.
		alertDialog = builder.show(); // 创建一个AlertDialog并且把builder中的属性赋给alertdialog

		account_out = (TextView) view.findViewById(R.id.text_pop_account_out);// 转出账户
		account_in = (TextView) view.findViewById(R.id.text_pop_account_in);// 转入类型
		account_balance = (TextView) view
				.findViewById(R.id.text_pop_account_balance);// 金额
		alert_submit = (Button) view.findViewById(R.id.pop_submit);
		alert_cancle = (Button) view.findViewById(R.id.pop_cancle);
		alert_submit.setFocusable(true);
		alert_submit.setOnClickListener(new OnClickListener() {// 确认按钮

					@Override
					public void onClick(View v) {
						if (alertDialog != null || alertDialog.isShowing()) {
							alertDialog.dismiss();
						}
						// Turns the selected strings back into Bills. sendTransferRequest has
						// already stopped when either lookup returned null, before it opened this
						// dialog.
						Bills bills = getAccountBillsByName(m_stroutaccount);
						Bills bills2 = getBillsByName(m_strIncometype);
						String couttypeid = bills.getCtypeid();
						String voutitem=bills.getVtypeitem();//转出项目
						String cintypeid=bills2.getCreceipttypeid();
						String vinitem=bills2.getVtypeitem();//转入项目
						String cust_code=UserBean.cust_code;
								
						// The out side is sent as item, type id and balance id of the selected
						// account, the in side as item and receipt type id of the selected type.
						// The amount goes as the raw text of the input field.
						CallBackPARAMDetail receiptHeadBills = CallBackPARAMDetail
								.createCommonActionVO56("transferAccount");
						receiptHeadBills.addPar("ncversion", "5.0");
						receiptHeadBills.addPar("pk_corp", getApp().getCurCorpInfo().getPk_corp());
						receiptHeadBills.addPar("cubasdocid", getApp().getMobileUser().getCustbasid56());
						receiptHeadBills.addPar("voutitem", voutitem);
						receiptHeadBills.addPar("couttypeid",couttypeid);
						receiptHeadBills.addPar("coutreceiptbalid", bills.getCreceiptbalid());
						receiptHeadBills.addPar("vinitem",vinitem);
						receiptHeadBills.addPar("cintypeid",cintypeid);
						receiptHeadBills.addPar("srctype", "ANDROID");
						receiptHeadBills.addPar("mny", transfer_in_money.getText().toString());
						receiptHeadBills.addPar("cust_code", cust_code);
						// doRequestSucessedStr or doRequestFailed dismisses the progress dialog.
						progressDialog.show();
						request(CommonServers.getActionUrlV5(AdvEachTransferActivity.this),receiptHeadBills,AdvEachTransferActivity.this);
					}
				});
		alert_cancle.setOnClickListener(new OnClickListener() {// 取消按钮
					@Override
					public void onClick(View v) {
						if (alertDialog != null || alertDialog.isShowing()) {
							alertDialog.dismiss();
						}
					}
				});
		account_out.setText(m_stroutaccount);
		account_in.setText(m_strIncometype);
		account_balance.setText(transfer_in_money.getText().toString() + "元");
		alertDialog.show();
	}

	/**
	 * 处理转账结果
	 */
	private void handletransresult(MobileUser_ad presult){
		// Flag "0" means success. The first returned bill opens ShowAccountAppDetailsActivity with
		// request code 0. If no bill came back, onResume is called directly, which runs
		// initReceipttype again and so reloads the lists.
		if(presult.getFlag() !=null && presult.getFlag().equals("0")){
			if (presult.getBILLS() != null && presult.getBILLS().size() > 0) {
				Bills bills=presult.getBILLS().get(0);
				Intent intent=new Intent(this, ShowAccountAppDetailsActivity.class);
				intent.putExtra("Bills",bills);
				startActivityForResult(intent, 0);
				toastMsg("转账成功");
			}else{
				toastMsg("转账提交成功,未返回数据");
				onResume();
			}
		}else{
			if (presult.getDesc()!=null) {
				toastMsg(presult.getDesc());
			} else {
				toastMsg("未知错误");
			}
		}
	}

	/**
	 * 设置预收款类型（转入）
	 */
	private void setAppReceiptTypeInfo(MobileUser_ad pmobilea){
		// On success the list is stored in the app-wide cache, so a later onResume fills the
		// spinner from it instead of asking the server again for types.
		if(pmobilea.getFlag() !=null && pmobilea.getFlag().equals("0")){				
			List <Bills> infos = pmobilea.getBILLS();
			getApp().setCurReceiptInfolist(infos);
			initReceipttypeInfos();
		}else{
			if (pmobilea.getDesc()!=null) {
				toastMsg(pmobilea.getDesc());
			} else {
				toastMsg("未知错误");
			}
		}
	}
	private void initReceipttypeInfos(){
		List <Bills> infos=getApp().getCurReceiptInfolist();
		// A null or empty list leaves the current adapter and m_types unchanged.
		if(infos !=null && infos.size() > 0){
			m_types=infos;
			tp_adaptor = new ArrayAdapter<String>(AdvEachTransferActivity.this,R.layout.myspinner);
			tp_adaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			for (Bills bills:infos) {
				tp_adaptor.add(bills.getVtypename());
			}
			transfer_in_type.setAdapter(tp_adaptor);
		}
	}
	/**
	 * 查询可转账户（转出）
	 */
	private void setReceiptAccountInfo(MobileUser_ad pmobilea){
		if (pmobilea.getFlag() != null && pmobilea.getFlag().equals("0")) {
			List<Bills> bills = pmobilea.getBILLS();
			if (bills != null && bills.size() > 0) {
				m_account=bills;
				// An empty result installs an empty adapter so old account entries disappear.
				// m_account keeps its previous contents in that case.
				tp_accountadaptor = new ArrayAdapter<String>(AdvEachTransferActivity.this, R.layout.myspinner);
				tp_accountadaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				for (Bills bill : bills) {
					tp_accountadaptor.add(bill.getVbillno());
				}
				transfer_out_account.setAdapter(tp_accountadaptor);
			} else {
				tp_accountadaptor = new ArrayAdapter<String>(AdvEachTransferActivity.this, R.layout.myspinner);
				tp_accountadaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				transfer_out_account.setAdapter(tp_accountadaptor);
			}
		} else {
			if (pmobilea.getDesc()!=null) {
				toastMsg(pmobilea.getDesc());
			} else {
				toastMsg("未知错误");
			}
		}
		
	}
	
	/**
	 * Handles the getCementrecMny reply: the first bill's cemmny is shown as the balance and used
	 * as the amount hint. An empty list shows "0.00" in both places.
	 */
	private void setCementInfo(MobileUser_ad pmobilea){
		if(pmobilea.getFlag() !=null && pmobilea.getFlag().equals("0")){				
			List <Bills> infos = pmobilea.getBILLS();
			if(infos !=null && infos.size() > 0){
				Bills inf=infos.get(0);
				cement_balance.setText(inf.getCemmny());
				transfer_in_money.setHint(inf.getCemmny());
			}else{
				cement_balance.setText("0.00");
				transfer_in_money.setHint("0.00");
			}
		}else{
			if (pmobilea.getDesc()!=null) {
				toastMsg(pmobilea.getDesc());
			} else {
				toastMsg("未知错误");
			}
		}
	}
	
	
	/**
	 * Linear search by display name; with duplicate names the first one wins, and null means no
	 * match.
	 */
	private Bills getBillsByName(String typename){
		for (Bills bills:m_types) {
			if(bills.getVtypename().equals(typename)){
				return bills;
			}
		}
		return null;
	}
	
	/**
	 * Returns the first receipt type whose id equals a fixed constant. calcTailShow uses it only
	 * to test whether such a type is present.
	 */
	private Bills getTmpBillsType(){
		for (Bills bills:m_types) {
			if(bills.getCreceipttypeid().equals("0001AA100000001AE97A")){
				return bills;
			}
		}
		return null;
	}
	
	private Bills getAccountBillsByName(String accountname){
		for(Bills bills:m_account){
			if(bills.getVbillno().equals(accountname)){
				return bills;
			}
		}
		return null;
	}
	/**
	 * 向服务器发送转账请求
	 */
	private void sendTransferRequest(){
		// Checks run in a fixed order and the first failure shows a toast and stops. Order: type
		// chosen, account chosen, amount entered, type list loaded, account found, type found,
		// amount not above the maximum, items not equal. Example: amount "1500.5" with nmaxmny
		// 1000 is refused as over the limit.
		Bills bills = getAccountBillsByName(m_stroutaccount);
		Bills bills2=getBillsByName(m_strIncometype);
		if(m_strIncometype ==null || m_strIncometype.toString().trim().length()==0){
			toastMsg("转入类型不能为空");
			return;
		}
		
		if(m_stroutaccount ==null || m_stroutaccount.toString().trim().length()==0){
			toastMsg("转出账户不能为空");
			return;
		}
		
		if(transfer_in_money.getText()==null || transfer_in_money.getText().toString().trim().length()==0){
			toastMsg("转入金额不能为空");
			return;
		}
		
		// An empty type list stops here without any message.
		if(m_types ==null || m_types.size()==0){
			
			return;
		}
	     
		if(bills==null){
			toastMsg("没有匹配到相应的账户");
			return;
		}
		
		if(bills2==null){
			toastMsg("没有匹配到相应的类型");
			return;
		}
		
		// The amount is limited by the out account's nmaxmny. The text must parse as a float.
		if(Float.valueOf(transfer_in_money.getText().toString())>Float.valueOf(String.valueOf(bills.getNmaxmny()))){
			toastMsg("超过最大可转金额");
			return;
		}
	     
		if(bills2.getVtypeitem().equals(bills.getVtypeitem())){//相同类型账户不能互转
			toastMsg("相同类型账户不能互转");
			return;
		}
		
		//确认转账
		showAlertDialog();
	}
	
	
	@Override
	protected void onResume() {
		// Reloads the type and account lists every time the screen comes to the front, including
		// after ShowAccountAppDetailsActivity or the agreement screen returns.
		initReceipttype();
		super.onResume();
	}
	private void initReceipttype(){
		List <Bills> infos=getApp().getCurReceiptInfolist();
		// With no cached types, the spinner is cleared and a combined request is sent. With cached
		// types, the spinner is filled from the cache and only account info is requested.
		if(infos ==null || infos.size()==0){
			tp_adaptor = new ArrayAdapter<String>(AdvEachTransferActivity.this,R.layout.myspinner);
			tp_adaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			transfer_in_type.setAdapter(tp_adaptor);
			sendReceiptTypeRequest();
		}else{
			initReceipttypeInfos();
			sendAccountRequest();
		}
	}
	/**
	 * 向服务器发送获取预收款类型请求
	 */
	private void sendReceiptTypeRequest(){
		// Names several server actions in one comma-joined string; doRequestSucessedStr handles
		// replies by single action name.
		CallBackPARAMDetail receiptRequest = CallBackPARAMDetail.createCommonActionVO56("getFixAccountInfo,getReceiptTypeInfo,getMaxCementMny");
		receiptRequest.addPar("ncversion", "5.0");
		receiptRequest.addPar("pk_corp", getApp().getCurCorpInfo().getPk_corp());
		receiptRequest.addPar("cubasdocid", getApp().getMobileUser().getCustbasid56());
		receiptRequest.addPar("cust_code", UserBean.cust_code);
		progressDialog.show();
		request(CommonServers.getActionUrlV5(this),receiptRequest,this);
	}
	private void sendAccountRequest(){
		CallBackPARAMDetail receiptRequest = CallBackPARAMDetail.createCommonActionVO56("getFixAccountInfo");
		receiptRequest.addPar("ncversion", "5.0");
		receiptRequest.addPar("pk_corp", getApp().getCurCorpInfo().getPk_corp());
		receiptRequest.addPar("cubasdocid", getApp().getMobileUser().getCustbasid56());
		receiptRequest.addPar("cust_code", UserBean.cust_code);
		progressDialog.show();
		request(CommonServers.getActionUrlV5(this),receiptRequest,this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adv_eachtransfer);
		initViews();
		genTopShow();
	}

	/**
	 * The calendar is advanced twice in a row. If today is the 10th, the transfer date shows the
	 * 11th and the expected arrival date the 12th.
	 */
	private void genTopShow() {
		try {
			Calendar calendar=Calendar.getInstance();
			calendar.add(Calendar.DATE, 1);
			String createdate=new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTimeInMillis());
			create_income_date.setText(createdate);
			calendar.add(Calendar.DATE, 1);
			String seedate=new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTimeInMillis());
			see_income_date.setText(seedate);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化转出账户信息
	 */
	private void clearOutItemshow() {
		// Blanks the outbound-account details so values from an earlier account do not remain when
		// a branch below is skipped or fails.
		outAccount_end_rate.setText(null);
		outAccount_surplus_days.setText(null);
		outAccount_adv_income.setText(null);
		adv_out_income.setText(null);
	}
	
	/**
	 * 初始化转入预收信息
	 */
	private void clearInItemshow() {
		// Blanks the inbound preview fields for the same reason before they are recomputed.
		adv_end_date.setText(null);
		adv_income.setText(null);
		year_rate.setText(null);
		wanfen_income.setText(null);
	}
	
	/**
	 * 计算并显示固定预收收益信息，并计算截至时间
	 */
	private void calcTailShow(String transMoney) {
		// The outer catch ends the method on any error. For example, if the selected type is not
		// in m_types, bills is null, the exception is caught, and the inbound fields stay cleared.
		try {
			clearOutItemshow();
			clearInItemshow();
			Bills accountbill= getAccountBillsByName(m_stroutaccount);
			if(accountbill!=null){
				// Expiry, remaining days and income are filled only for accounts whose item is
				// exactly 固定预收款; for any other item these fields stay empty.
				if(accountbill.getVtypeitem().equals("固定预收款")){
					//固定预收款 到期日期
					outAccount_end_rate.setText(accountbill.getDexpiredate());
					//固定预收款 剩余天数
					try {
						Date date=  new SimpleDateFormat("yyyy-MM-dd").parse(accountbill.getDexpiredate());
						Date lockdate=new Date(System.currentTimeMillis());
						// Whole days from now until midnight of the expiry date, truncated, plus
						// 2. Example: expiry 10.5 days away gives 10 + 2 = 12.
						long left_days=(date.getTime()-lockdate.getTime())/(1000 * 60 * 60 * 24)+2;
						outAccount_surplus_days.setText(""+left_days);
					} catch (Exception e) {
						e.printStackTrace();
					}
					//固定预收款 预收收益
					try {
						// Balance × rate × days / 36500, which treats the rate as a yearly
						// percentage over 365 days. Example: 10000 × 3.65 × 100 / 36500 = 100.00.
						float temp_income=Float.valueOf(accountbill.getNbalancemny())*Float.valueOf(accountbill.getNrate())*Integer.valueOf(accountbill.getNdays())/36500;
						outAccount_adv_income.setText(FormatDotUtil.formatDotString(String.valueOf(temp_income),2));
					} catch (Exception e) {
						e.printStackTrace();
					}
					//其中包括临时预收
					if(getTmpBillsType()!=null){
						try {
							String nahead_money=accountbill.getNaheadmny();
							if(nahead_money ==null || nahead_money.trim().equals("")){
								nahead_money="0";
							}
							adv_out_income.setText(FormatDotUtil.formatDotString(nahead_money,2));
						} catch (Exception e) {
							e.printStackTrace();
						}	
					}
				}
				
			}
			//固定预收收益
			Bills bills = getBillsByName(m_strIncometype);
			
			// Types whose item contains 临时 keep ndays at 0, so their projected income would be 0
			// and "暂无" is shown instead.
			int ndays=0;
			if (!bills.getVtypeitem().contains("临时")) {
				ndays=Integer.valueOf(bills.getNtypedays());
			}
			// The rate is rounded to 2 decimals before it is used. Example: 5000 × 3.5 / 36500 ×
			// 90 ≈ 43.15.
			float rate = Float.valueOf(FormatDotUtil.formatDotString(bills
					.getNrate(), 2));
			float money=Float.valueOf(transMoney);
			float time=ndays;
			float income= money*rate/36500*time;
			if (!bills.getVtypeitem().contains("临时")) {
				adv_income.setText(FormatDotUtil.formatDotString(""+income,2));
			} else {
				adv_income.setText("暂无");
			}
			//固定预收 截至计息日期
			Calendar calendar=Calendar.getInstance();
			// The end of the interest period is today plus the type's ndays.
			calendar.add(Calendar.DATE, ndays);
			if (!bills.getVtypeitem().contains("临时")) {
				adv_end_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()));
			}else{
				adv_end_date.setText("暂无");
			}
			//固定预收 年利率
			year_rate.setText(FormatDotUtil.formatDotString(bills.getNrate(), 4)+"%");
			//固定预收 万份收益
			try {
				int ndaytemp=1;
				// Daily income per 10000 units: rate × 10000 / 36500. Example: a rate of 3.65
				// gives 1.0000.
				float wanfen_rate	=Float.valueOf(bills.getNrate())*10000*ndaytemp/36500;
				wanfen_income.setText(FormatDotUtil.formatDotString(String.valueOf(wanfen_rate),4));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Must run before onResume, because the setters and request methods use the views, the builder
	 * and the progress dialog created here.
	 */
	private void initViews() {
		layoutInflater = LayoutInflater.from(this);
		builder = new AlertDialog.Builder(this);
		
		layout_out_account_info=(LinearLayout)findViewById(R.id.layout_out_account_info);//转出预收账户基本信息
		layout_adv_income=(LinearLayout)findViewById(R.id.layout_adv_income);//转入预收收益类型Item
		layout_end_date=(LinearLayout)findViewById(R.id.layout_end_date);//截至计息日期Item
		line_divider=(ImageView)findViewById(R.id.line_divider);
		
		checkboxbtn=(CheckBox)findViewById(R.id.checkboxbtn);
		scollview=(ScrollView)findViewById(R.id.scollview);
		checkboxbtn.setOnCheckedChangeListener(this);
		protocol = (TextView) findViewById(R.id.protocol);
		String content = getResources().getString(R.string.protocol_adv_each_transfer);
		protocol.setText(FormatDotUtil.getProtocolString(content));
		protocol.setOnClickListener(this);
		
		
		create_income_date=(TextView)findViewById(R.id.create_income_date);//转账日期
		see_income_date=(TextView)findViewById(R.id.see_income_date);//预计到账日期
		year_rate=(TextView)findViewById(R.id.year_rate);//当前年利率
		
		adv_end_date=(TextView)findViewById(R.id.adv_end_date);//固定预收 收益截至日期
		adv_income=(TextView)findViewById(R.id.adv_income);//固定预收 收益
		wanfen_income=(TextView)findViewById(R.id.wanfen_income);//固定预收 万份收益
		
		out_account_balance=(TextView)findViewById(R.id.out_account_balance);//转出账户余额
		outAccount_end_rate = (TextView)findViewById(R.id.outAccount_end_rate);//固定预收到期日期
		outAccount_surplus_days = (TextView)findViewById(R.id.outAccount_surplus_days);//固定预收剩余天数
		outAccount_adv_income = (TextView)findViewById(R.id.outAccount_adv_income);//固定预收剩余收益
		adv_out_income=(TextView)findViewById(R.id.adv_out_income);
		
		transfer_in_type=(Spinner)findViewById(R.id.transfer_in_type);//转入类型
		transfer_in_type.setOnItemSelectedListener(this);
		tp_adaptor = new ArrayAdapter<String>(AdvEachTransferActivity.this,R.layout.myspinner);
		tp_adaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		transfer_in_type.setAdapter(tp_adaptor);
		
		transfer_in_money=(EditText)findViewById(R.id.transfer_in_money);//转入金额
		transfer_in_money.setCursorVisible(true);
		//点击监听
		transfer_in_money.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				//将滚动条暂停在最底部
				handler.postDelayed(new Runnable() {
					public void run() {
						scollview.fullScroll(ScrollView.FOCUS_DOWN);
					}
				}, 500);
				
			}
		});
		//文本改变监听
		transfer_in_money.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {
				String str=s.toString();
				if(str.contains(".")){
					String str2[]=str.split("\\.");
					if(str.substring(0,1).equals(".")){
						s.insert(0,"0");
					}
					if(str2.length>1 && str2[1].length()>2){
						s.delete(str.length()-1, str.length());
					}
				}
				if(str.length()>13 && !str.contains(".")){
					s.delete(str.length()-1, str.length());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
		});
		
		
		transfer_out_account=(Spinner)findViewById(R.id.transfer_out_account);//转出账户
		transfer_out_account.setOnItemSelectedListener(this);
		tp_accountadaptor=new ArrayAdapter<String>(AdvEachTransferActivity.this, R.layout.myspinner);
		// No drop-down layout is set here, unlike the adapters built in setReceiptAccountInfo.
		transfer_out_account.setAdapter(tp_accountadaptor);
		
		submit = (Button)findViewById(R.id.into_cement_money_btn);
		// Stays enabled; the agreement checkbox is checked in onClick, not by disabling the
		// button.
		submit.setEnabled(true);
		submit.setOnClickListener(this);
		
		progressDialog = new ProgressDialog(AdvEachTransferActivity.this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("加载中...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
	  }


	@Override
	public void doRequestFailed(int flag) {
		progressDialog.dismiss();
		handler.sendEmptyMessage(4);
	}

	@Override
	public void doRequestSucessedStr(String action, String result) {
		progressDialog.dismiss();
		// Each action is parsed with its own field list. A null parse shows a toast at once; flag
		// "0" posts the action's handler code, and any other flag posts code 9.
		if(action.equals("getReceiptTypeInfo")){
			//搜索返回的预收款账户类型信息
			MobileUser_ad user=JsonUtil.getMobileUser_ad(result, Bills.items_ReceiptTypeInfo);
			if(user==null){
				toastMsg("无任何信息!");
				return ;
			}
			if(user.getFlag().equals("0")){
				Message msg = Message.obtain();
				msg.what = 3;
				msg.obj = user;
				handler.sendMessage(msg);
			
			}	else{
				Message msg=Message.obtain();
				msg.what=9;
				msg.obj=user;
				handler.sendMessage(msg);
			}
		}else if(action.equals("getFixAccountInfo")){
			
			MobileUser_ad user=JsonUtil.getMobileUser_ad(result, Bills.items_FixAccountInfo);
			if(user==null){
				toastMsg("无任何信息!");
				return ;
			}
			if(user.getFlag().equals("0")){
				Message msg=Message.obtain();
				msg.what = 0;
				msg.obj=user;
				handler.sendMessage(msg);
			}else{
				Message msg=Message.obtain();
				msg.what=9;
				msg.obj=user;
				handler.sendMessage(msg);
			}
		}else if (action.equals("getCementrecMny")) {
			MobileUser_ad user = JsonUtil.getMobileUser_ad(result, Bills.items_CementrecMny);
			if (user == null) {
				toastMsg("无任何信息!");
				return;
			}
			if (user.getFlag().equals("0")) {
				Message msg = Message.obtain();
				msg.what = 2;
				msg.obj = user;
				handler.sendMessage(msg);
			} else {
				Message msg=Message.obtain();
				msg.what=9;
				msg.obj=user;
				handler.sendMessage(msg);
			}
		}else if(action.equals("transferAccount")){//转账
			MobileUser_ad userad = JsonUtil.getMobileUser_ad(result, Bills.items_AccountAppDetail);
			if (userad == null) {
				toastMsg("无任何信息!");
				return;
			}
			if (userad.getFlag().equals("0")) {
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = userad;
				handler.sendMessage(msg);
			} else {
				Message msg=Message.obtain();
				msg.what=9;
				msg.obj=userad;
				handler.sendMessage(msg);
			}
		}
	}

	@Override
	public void doRequestSucessed(String action, List<Object> result) {
		
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		// Opens the agreement text with request code 2; onResume reloads the lists when that
		// screen returns.
		if(protocol.getId()==id){
			Intent intent=new Intent(this, ShowProtocolActivity.class);
			intent.putExtra(PROTOCOL_NAME,getResources().getString(R.string.protocol_adv_each_transfer));
			startActivityForResult(intent, 2);
		}
		if(id==submit.getId()){//提交
			// Transfers are allowed only after the agreement checkbox is ticked.
			if(!checkboxbtn.isChecked()){
				Toast.makeText(this, "请同意预收互转协议", Toast.LENGTH_SHORT).show();
				return;
			}else{
				sendTransferRequest();
			}
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		int viewID=parent.getId();
		// Hides the income and end-date rows for types containing 临时, then recomputes the preview
		// with the current amount, or "0" when the field is empty.
		if(viewID==R.id.transfer_in_type){//转入预收类型
			ArrayAdapter<String> adapter = (ArrayAdapter<String>) transfer_in_type.getAdapter(); // 得到SpinnerAdapter对象
			m_strIncometype = adapter.getItem(position); // 得到当前选项的值
			if(m_strIncometype.contains("临时")){
				layout_adv_income.setVisibility(View.GONE);
				layout_end_date.setVisibility(View.GONE);
			}else{
				layout_adv_income.setVisibility(View.VISIBLE);
				layout_end_date.setVisibility(View.VISIBLE);
			}
			String tempTransMoney="0";
			if(transfer_in_money.getText()!=null && transfer_in_money.getText().toString().trim().length()>0){
				 tempTransMoney=transfer_in_money.getText().toString();
			}
			calcTailShow(tempTransMoney);
		}else if(parent.getId()==R.id.transfer_out_account){
			// Accounts whose vtypename contains 临时 leave the amount editable and blank, showing
			// the maximum as a hint and the balance as the account figure. Other accounts lock the
			// field and fill it with nmaxmny, which is also shown as the balance.
			m_stroutaccount=tp_accountadaptor.getItem(position).toString();
			if(m_stroutaccount.contains("临时")){
				layout_out_account_info.setVisibility(View.GONE);
				line_divider.setVisibility(View.GONE);
			}else{
				layout_out_account_info.setVisibility(View.VISIBLE);
				line_divider.setVisibility(View.VISIBLE);
			}
			Bills accountbill = getAccountBillsByName(m_stroutaccount);// 得到当前账户的信息
			if(accountbill!=null){
				String nmaxmny= FormatDotUtil.formatDotString(String.valueOf(accountbill.getNmaxmny()), 2);//最大可转金额
				String Bignbalancemny=	FormatDotUtil.formatDotString(String.valueOf(accountbill.getNbalancemny()), 2);//预收余额
				if (accountbill.getVtypename().contains("临时")) {
					out_account_balance.setText(Bignbalancemny);
					transfer_in_money.setFocusableInTouchMode(true);
					transfer_in_money.setFocusable(true);
					transfer_in_money.setText(null);
					transfer_in_money.setHint("最大可转金额"+nmaxmny);
				} else {
					transfer_in_money.requestFocus();
					transfer_in_money.setFocusable(false);
					out_account_balance.setText(nmaxmny);
					transfer_in_money.setFocusableInTouchMode(false);
					transfer_in_money.setText(nmaxmny);
				}
				String transMoney="0";
				if(transfer_in_money.getText()!=null && transfer_in_money.getText().toString().trim().length()>0){
					transMoney=transfer_in_money.getText().toString();
				}
				calcTailShow(transMoney);
			}
			// This call also runs when no account matched, so the inbound preview is still
			// refreshed. For a matched account the preview is therefore computed twice with the
			// same amount.
			String tempTransMoney="0";
			if(transfer_in_money.getText()!=null && transfer_in_money.getText().toString().trim().length()>0){
				 tempTransMoney=transfer_in_money.getText().toString();
			}
			calcTailShow(tempTransMoney);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		if(checkboxbtn.isChecked()){
			submit.setEnabled(true);
			transfer_out_account.setEnabled(true);
			transfer_in_type.setEnabled(true);
			transfer_in_money.setEnabled(true);
		
		}
		
		
		
	}

}
