/*
 * Shows the app's current user name and company, and how many bank cards they have, fetching the
 * card list from the server when the app holds none. onCreate builds the views and reads the corp
 * and customer keys; onResume fills the labels and either counts the cached cards or calls
 * sendBankCardInfoRequest. The reply reaches doRequestSucessedStr, which parses the JSON into
 * BankCardInfo objects, decoding three Base64 fields, and posts a Message to handler. handler then
 * sets the count label and stores the list in infos, which a tap on the bank row passes to
 * ChooseBankActivity.
 */
package com.app.hs.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.hs.activity.bank.beans.BankCardInfo;
import com.app.hs.util.httputil.inter.CommonServers;
import com.sytalix.ec.R;
import com.sytalix.ec.app.CommonActivity;
import com.sytalix.ec.copy.connect.ActivityListener;
import com.sytalix.ec.copy.connect.CallBackPARAMDetail;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.axis.encoding.Base64;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends CommonActivity implements View.OnClickListener, ActivityListener
{
	private Button leftButton;
	private TextView textView;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	/**
	 * Both rows are enabled and routed to onClick in initViews; the current_user branch there does
	 * nothing.
	 */
	private RelativeLayout user_info_bankcard,current_user;
	private TextView current_username;
	private TextView current_company;
	private TextView bankcard_count;
	/**
	 * Read once in onCreate and sent as request parameters, so sendBankCardInfoRequest must not
	 * run before onCreate has set them.
	 */
	private String pk_corp,cubasdoc56;
	/**
	 * Card list behind the count label; set from the app cache in onResume or by handler case 1,
	 * and it can still be null if the bank row is tapped before either has run.
	 */
	private List<BankCardInfo> infos;
	/**
	 * accountcode, vpassword and vcardidenti are overwritten for each card in the parse loop, so
	 * afterwards they hold the last card's decoded values.
	 */
	private String accountcode;//银行账号
	private String vpassword;
	private String vcardidenti;
	private String vcardphone;
	/**
	 * Used both to build the request and to pick out its reply in doRequestSucessedStr, so the two
	 * stay in step.
	 */
	private final String GET_BANKCARD_INFO="getCustAccounts";
	//进度条
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_userinfo);
		initViews();
		// Runs after initViews, whose views onResume then fills.
		pk_corp = getApp().getCurCorpInfo().getPk_corp();
		cubasdoc56 = getApp().getMobileUser().getCustbasid56();
	}

	/**
	* 
	*Description:获取XML控件
	*/
	private void initViews()
	{
		preferences=getSharedPreferences("userInfo",Context.MODE_PRIVATE);
		editor=preferences.edit();
		
		user_info_bankcard=(RelativeLayout) findViewById(R.id.user_info_bankcard);
		user_info_bankcard.setEnabled(true);
		user_info_bankcard.setOnClickListener(this);
		
		current_user=(RelativeLayout) findViewById(R.id.current_user);
		current_user.setEnabled(true);
		current_user.setOnClickListener(this);
		
		textView=(TextView) findViewById(R.id.layout_common_headtitle).findViewById(R.id.title_name);
		textView.setText("个人资料");
		leftButton=(Button) findViewById(R.id.layout_common_headtitle).findViewById(R.id.title_leftbutton);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText("返回");
		leftButton.setOnClickListener(this);
		current_username=(TextView) findViewById(R.id.current_username);
		current_company=(TextView) findViewById(R.id.current_company);
		bankcard_count=(TextView) findViewById(R.id.bankcard_count);
		
		progressDialog=new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("加载中...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
	}

	@Override
	public void onClick(View v)
	{
		if(v.getId()==leftButton.getId())
		{
			// Result code 100 tells the caller that this screen closed through its back button.
			setResult(100);
			finish();
		}
		else if(v.getId()==user_info_bankcard.getId())
		{
			Toast.makeText(this, "银行卡信息", Toast.LENGTH_SHORT).show();
			
			Intent it_bank=new Intent(this, ChooseBankActivity.class);
			it_bank.putExtra("IsFromSetting", true);
			// The List type is cast so it can go in as a Serializable extra; the ArrayList built
			// by the parse loop qualifies, and null is passed as-is when no cards are loaded.
			it_bank.putExtra("BankList", (Serializable) infos);
			it_bank.putExtra("ShowPrompt", true);
			startActivityForResult(it_bank, 1);
		}
		else if(v.getId()==current_user.getId())
		{
			
		}
	}
	@Override
	protected void onResume() {
		// The labels are filled on every return to the foreground, so changes made on other
		// screens show up here.
		String place = getApp().getCurCorpInfo().getUnitname();
		String Username = getApp().getMobileUser().getUsername();
		current_username.setText(Username);
		current_company.setText(place);
		infos = getApp().getCustbankinfo();
		// A cached list of 3 shows "3张" at once with no request; a null or empty list starts the
		// network fetch, and handler sets the label later.
		if(infos == null || infos.size()==0){
			sendBankCardInfoRequest();
		}else{
			int count = infos.size();
			bankcard_count.setText(count+"张");
		}
		super.onResume();
	}
	//发送获取银行卡信息请求
	private void sendBankCardInfoRequest(){
		CallBackPARAMDetail cb= CallBackPARAMDetail.createCommonActionVO56(GET_BANKCARD_INFO);
		cb.addPar("ncversion", "5.0");
		cb.addPar("pk_corp", pk_corp);
		cb.addPar("cubasdoc56",  cubasdoc56);
		// Shown before the request goes out; both doRequestFailed and doRequestSucessedStr dismiss
		// it.
		progressDialog.show();
		request(CommonServers.getActionUrlV5(this), cb, this);
	}
	@Override
	public void doRequestFailed(int errorNo) {
		progressDialog.dismiss();
		// Message 4 resets the count to "0张" and toasts a failure text.
		handler.sendEmptyMessage(4);
	}

	@Override
	public void doRequestSucessed(String action, List<Object> objs) {
	}

	@Override
	public void doRequestSucessedStr(String action,String data) {
		progressDialog.dismiss();
		// The dialog is dismissed for any action, but only this action is parsed.
		if(action.equals(GET_BANKCARD_INFO)){
			try {
				JSONObject json=new JSONObject(data);
				String userQueryResult=json.getString("userQueryResult");
				// When the result is not "OK", nothing is posted, so the count label keeps
				// whatever it showed before.
				if(userQueryResult.equals("OK")){
					JSONObject mobileUser=json.getJSONObject("mobileUser");
					// A flag of "0" carries the card list in BILLS; any other flag carries a text
					// in des, which handler case 0 shows.
					if(mobileUser.getString("flag").equals("0")){
						JSONArray array=mobileUser.getJSONArray("BILLS");
						// This local list shadows the field; the field is replaced only when
						// handler case 1 runs.
						List<BankCardInfo> infos=new ArrayList<BankCardInfo>();
						int len=array.length();
						for(int i=0;i<len;i++){
							// Each getString here throws JSONException when its key is absent,
							// which ends the whole parse and posts message 4, so one malformed
							// card loses the whole list.
							JSONObject obj=array.getJSONObject(i);
							BankCardInfo info=new BankCardInfo();
							info.setAccountproperty(obj.getString("accountproperty"));
							info.setBankflag(obj.getString("bankflag"));
							info.setBanktypename(obj.getString("banktypename"));
							info.setCubasdoc56(obj.getString("cubasdoc56"));
							info.setCurtypename(obj.getString("curtypename"));
							info.setKhbankname(obj.getString("khbankname"));
							info.setVcardphone(obj.getString("vcardphone"));
							info.setVcarduser(obj.getString("vcarduser"));
							try {
								accountcode = obj.getString("accountcode");
								// The Base64 text is decoded as UTF-8, which every Java platform
								// must support, so the catch is not expected to run; if it did,
								// the field would keep the still-encoded text.
								accountcode = new String(Base64.decode(accountcode),"utf-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							info.setAccountcode(accountcode);
							//密码
							try {
								vpassword = obj.getString("vpassword");
								vpassword = new String(Base64.decode(vpassword),"utf-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							info.setVpassword(vpassword);
							//身份证
							try {
								vcardidenti = obj.getString("vcardidenti");
								vcardidenti = new String(Base64.decode(vcardidenti),"utf-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							info.setVcardidenti(vcardidenti);
							infos.add(info);
						}
						// The list goes to handler as msg.obj, so the view update runs on
						// handler's thread.
						Message msg=Message.obtain();
						msg.what=1;
						msg.obj=infos;
						handler.sendMessage(msg);
					}else{
						Message msg=Message.obtain();
						String des=mobileUser.getString("des");
						msg.what=0;
						msg.obj=des;
						handler.sendMessage(msg);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(4);
			}
		}
	}
	
	/**
	 * Built with the activity, so it is bound to the UI thread's looper. Message codes: 0 is a
	 * server text, 1 is the card list, and 4 is a failure.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
			{
				String des=(String) msg.obj;
				bankcard_count.setText("0张");
				toastMsg(des);
			}
				break;
			case 1:
			{
				// Unchecked cast; the only sender of case 1 is the parse loop, which posts a
				// List<BankCardInfo>.
				infos=(List<BankCardInfo>) msg.obj;
				if(infos == null || infos.size() == 0){
					bankcard_count.setText("0张");
				}else{
					int count = infos.size();
					bankcard_count.setText(count+"张");
				}
			}
				break;
			case 4:
			{
				bankcard_count.setText("0张");
				toastMsg("获取银行卡信息失败");
			}
				break;
			}
		}
	};
}
