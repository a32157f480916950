/*
 * Collects the cardholder's name, ID number and phone number for a bank card, then asks for a
 * six-digit password and sends a binding request to the server. The card number and bank name
 * arrive as intent extras. onCreate reads those extras and the current company and user ids from
 * the app, and init wires the widgets. onClick checks the form and opens the password dialog,
 * whose button builds the request and passes this activity as the listener. The server callbacks
 * dismiss the progress dialog and post a message to handler, which shows a toast or the bind
 * result dialog.
 */
package com.app.hs.activity;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.app.hs.activity.bank.beans.BankCardInfo;
import com.app.hs.activity.bank.beans.MobileUser;
import com.app.hs.activity.bank.beans.UserBankInfo;
import com.app.hs.util.FormatDotUtil;
import com.app.hs.util.JsonParseUtil;
import com.app.hs.util.httputil.inter.CommonServers;
import com.sytalix.ec.R;
import com.sytalix.ec.app.CommonActivity;
import com.sytalix.ec.copy.connect.ActivityListener;
import com.sytalix.ec.copy.connect.CallBackPARAMDetail;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.axis.encoding.Base64;

public class FinishBankInfoActivity extends CommonActivity implements OnClickListener,ActivityListener,TextWatcher,OnCheckedChangeListener,OnFocusChangeListener{

	private Button rightButton;
	private TextView textView;
	private LayoutInflater layoutInflater;
	private EditText edit_user_name;
	private EditText edit_id_number;
	private EditText edit_phone_number;
	private Button next_step_btn;
	private View view;
	private Builder builder;
	private ProgressDialog progressDialog;
	//核实用户名，身份证和电话号码
	private final String CHECK_USER_BANK_INFO = "FixBankAccount";
	private String userName;
	private String userIDNumber;
	private String userPhoneNumber;
	private ImageButton delete_button_name;
	private ImageButton delete_button_id;
	private ImageButton delete_button_number;
	private CheckBox checkboxbtn;
	private TextView protocol;
	private Intent intent;
	private BankCardInfo bankCardInfo;
	
	/**
	 * Request parameters. pk_corp and cubasdoc56 are filled from the app in onCreate, and
	 * accountcode and banktypename from the intent. curtypename and accountproperty are fixed and
	 * sent as they are.
	 */
	private String pk_corp=null;
	private String cubasdoc56=null;
	private String accountcode;
	private String banktypename=null;
	private String curtypename="人民币";
	private String accountproperty="1";
	/**
	 * Base64 form of accountcode, set in the password dialog only when accountcode is not null.
	 */
	private String accountcode1;
	
	/**
	 * On success the OK button finishes this screen and then opens UserInfoActivity with
	 * NeedTitleHead set. On failure it only closes the dialog, so the filled form stays for
	 * another try.
	 */
	private void showBindResultDialog(final boolean tag) {
		Builder builder = new Builder(this);
		builder.setTitle(null);
		builder.setMessage(tag ? "绑定成功" : "绑定失败");
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (tag) {
					finish();
					Intent intent = new Intent(FinishBankInfoActivity.this,
							UserInfoActivity.class);
					intent.putExtra("NeedTitleHead", true);
					startActivityForResult(intent, 1);
				}
			}

		}).show();
	}
	
	
	/**
	 * getApp() must already hold the current company and the mobile user, since both are
	 * dereferenced here before any view is set up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finish_bank_info);
		layoutInflater = LayoutInflater.from(this);
		builder=new Builder(this);//定义AlertDialog
		intent = getIntent();
		// If the BankCardNumber extra is absent, accountcode stays null and the password dialog
		// skips encoding it.
		accountcode = intent.getStringExtra("BankCardNumber");//银行卡号
		banktypename = intent.getStringExtra("BankName");
		pk_corp = getApp().getCurCorpInfo().getPk_corp();
		cubasdoc56 = getApp().getMobileUser().getCustbasid56();
		init();
	}
	
	//界面布局
	private void init() {
		
		checkboxbtn = (CheckBox) findViewById(R.id.checkboxbtn);
		// The box starts ticked, so the agreement check in onClick passes unless the user unticks
		// it.
		checkboxbtn.setChecked(true);
		protocol = (TextView) findViewById(R.id.protocol);
		protocol.setText(FormatDotUtil.getProtocolString(getResources().getString(R.string.protocol_bank_service)));
		protocol.setOnClickListener(this);
		
		textView = (TextView) findViewById(R.id.layout_common_headtitle).findViewById(R.id.title_name);
		textView.setText("填写银行卡信息");
		rightButton = (Button) findViewById(R.id.layout_common_headtitle).findViewById(R.id.title_rightbutton);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("取消");
		rightButton.setOnClickListener(this);
		edit_user_name = (EditText) findViewById(R.id.user_name);
		edit_id_number = (EditText) findViewById(R.id.id_number);
		edit_phone_number = (EditText) findViewById(R.id.phone_number);
		next_step_btn = (Button) findViewById(R.id.next_step_btn);
		next_step_btn.setOnClickListener(this);
		delete_button_name = (ImageButton) findViewById(R.id.delete_button_name);
		delete_button_id = (ImageButton) findViewById(R.id.delete_button_id);
		delete_button_number = (ImageButton) findViewById(R.id.delete_button_number);
		
		// All three clear buttons start hidden. Only the text and focus listeners make them
		// visible again.
		delete_button_name.setVisibility(View.INVISIBLE);
		delete_button_name.setOnClickListener(this);
		delete_button_id.setVisibility(View.INVISIBLE);
		delete_button_id.setOnClickListener(this);
		delete_button_number.setVisibility(View.INVISIBLE);
		delete_button_number.setOnClickListener(this);
		edit_user_name.setOnFocusChangeListener(this);
		edit_id_number.setOnFocusChangeListener(this);
		edit_phone_number.setOnFocusChangeListener(this);
		edit_user_name.addTextChangedListener(this);
		edit_id_number.addTextChangedListener(this);
		edit_phone_number.addTextChangedListener(this);
		
	}
	
	//弹出设置密码对话框
	private void showAlertDialog() {
		// builder is a shared field reused on every press of next. Replacing its view with a
		// freshly inflated layout gives each dialog empty password fields.
		builder.setView(null);
		view=layoutInflater.inflate(R.layout.set_bank_password, null);
		builder.setView(view);
		final AlertDialog alertDialog=builder.show();
		final EditText bankpassword1=(EditText) view.findViewById(R.id.bankpassword1);
		final EditText bankpassword2=(EditText) view.findViewById(R.id.bankpassword2);
		Button next_step_btn1=(Button) view.findViewById(R.id.next_step_btn);
		next_step_btn1.setFocusable(true);
		next_step_btn1.setOnClickListener(new OnClickListener() {	
			public void onClick(View v) {
				if (alertDialog!=null||alertDialog.isShowing()) {
					alertDialog.dismiss();
				}
				// Both entries must be exactly six characters long. Otherwise a toast is shown and
				// the dialog closes, and the user must press next again to get a new one.
				if(bankpassword1.length()==6&&bankpassword2.length()==6){
					String vpassword1 = null;
					String vpassword2 = null;
					String userName = null;
					String phoneNumber = null;
					String identityNumber = null;
					vpassword1 = bankpassword1.getText() == null ? null : bankpassword1.getText().toString();
					vpassword2 = bankpassword2.getText() == null ? null : bankpassword2.getText().toString();
					userName = edit_user_name.getText() == null ? null : edit_user_name.getText().toString();
					phoneNumber = edit_phone_number.getText() == null ? null : edit_phone_number.getText().toString();
					identityNumber = edit_id_number.getText() == null ? null : edit_id_number.getText().toString();
					// This catches input that passes the length test but is blank after trimming,
					// such as six spaces.
					if (vpassword1 == null || vpassword1.trim().length()==0 || vpassword2 == null || vpassword2.trim().length()==0) {
						toastMsg("密码不能为空");
						return;
					}
					
					if (!vpassword1.equals(vpassword2)) {
						toastMsg("密码输入不一致");
						return;
					}
					
					// Kept in a field so doRequestFailed and doRequestSucessedStr can dismiss it
					// when the reply arrives.
					progressDialog = new ProgressDialog(FinishBankInfoActivity.this);
				    progressDialog.setTitle(null);
					progressDialog.setMessage("加载中...");
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(true);
					
					// The card number, password and ID number are sent as Base64 of their UTF-8
					// bytes, while name and phone go as typed. For example, the password 123456 is
					// sent as MTIzNDU2.
					if (accountcode != null) {
						try {
							accountcode1=org.apache.axis.encoding.Base64.encode(accountcode.toString().getBytes("utf-8"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
					//密码BASE64编码
					if (vpassword1 != null) {
						try {
							vpassword1=org.apache.axis.encoding.Base64.encode(vpassword1.toString().getBytes("utf-8"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
					if (identityNumber != null) {
						try {
							identityNumber=org.apache.axis.encoding.Base64.encode(identityNumber.toString().getBytes("utf-8"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
					// The reply comes back through this activity's ActivityListener methods.
					// doRequestSucessedStr tells it apart by the CHECK_USER_BANK_INFO function
					// name.
					CallBackPARAMDetail stringDetail = CallBackPARAMDetail.createCommonActionVO56(CHECK_USER_BANK_INFO);
					stringDetail.addPar("ncversion", "5.0");
					stringDetail.addPar("pk_corp", pk_corp);
					stringDetail.addPar("cubasdoc56", cubasdoc56);
					stringDetail.addPar("banktypename", banktypename);
					stringDetail.addPar("vpassword", vpassword1);
					stringDetail.addPar("curtypename", curtypename);
					stringDetail.addPar("accountproperty", accountproperty);
					stringDetail.addPar("accountcode", accountcode1);
					stringDetail.addPar("vcarduser", userName);
					stringDetail.addPar("vcardphone", phoneNumber);
					stringDetail.addPar("vcardidenti", identityNumber);
					progressDialog.show();
					request(CommonServers.getActionUrlV5(FinishBankInfoActivity.this), stringDetail,FinishBankInfoActivity.this);
				}else{
					Toast.makeText(FinishBankInfoActivity.this, "数字密码必须为6位", Toast.LENGTH_SHORT).show();
					alertDialog.dismiss();
				}
			}
		});
		
		alertDialog.show();
	}
	
	@Override
	public void onClick(View v) {
		// The cancel button opens a confirmation dialog whose buttons are handled by listener
		// below.
		if (v.getId() == rightButton.getId()) {
			//返回一个消息对话框。
			Builder builder = new Builder(FinishBankInfoActivity.this);

			builder.setTitle(null);
			builder.setMessage("您确定要放弃绑定银行卡吗?");

			builder.setPositiveButton("确定", listener);
			builder.setNegativeButton("取消", listener);
			builder.show();
		}
		
		else if (v.getId() == next_step_btn.getId()) {
			String userName = null;
			String phoneNumber = null;
			String IDNumber = null;
			
			userName = edit_user_name.getText() == null ? null : edit_user_name.getText().toString();
			phoneNumber = edit_phone_number.getText() == null ? null : edit_phone_number.getText().toString();
			IDNumber = edit_id_number.getText() == null ? null : edit_id_number.getText().toString();
			
			// The checks run in order and stop at the first failure with a toast. The ID must be
			// exactly 18 characters and the phone exactly 11, counted without trimming. A 10-digit
			// phone such as 1381234567 fails the length check.
			if (userName.equals("")) {
				Toast.makeText(this, "您还没有输入姓名", Toast.LENGTH_SHORT).show();
				return;
			}else if (IDNumber.equals("")) {
				Toast.makeText(this, "您还没有输入身份证号", Toast.LENGTH_SHORT).show();
				return;
			}else if (IDNumber.length() != 18) {
				Toast.makeText(this, "身份证号长度不正确", Toast.LENGTH_SHORT).show();
				return;
			}else if (phoneNumber.equals("")) {
				Toast.makeText(this, "您还没有输入手机号码", Toast.LENGTH_SHORT).show();
				return;
			}else if (phoneNumber.length() != 11) {
				Toast.makeText(this, "不是有效的手机号码", Toast.LENGTH_SHORT).show();
				return;
			}else if (!checkboxbtn.isChecked()) {
				Toast.makeText(this, "请"+FormatDotUtil.getProtocolString(getResources().getString(R.string.protocol_bank_service)), Toast.LENGTH_SHORT).show();
				return;
			}
			showAlertDialog();
		
		}else if (v.getId() == delete_button_name.getId()) {
			edit_user_name.setText("");
		}else if (v.getId() == delete_button_id.getId()) {
			edit_id_number.setText("");
		}else if (v.getId() == delete_button_number.getId()) {
			edit_phone_number.setText("");
		}else if (protocol.getId()==v.getId()) {
			// Opens the agreement text, passing the protocol name from resources.
			Intent intent = new Intent(this, ShowProtocolActivity.class);
			intent.putExtra("protocol_name", getResources().getString(R.string.protocol_bank_service));
			startActivityForResult(intent, 1);
		}
		
	}
	/**
	 * OK finishes this screen and also closes any activity it started with request code 1. Cancel
	 * only dismisses the dialog.
	 */
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case AlertDialog.BUTTON_POSITIVE:
				finish();
				finishActivity(1);
				break;
			case AlertDialog.BUTTON_NEGATIVE:
				
				dialog.dismiss();
				break;
			}
		}
	};
	
	/**
	 * Message codes: 0 carries a failure text to toast, 1 carries the MobileUser from the server,
	 * and 4 means the network request failed. The callbacks post here instead of touching the UI
	 * directly.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0://绑定失败
				String des = (String)msg.obj;
				toastMsg(des);
				break;
			case 1://绑定成功
				MobileUser mobileUserObj = (MobileUser)msg.obj;
				System.out.println("FinishBankInfoActivity----MobileUser="+mobileUserObj);
				if (mobileUserObj == null) {
					return;
				}
				// Flag "0" is taken as a successful binding. The app's cached bank card info is
				// then cleared.
				if (mobileUserObj.getFlag().equals("0")) {	//验证成功
					showBindResultDialog(true);
					getApp().setM_bankcardinfo(null);
				}else {
					//绑定失败
					showBindResultDialog(false);
				}
				break;
			case 4://请求失败
				toastMsg("网络请求失败");
				break;
			}
		}
	};

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// One watcher serves all three fields, so every change re-reads all of them. Only the
		// clear button of the focused, non-empty field is made visible; the other two are hidden.
		userName = edit_user_name.getText() == null ? null : edit_user_name.getText().toString().trim();
		userIDNumber = edit_id_number.getText() == null ? null : edit_id_number.getText().toString().trim();
		userPhoneNumber = edit_phone_number.getText() == null ? null : edit_phone_number.getText().toString().trim();
		if (userName.trim().equals("")==false && edit_user_name.isFocused()) {
			delete_button_name.setVisibility(View.VISIBLE);
			delete_button_id.setVisibility(View.INVISIBLE);
			delete_button_number.setVisibility(View.INVISIBLE);
			delete_button_name.setClickable(true);
		}else {
			delete_button_name.setVisibility(View.INVISIBLE);
		}
		if (userIDNumber.trim().equals("")==false && edit_id_number.isFocused()) {
			delete_button_id.setVisibility(View.VISIBLE);
			delete_button_name.setVisibility(View.INVISIBLE);
			delete_button_number.setVisibility(View.INVISIBLE);
			delete_button_id.setClickable(true);
		}else {
			delete_button_id.setVisibility(View.INVISIBLE);
		}
		if (userPhoneNumber.trim().equals("")==false && edit_phone_number.isFocused()) {
			delete_button_number.setVisibility(View.VISIBLE);
			delete_button_name.setVisibility(View.INVISIBLE);
			delete_button_id.setVisibility(View.INVISIBLE);
			delete_button_number.setClickable(true);
		}else {
			delete_button_number.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The next button is enabled only while the agreement box is ticked.
		if (checkboxbtn.isChecked()) {
			next_step_btn.setEnabled(true);
		}else {
			next_step_btn.setEnabled(false);
		}
		
	}

	@Override
	public void doRequestSucessed(String funname, List<Object> result) {
		
	}

	/**
	 * Posts code 4 so the failure toast is shown by handler.
	 */
	@Override
	public void doRequestFailed(int statusCode) {
		progressDialog.dismiss();
		handler.sendEmptyMessage(4);
	}

	/**
	 * Only replies for CHECK_USER_BANK_INFO are handled. A userQueryResult of "OK" sends the
	 * MobileUser as code 1. Any other result sends the server's description as code 0. A null or
	 * unparseable reply sends a generic failure text.
	 */
	@Override
	public void doRequestSucessedStr(String funname, String result) {
		progressDialog.dismiss();
		if(funname.equals(CHECK_USER_BANK_INFO)){
			System.out.println("----result=="+result);
			if (result != null) {
				UserBankInfo userbankinfo=JsonParseUtil.getObject(result, UserBankInfo.class);
				if (userbankinfo !=null) {
					if (userbankinfo.getUserQueryResult().equals("OK")) {
						MobileUser mobileUser = userbankinfo.getMobileUser();
						Message msg = Message.obtain();
						msg.what = 1;//成功
						msg.obj = mobileUser;
						handler.sendMessage(msg);
					}else {
						Message msg = Message.obtain();
						msg.what = 0;//失败
						msg.obj = userbankinfo.getMobileUser().getDes();
						handler.sendMessage(msg);
					}
				}else {
					handler.obtainMessage(0, "绑定失败").sendToTarget();
				}
			}else {
				handler.obtainMessage(0, "绑定失败").sendToTarget();
			}
				
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		userName = edit_user_name.getText().toString().trim();
		userIDNumber = edit_id_number.getText().toString().trim();
		userPhoneNumber = edit_phone_number.getText().toString().trim();
		if (edit_user_name.hasFocus()) {//输入姓名的时候
			delete_button_id.setVisibility(View.INVISIBLE);
			delete_button_number.setVisibility(View.INVISIBLE);
			if (userName.trim().equals("") == false) {
				delete_button_name.setVisibility(View.VISIBLE);
			}
		}else {//姓名没有获取焦点
			delete_button_name.setVisibility(View.INVISIBLE);
		}
		
		if (edit_id_number.hasFocus()) {//输入身份证号的时候
			delete_button_name.setVisibility(View.INVISIBLE);
			delete_button_number.setVisibility(View.INVISIBLE);
			if (userIDNumber.trim().equals("") == false) {
				delete_button_id.setVisibility(View.VISIBLE);
			}
		}else {//身份证号没有获取焦点
			delete_button_id.setVisibility(View.INVISIBLE);
		}
		
		if (edit_phone_number.hasFocus()) {//电话号码获得焦点时
			delete_button_name.setVisibility(View.INVISIBLE);
			delete_button_id.setVisibility(View.INVISIBLE);
			if (userPhoneNumber.trim().equals("") == false) {
				delete_button_number.setVisibility(View.VISIBLE);
			}
		}else {
			delete_button_number.setVisibility(View.INVISIBLE);
		}
	}

}
