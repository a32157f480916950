/*
 * Runs a withdrawal screen that moves money out of one of the customer's accounts. Each resume
 * sends one server request naming three actions: the account list, the receipt types and a maximum
 * amount. The result callback parses each action's response and posts a coded Message to the
 * handler, which updates the widgets on the activity's thread. Picking an account fills the
 * balance, the amount and the fixed-account details. Submit checks the form and opens a
 * confirmation dialog, whose confirm button sends the transfer. The handler's codes, m_account,
 * m_stroutaccount and isEntrust tie these steps together.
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
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.copy.connect.ActivityListener;
import com.sytalix.ec.copy.connect.CallBackPARAMDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class OutMoneyActivity extends CommonActivity implements
	 	OnClickListener,ActivityListener,OnItemSelectedListener,OnCheckedChangeListener {
	private TextView protocol,tranfer_nowtransflag,tranfer_begininflag;
	private TextView  outAccount_end_rate,outAccount_surplus_days,outAccount_adv_income,adv_out_income;
	private View view;
	private AlertDialog alertDialog;
	private AlertDialog.Builder  builder;
	private LayoutInflater layoutInflater;
	private Button alert_submit,alert_cancle,submit;
	private EditText transfer_in_money,transfer_in_type,transfer_out_bankaccount;
	private EditText transfer_out_people,transfer_out_bank;
	private TextView account_out,account_in,account_balance;
	private TextView year_rate,create_income_date,see_income_date,adv_end_date,adv_income,out_account_balance;
	private TextView text_pop_account_payee,text_pop_account_paybank,text_pop_account_payaccount;
	private ImageView line_divider;
	private LinearLayout layout_buttom_data,tranf_seeinpanel;
	private ProgressDialog progressDialog;
	private Spinner    transfer_out_account;
	private CheckBox checkboxbtn,checkother;
	private  TextView tranf_line2;
	/**
	 * Holds "0" while the user enters the payee's bank details and "1" once the third-party
	 * checkbox is ticked. It is sent as the isEntrust parameter, and "0" makes sendTransferRequest
	 * require the three payee fields.
	 */
	private String  isEntrust="0";
	ArrayAdapter<String> tp_adaptor; 
	ArrayAdapter<String> tp_accountadaptor; 
	private ScrollView scollview;
	
	/**
	 * Message codes: 0 fills the account list, 1 handles a transfer result, 2 handles the
	 * maximum-amount reply, 3 stores receipt types, 4 reports a failed request and 9 shows a
	 * server error. For code 9, obj may be a MobileUser_ad (from transferAccount) or a plain
	 * description string, so it branches on the type.
	 */
	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				MobileUser_ad user_ad=(MobileUser_ad)msg.obj;
				setReceiptAccountInfo(user_ad);
				break;	
			case 1:
				MobileUser_ad user_adr=(MobileUser_ad)msg.obj;
				handletransresult(user_adr);
				break;
			case 2:
				MobileUser_ic mobileUser_ic=(MobileUser_ic)msg.obj;
				setCementInfo(mobileUser_ic);
				break;	
			case 3:
				MobileUser_ad user_adt=(MobileUser_ad)msg.obj;
				setAppReceiptTypeInfo(user_adt);
				break;
			case 4:
					toastMsg("操作失败");
				break;
				
			case 9:
				if(msg.obj instanceof MobileUser_ad){
					MobileUser_ad user = (MobileUser_ad)msg.obj;
					if(user.getDesc()!=null){
						toastMsg(user.getDesc());
					}else{
						toastMsg("未知错误");
					}
				}else{
					// When the description string posted with code 9 is null, this call throws
					// rather than showing a message.
					toastMsg(msg.obj.toString());
				}
				break;
			default:
				break;
			}
		}
	};

	
	/**
	 * m_account holds the bills from the last non-empty getFixAccountInfo reply. m_stroutaccount
	 * is the spinner text (a vbillno), which getAccountBillsByName uses as the lookup key.
	 */
	private  List<Bills>   m_types=new ArrayList<Bills>();
	private  List<Bills>   m_account=new ArrayList<Bills>();
	String m_strIncometype=null;
	String m_stroutaccount=null;
	/** 显示输入对话框 */
	private void showAlertDialog() {
		// The builder field is reused for every dialog, so its old view is cleared and a fresh
		// layout is inflated. The widget fields below are then rebound to the new view each time.
		builder.setView(null);
		
		view=layoutInflater.inflate(R.layout.layout_backmoneywindow, null);
		builder.setView(view);
		alertDialog=builder.show();
		LinearLayout   ly_pop_account_payee=(LinearLayout)view.findViewById(R.id.ly_pop_account_payee);
		LinearLayout   ly_pop_account_paybank=(LinearLayout)view.findViewById(R.id.ly_pop_account_paybank);
		account_out =(TextView)view.findViewById(R.id.text_pop_account_out);
		account_in =(TextView)view.findViewById(R.id.text_pop_account_in);
		account_balance =(TextView)view.findViewById(R.id.text_pop_account_balance);
		LinearLayout   ly_self=(LinearLayout)view.findViewById(R.id.ly_back);
		ly_self.setVisibility(View.GONE);
		
		text_pop_account_payee=(TextView)view.findViewById(R.id.text_pop_account_payee);
		text_pop_account_paybank=(TextView)view.findViewById(R.id.text_pop_account_paybank);
		text_pop_account_payaccount=(TextView)view.findViewById(R.id.text_pop_account_payaccount);
		alert_submit=(Button)view.findViewById(R.id.pop_submit);
		alert_cancle=(Button)view.findViewById(R.id.pop_cancle);
		
			alert_submit.setFocusable(true);
			alert_submit.setOnClickListener( new OnClickListener() {	
				@Override
				public void onClick(View v) {
					if (alertDialog != null || alertDialog.isShowing())			
						alertDialog.dismiss();
					
					// sendTransferRequest has already checked that this name matches an entry in
					// m_account before this dialog opened.
					Bills item=getAccountBillsByName(m_stroutaccount);
				
					// The transfer draws on the selected account's item, type id and balance id.
					// Amount and payee fields are read from the form as typed, without trimming.
					CallBackPARAMDetail action = CallBackPARAMDetail.createCommonActionVO56("transferAccount");
					action.addPar("ncversion", "5.0");// 添加参数
					action.addPar("pk_corp", getApp().getCurCorpInfo().getPk_corp());
					action.addPar("cubasdocid", getApp().getMobileUser().getCustbasid56());
					action.addPar("voutitem",   item.getVtypeitem());
					action.addPar("couttypeid", item.getCtypeid());
					action.addPar("coutreceiptbalid", item.getCreceiptbalid());
					action.addPar("vinitem", "退预收款");
					action.addPar("srctype", "ANDROID");	
					action.addPar("mny", transfer_in_money.getText().toString());	
					action.addPar("payee", transfer_out_people.getText().toString());
					action.addPar("payaccount", transfer_out_bankaccount.getText().toString());
					action.addPar("paybank", transfer_out_bank.getText().toString());
					action.addPar("isEntrust", isEntrust);
					action.addPar("cust_code",UserBean.cust_code);
					progressDialog.show();
					// The reply arrives in doRequestSucessedStr under "transferAccount" and
					// reaches handletransresult through handler code 1.
					request(CommonServers.getActionUrlV5(OutMoneyActivity.this), action, OutMoneyActivity.this);
				
				}
			});
			
			
			alert_cancle.setOnClickListener( new OnClickListener() {	
				@Override
				public void onClick(View v) {
					if (alertDialog != null || alertDialog.isShowing())			
						alertDialog.dismiss();
				}
			});
			
			//弹出转账确认窗口
			account_out.setText(m_stroutaccount);
			account_in.setText("退预收款");
			
			account_balance.setText(transfer_in_money.getText().toString()+"元");
		
			// A blank bank field is treated as the third-party case, because ticking that checkbox
			// clears the field. The payee and bank rows are then hidden and only the third-party
			// label is shown.
			if(!"".equals(transfer_out_bank.getText().toString().trim())){
				text_pop_account_payee.setText(transfer_out_people.getText().toString().trim());
				text_pop_account_paybank.setText(transfer_out_bank.getText().toString().trim());
				text_pop_account_payaccount.setText(transfer_out_bankaccount.getText().toString().trim());
		   }else{	
		   		  ly_pop_account_payee.setVisibility(View.GONE);
		   		  ly_pop_account_paybank.setVisibility(View.GONE);
		   		  text_pop_account_payaccount.setText("委托第三方收款");
		   }
		
			// builder.show() already displayed the dialog, so this call only makes sure it is
			// showing after its text is filled.
			alertDialog.show();

	}
	
	
	
	@SuppressWarnings("deprecation")
	 @SuppressLint("SimpleDateFormat")
	 private void genTopShow(){
		 
		 try{
			 // The date shown is one day after the current date, formatted yyyy-MM-dd, and it goes
			 // into both date labels.
			 Calendar curtime=Calendar.getInstance();
			 curtime.add(Calendar.DATE, 1);
			 SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
			 String  date=dateFormat.format(curtime.getTimeInMillis());
			 see_income_date.setText(date);
			 create_income_date.setText(date);
			 tranfer_nowtransflag.setText("退款");
			 tranfer_begininflag.setText("不再产生收益");
			 tranf_seeinpanel.setVisibility(View.GONE);
			 tranf_line2.setVisibility(View.GONE);
			
	  }catch(Exception  e){
		  e.printStackTrace();
	  }	 
	 }
	 
	    
	@SuppressLint("ResourceAsColor")
	private void setAppReceiptTypeInfo(MobileUser_ad user_ad) {

		// Only a flag of exactly "0" counts as success. A null or other flag shows the server
		// description, or a generic message if there is none.
		if (user_ad.getFlag()==null||!user_ad.getFlag().equals("0")){
			if(user_ad.getDesc()==null){
				toastMsg("未知错误");
			}else{
				toastMsg(user_ad.getDesc());
			}
			 return;
		}else {
			  List<Bills> bills=user_ad.getBILLS();
			  // m_types and the type adapter are replaced only when the reply has at least one
			  // bill, so an empty reply leaves the previous values in place.
			  if(bills!=null&&bills.size()>0){
				  m_types=bills;
				  tp_adaptor=new ArrayAdapter<String>(OutMoneyActivity.this, R.layout.myspinner);  
				  tp_adaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);    
				  for (Bills item:bills){
					  tp_adaptor.add(item.getVtypename());
				  }
		      }
		  }
    }
	
	
	
	@SuppressLint("ResourceAsColor")
	private void setReceiptAccountInfo(MobileUser_ad user_ad) {
		if (user_ad.getFlag()==null||!user_ad.getFlag().equals("0")){
			if(user_ad.getDesc()==null){
				toastMsg("未知错误");
			}else{
				toastMsg(user_ad.getDesc());
			}
			 return;
		}else {
			  List<Bills> bills=user_ad.getBILLS();
			  // The spinner lists each bill's vbillno, in the order the server returned them.
			  // Setting the adapter lets the Spinner select position 0, which leads to
			  // onItemSelected for the first account.
			  if(bills!=null&&bills.size()>0){
				  m_account=bills;
				  tp_accountadaptor=new ArrayAdapter<String>(OutMoneyActivity.this, R.layout.myspinner);  
				  tp_accountadaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);    
				  for (Bills item:bills){
					  tp_accountadaptor.add(item.getVbillno());
				  }
				  transfer_out_account.setAdapter(tp_accountadaptor);   
		      }else{
		    	  // An empty reply still swaps in an empty adapter, so the spinner no longer shows
		    	  // accounts from an earlier load.
		    	  tp_accountadaptor = new ArrayAdapter<String>(OutMoneyActivity.this, R.layout.myspinner);
					tp_accountadaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					transfer_out_account.setAdapter(tp_accountadaptor);
		      } 
		 }
    }

	private void handletransresult(MobileUser_ad user_ad) {	
		if (user_ad.getFlag()==null||!user_ad.getFlag().equals("0")){
			if(user_ad.getDesc()==null){
				toastMsg("未知错误");
			}else{
				toastMsg(user_ad.getDesc());
			}
			 return;
		}
			 
		// On success, the first returned bill is passed as the "Bills" extra to the detail screen,
		// opened with request code 0.
		if(user_ad.getBILLS()!=null&&user_ad.getBILLS().size()>0){
			 Bills detailtmp=null;
			 detailtmp=user_ad.getBILLS().get(0);
			 
			 Intent intent=new Intent(OutMoneyActivity.this,ShowAccountAppDetailsActivity.class);
			 intent.putExtra("Bills",detailtmp);
		     startActivityForResult(intent, 0);
		     toastMsg("转账成功");
		}else{
			 toastMsg("转账提交成功,未返回数据");
			 // When the server returns no bill, this call goes through onResume so that
			 // sendAccountRequest reloads the account data.
			 this.onResume();
	    }
			
	 }
	

    private void setCementInfo(MobileUser_ic mobileUser_ic){
	  if(mobileUser_ic.getFlag()==null||!mobileUser_ic.getFlag().equals("0")){
		 if(mobileUser_ic.getDes()==null){
			 toastMsg("未知错误");
		 }else{
			 toastMsg(mobileUser_ic.getDes().toString());
		 }
		 // On failure, the balance label is reset to "0.00" so that no earlier figure stays on
		 // screen.
		 out_account_balance.setText("0.00");
	  }else{
		  String  val=FormatDotUtil.formatDotString(String.valueOf(mobileUser_ic.getMaxcementmny()),2);
	  }
    }
    
    /**
     * Linear search that returns the first bill whose vbillno equals the given name. It returns
     * null when there is no match or when m_account is empty.
     */
    private Bills   getAccountBillsByName(String  accountname){
    	for (Bills item:m_account){
    		if(item.getVbillno().equals(accountname)) return item;
    	}
    	return null;
    }
    		
   
	/**
	 * Checks run in a fixed order, and the first failure shows its own message and stops. The
	 * order is: account chosen, amount entered, then payee bank account, bank and name (only when
	 * isEntrust is "0"), then account match, amount limit and agreement checkbox.
	 */
	private void sendTransferRequest() {
		if (m_stroutaccount==null||m_stroutaccount.toString().trim().length()==0){
			toastMsg("转出账户不能为空");
			return;
		}else if (transfer_in_money.getText()==null||transfer_in_money.getText().toString().trim().length()==0){
			toastMsg("转入金额不能为空");
			return;
		}else{
			if(isEntrust.endsWith("0")){
				if(transfer_out_bankaccount.getText()==null||transfer_out_bankaccount.getText().toString().trim().length()==0){
					toastMsg("收款账户不能为空");
					return;
				}
				if(transfer_out_bank.getText()==null||transfer_out_bank.getText().toString().trim().length()==0){
					toastMsg("收款银行不能为空");
					return;
				}
				if(transfer_out_people.getText()==null||transfer_out_people.getText().toString().trim().length()==0){
					toastMsg("收款人不能为空");
					return;
				}
				
			}
			Bills   item=getAccountBillsByName(m_stroutaccount);
			if(item==null){
				toastMsg("没有匹配到相应的账户");
				return;
			}else{
				// An amount equal to the balance or the maximum passes; only a larger one is refused.
				if(Float.valueOf(transfer_in_money.getText().toString())>Float.valueOf(item.getNbalancemny())
						||Float.valueOf(transfer_in_money.getText().toString())>Float.valueOf(FormatDotUtil.formatDotString(String.valueOf(item.getNmaxmny()),2))){
					toastMsg("超过最大可转金额");
					return;
				}else{
					if(!checkboxbtn.isChecked()){
						 toastMsg("请同意收款协议");
						 return;
					 }else{
						 showAlertDialog();
					  }
				    }
			  }
		}
	}
	
	@Override
	protected void onResume() {
		// Reloads the accounts each time the screen comes back to the front, including after the
		// detail or protocol screens close. This runs after onCreate, so progressDialog already
		// exists.
		sendAccountRequest();
		super.onResume();
	}

	private void sendAccountRequest() {
		// One request names three comma-separated actions. The result callback branches on each of
		// these names separately.
		CallBackPARAMDetail action = CallBackPARAMDetail.createCommonActionVO56("getFixAccountInfo,getReceiptTypeInfo,getMaxCementMny");
		action.addPar("ncversion", "5.0");// 添加参数
		action.addPar("pk_corp", getApp().getCurCorpInfo().getPk_corp());
		action.addPar("cubasdocid", getApp().getMobileUser().getCustbasid56());
		action.addPar("cust_code",UserBean.cust_code);
		progressDialog.show();
		request(CommonServers.getActionUrlV5(this), action, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_backmoney);
		initViews();
		genTopShow();
		
	}
	
	
	private void clearOutItemshow(){
		// Clears the four fixed-account labels so that a newly picked non-fixed account does not
		// keep the previous account's figures.
		outAccount_end_rate.setText(null);
		outAccount_surplus_days.setText(null);
		outAccount_adv_income.setText(null);
		adv_out_income.setText(null);
    }
	
	/**
	 * Searches the app's current receipt list for the bill with this fixed type id and returns
	 * null if there is none. calcTailShow uses the result to decide whether to show the
	 * early-withdrawal amount.
	 */
	private  Bills   getTmpBillsType(){
		List<Bills> blist=getApp().getCurReceiptInfolist();
		for(Bills  item:blist){
			if(item.getCreceipttypeid().equals("0001AA100000001AE97A")) return item;
		}
		return null;
	}
	
	
	/***
	 * 资金划转动态的尾部展示 
	 */
	 private void calcTailShow(){
		try{
			clearOutItemshow(); 
			Bills  accountitem=getAccountBillsByName(m_stroutaccount);
			// The expiry, remaining days and income are filled only for accounts whose item is
			// "固定预收款". Other accounts keep the blank labels left by clearOutItemshow.
			if (accountitem!=null&&accountitem.getVtypeitem().equals("固定预收款")){
				 outAccount_end_rate.setText(accountitem.getDexpiredate());
				 // Each calculation has its own try block, so a bad date or number skips only that
				 // label while the others are still filled.
				 try{	
					 SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
					 Date  dtime=dateFormat.parse(accountitem.getDexpiredate());
					 Date  stime=new Date(System.currentTimeMillis());
					 long timeDiff=dtime.getTime()-stime.getTime();
					 // Whole days are truncated from the millisecond difference, then 2 is added.
					 // For example, an expiry 10 days and 5 hours ahead gives 10, which is shown
					 // as 12.
					 outAccount_surplus_days.setText("" +(timeDiff/(1000*3600*24)+2));
				  }catch(Exception  e){
					 e.printStackTrace();
				  }
				  try{
					  // The rate is taken as a yearly percentage: balance × rate × days / 36500.
					  // For example, 10000 × 3.65 × 100 / 36500 = 100, which is shown as 100.00.
					  float result=Float.valueOf(accountitem.getNbalancemny())*
							       Float.valueOf(accountitem.getNrate())*Integer.valueOf(accountitem.getNdays())/(365*100);
					  outAccount_adv_income.setText((FormatDotUtil.formatDotString(String.valueOf(result),2)));
					    
				  }catch(Exception  e){
				        e.printStackTrace();
				 }
				// The early-withdrawal amount is shown only when the app's receipt list contains
				// the bill that getTmpBillsType looks for.
				if( getTmpBillsType()==null){
					
				}else{
					try{
				         adv_out_income.setText(accountitem.getNaheadmny());
				    }catch(Exception  e){
				      e.printStackTrace();
				    }
                 }
			  }
		   }catch(Exception  e)	{
			e.printStackTrace();
		}	
	 }
	
	private void initViews() {
	  layout_buttom_data = (LinearLayout)findViewById(R.id.layout_buttom_data);
	  layoutInflater = LayoutInflater.from(this);
	  builder = new AlertDialog.Builder(this);
	  checkboxbtn = (CheckBox)findViewById(R.id.checkboxbtn);
	  checkboxbtn.setOnCheckedChangeListener(this);
	  protocol = (TextView)findViewById(R.id.protocol);
	  protocol.setText(FormatDotUtil.getProtocolString( getResources().getString(R.string.protocol_outmoney)));
	  protocol.setOnClickListener(this);
	  line_divider  = (ImageView)findViewById(R.id.line_divider);	
	  
	  
	  out_account_balance = (TextView)findViewById(R.id.out_account_balance);//账户余额
	  
	  year_rate = (TextView)findViewById(R.id.year_rate);
	  adv_end_date  = (TextView)findViewById(R.id.adv_end_date);
	  adv_income  = (TextView)findViewById(R.id.adv_income);
	  
	  create_income_date  = (TextView)findViewById(R.id.create_income_date);   
	  see_income_date  = (TextView)findViewById(R.id.see_income_date);
	  scollview=(ScrollView)findViewById(R.id.scollview);
	  
	  outAccount_end_rate   = (TextView)findViewById(R.id.outAccount_end_rate);
	  outAccount_surplus_days  = (TextView)findViewById(R.id.outAccount_surplus_days);
	  outAccount_adv_income  = (TextView)findViewById(R.id.outAccount_adv_income);
	  adv_out_income   = (TextView)findViewById(R.id.adv_out_income);
	  
	  tranfer_nowtransflag  = (TextView)findViewById(R.id.tranfer_nowtransflag); 
	  tranf_line2   = (TextView)findViewById(R.id.line2); 
	  tranf_seeinpanel  = (LinearLayout)findViewById(R.id.tranf_seeinpanel);
	  
      tranfer_begininflag   = (TextView)findViewById(R.id.tranfer_begininflag);
      
      
      
	  transfer_in_money = (EditText)findViewById(R.id.transfer_in_money);
	  transfer_out_bankaccount  = (EditText)findViewById(R.id.transfer_out_bankaccount);
      
	  transfer_out_bank = (EditText)findViewById(R.id.transfer_out_bank);
      transfer_out_people = (EditText)findViewById(R.id.transfer_out_people);   //默认为当前登录人
      transfer_out_people.setText(UserBean.custname);
      
      
      transfer_in_money.setCursorVisible(true);
      // Tapping the amount field scrolls the page to the bottom after 500 ms.
      transfer_in_money.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			  handler.postDelayed(new Runnable() {
					@Override
					public void run() {				
					    scollview.fullScroll(ScrollView.FOCUS_DOWN);
				    }
				 }, 500);
		     }
		    });
   /*
    * 逻辑限制：小数点后两位
    * */
      transfer_in_money.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				// Input with a dot is limited to two decimals. ".5" becomes "0.5". For "12.345",
				// the last character is deleted to give "12.34". Because edits made here fire the
				// watcher again, pasted "1.2345" is trimmed one character per pass until it reads
				// "1.23".
				String temp = s.toString();
				int posDot = temp.indexOf(".");
				
				if (posDot >= 0)
			      {
			        String[] tt = temp.split("\\.");
			        if (temp.substring(0,1).equals(".")) s.insert(0,"0");
			        if ((tt.length > 1) && (tt[1].length() > 2)) s.delete(temp.length() - 1, temp.length());
			        return;
			      }
			    }
		});	
		
	    // The receipt type field shows a fixed label and cannot be edited.
	    transfer_in_type = (EditText)findViewById(R.id.transfer_in_type);
	    transfer_in_type.setEnabled(false);
	    transfer_in_type.setFocusable(false);
	    transfer_in_type.setText("水泥款");
	    transfer_out_account = (Spinner)findViewById(R.id.transfer_out_account);
		transfer_out_account.setOnItemSelectedListener(this);
		// The account spinner starts with an empty adapter until setReceiptAccountInfo replaces it
		// with server data.
		tp_accountadaptor=new ArrayAdapter<String>(OutMoneyActivity.this, R.layout.myspinner);
		tp_accountadaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
		transfer_out_account.setAdapter(tp_accountadaptor);
		
	  submit = (Button)findViewById(R.id.into_cement_money_btn);
	  submit.setEnabled(true);
	  submit.setOnClickListener(this);
	  
	  // A single progress dialog is shown before each request and dismissed in both the failure
	  // and success callbacks.
	  progressDialog = new ProgressDialog(this);
	  progressDialog.setTitle(null);
      progressDialog.setMessage("加载中...");
      progressDialog.setIndeterminate(true);
      progressDialog.setCancelable(true);
      
      checkother = (CheckBox)findViewById(R.id.checkboxbtn_third);    
      // Ticking the third-party box sets isEntrust to "1", clears the payee fields and makes the
      // bank fields unfocusable. Unticking sets it back to "0", refills the payee with the
      // logged-in customer name and makes the bank fields editable again.
      checkother.setOnCheckedChangeListener(new  OnCheckedChangeListener(){
    	  @Override
    	  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    		if(!checkother.isChecked()){
				isEntrust="0";
				transfer_out_people.setText(UserBean.custname);
				transfer_out_bankaccount.setFocusable(true);
				transfer_out_bank.setFocusable(true);
				transfer_out_bankaccount.setFocusableInTouchMode(true);
				transfer_out_bank.setFocusableInTouchMode(true);
			}else{
				isEntrust="1";
				transfer_out_people.setText("");
				transfer_out_bankaccount.setText("");
				transfer_out_bank.setText("");
				transfer_out_bankaccount.setFocusable(false);
				transfer_out_bank.setFocusable(false);
				transfer_out_bankaccount.setFocusableInTouchMode(false);
				transfer_out_bank.setFocusableInTouchMode(false);
			}
          }
      });
      
	}

	@Override
	public void doRequestFailed(int tag) {
		// A failed request of any action is reported the same way, through handler code 4.
		progressDialog.dismiss();
		handler.sendEmptyMessage(4);
	}

	@Override
	public void doRequestSucessed(String actionName, List<Object> objlist) {
	}

	@Override
	public void doRequestSucessedStr(String actionName, String result) {
		progressDialog.dismiss();
		// Each action is parsed with its own item set. Flag "0" posts the code for that action,
		// and any other flag posts code 9. Only transferAccount posts the whole object with code
		// 9; the other actions post just the description.
		if (actionName.equals("getReceiptTypeInfo")) {
			MobileUser_ad user = JsonUtil.getMobileUser_ad(result,Bills.items_ReceiptTypeInfo);
			if (user == null) {
				toastMsg("无任何信息!");
			} else if (user.getFlag().equals("0")) {
				Message msg = Message.obtain();
				msg.what = 3;
				msg.obj = user;
				handler.sendMessage(msg);
			} else {
				Message msg = Message.obtain();
				msg.what = 9;
				msg.obj = user.getDesc();
				handler.sendMessage(msg);
			}
		} else if (actionName.equals("getFixAccountInfo")) {
			MobileUser_ad user= JsonUtil.getMobileUser_ad(result,Bills.items_FixAccountInfo);
			if (user == null) {
				toastMsg("无任何信息!");
			} else if (user.getFlag().equals("0")) {
				Message msg = Message.obtain();
				msg.what = 0;
				msg.obj = user;
				handler.sendMessage(msg);
			} else {
				Message msg = Message.obtain();
				msg.what = 9;
				msg.obj = user.getDesc();
				handler.sendMessage(msg);
			}
		}else if(actionName.equals("getMaxCementMny")){
			// This reply has a different shape: a generic JSON parse into IncomeInfo, whose nested
			// MobileUser_ic carries the flag and the "des" description.
			IncomeInfo incomeInfo=JsonParseUtil.getObject(result,IncomeInfo.class);
			if(incomeInfo==null){
				toastMsg("无任何信息!");
			}else{
				MobileUser_ic  mobileUser_ic=incomeInfo.getMobileUser();
				if(mobileUser_ic.getFlag().equals("0")){
					Message msg=Message.obtain();
					msg.what=2;
					msg.obj=mobileUser_ic;
					handler.sendMessage(msg);
				}else{
					Message msg = Message.obtain();
					msg.what = 9;
					msg.obj = mobileUser_ic.getDes();
					handler.sendMessage(msg);
				}
			}
		}else if(actionName.equals("transferAccount")){
			MobileUser_ad user=null;
			user= JsonUtil.getMobileUser_ad(result,Bills.items_AccountAppDetail);
			if (user == null) {
				toastMsg("无任何信息!");
			} else if (user.getFlag().equals("0")) {
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = user;
				handler.sendMessage(msg);
			} else {
				Message msg =Message.obtain();
				msg.what=9;
				msg.obj = user;
				handler.sendMessage(msg);
			}
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// These are two separate if statements rather than else-if. The protocol link opens
		// ShowProtocolActivity with the protocol name, using request code 1.
		if(protocol.getId()==id){
		   Intent intent1 = new Intent(this, ShowProtocolActivity.class);
		   intent1.putExtra("protocol_name",getResources().getString(R.string.protocol_outmoney));	
		   startActivityForResult(intent1, 1);
		}if (id == submit.getId()) {
			sendTransferRequest();
		}
	}


	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		if(parent.getId()==R.id.transfer_in_type){
			m_strIncometype=tp_adaptor.getItem(position).toString();
			if(transfer_in_money.getText()!=null&&transfer_in_money.getText().toString().trim().length()>0){
				  String  diamsg=transfer_in_money.getText().toString();
			    }
		}else if(parent.getId()==R.id.transfer_out_account){
			// An account name containing "临时" hides the bottom data panel and its divider. Any
			// other name shows them.
			m_stroutaccount=tp_accountadaptor.getItem(position).toString();
			if(!m_stroutaccount.contains("临时")){
				layout_buttom_data.setVisibility(View.VISIBLE);
			    line_divider.setVisibility(View.VISIBLE);
			}else{
				layout_buttom_data.setVisibility(View.GONE);
			    line_divider.setVisibility(View.GONE);
			}
			Bills accountitem=getAccountBillsByName(m_stroutaccount);
		  	String  maxmny=FormatDotUtil.formatDotString(String.valueOf(accountitem.getNmaxmny()),2);
		    String  balancemny=FormatDotUtil.formatDotString(String.valueOf(accountitem.getNbalancemny()),2);
		    if(accountitem!=null){
		    	// For a "临时" type, the balance label shows the balance and the amount is cleared,
		    	// editable and hinted with the maximum. Otherwise the balance label shows the
		    	// maximum and the amount is locked to that maximum, so the whole maximum is
		    	// withdrawn.
		    	if(accountitem.getVtypename().contains("临时")){
		    		out_account_balance.setText(balancemny);
		    		transfer_in_money.setFocusableInTouchMode(true);
		    		transfer_in_money.setFocusable(true);
		    		transfer_in_money.setText(null);
		    		transfer_in_money.setHint("最大可转金额"+maxmny);
		    	}else{
		    		out_account_balance.setText(maxmny);
		    		transfer_in_money.clearFocus();
		    		transfer_in_money.setFocusable(false);
		    		transfer_in_money.setFocusableInTouchMode(false);
		    		transfer_in_money.setText(maxmny);
		    	}
		    	
			    // Refreshes the fixed-account labels for the newly selected account.
			    calcTailShow();
		    }
			
		}
	}


	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}


	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Checking the agreement box turns the submit button, spinner and amount field on.
		// Unchecking it changes nothing here, and sendTransferRequest refuses to continue until
		// the box is checked.
		if (checkboxbtn.isChecked()) {
			submit.setEnabled(true);
			transfer_out_account.setEnabled(true);
			transfer_in_money.setEnabled(true);
		}
	}
}
