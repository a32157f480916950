/*
 * Shows a form for an agent's name and phone number and, when the add button is pressed with both
 * filled in, posts them with the session token from UserBean to the addAgent endpoint. A "success"
 * reply shows a toast, sets RESULT_OK and closes the page, so the launching screen can tell that
 * an agent was added. Any other reply shows the server message and then either hands LoginActivity
 * to the base class's setIntent (codes 400 or 100) or closes the page; a transport failure shows
 * the error and closes.
 */
package com.sytalix.ec.proxy;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.ToastTools;

/**
 * 新增代理用户页面
 * */
public class AddProxyActivity extends BaseActivity {

	private EditText mProxyName;
	private EditText mProxyPhone;
	private Button mAddBtn;
	public TitleLayoutOne com_title_one;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_proxy);
		
		com_title_one = (TitleLayoutOne)findViewById(R.id.title);
		com_title_one.setTitleText("新增电商用户");
		com_title_one.setBack(this);
		com_title_one.setRightView(View.GONE);	
		
		mAddBtn = (Button)findViewById(R.id.add_btn);
		
		//代理用户名
		mProxyName = (EditText)findViewById(R.id.proxy_name);
		//代理手机号
		mProxyPhone = (EditText)findViewById(R.id.proxy_phone);
		// The name is checked before the phone, and each check returns right after its toast, so
		// only the first missing field is reported and no request is sent until both are
		// non-empty.
		mAddBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if(mProxyName.getText().toString().equals("")){
					Toast.makeText(AddProxyActivity.this, "请输入代理用户名", Toast.LENGTH_SHORT).show();
					return;
				}
				if(mProxyPhone.getText().toString().equals("")){
					Toast.makeText(AddProxyActivity.this, "请输入代理手机号", Toast.LENGTH_SHORT).show();
					return;
				}
				
				
				// The endpoint path is appended to the base address held in G, so every request in
				// this page goes to the same server.
				String url_add = G.address+"/app/addAgent.do";  
				HSRequestParams params = new HSRequestParams(1);
				params.put("token",  UserBean.token);
				// Both fields are sent exactly as typed; nothing here trims them or checks the
				// phone number's format.
				params.put("sname", mProxyName.getText().toString());  //申请人姓名	
				params.put("reg_phone", mProxyPhone.getText().toString()); //申请人手机号
				APPRestClient.post(url_add,params ,new APPResponseHandler() {
					
					@Override
					public void onSuccess(String content, String msg_ret, int code) {
						
						// Only the exact string "success" counts as success; any other message is
						// treated as an error and shown to the user.
						if (msg_ret.equals("success")) {
							
							Toast.makeText(AddProxyActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
							setResult(RESULT_OK);
						 	finish();
						}else {
							ToastTools.showShort(context , msg_ret);
							// Codes 400 and 100 leave the page open and pass LoginActivity to
							// setIntent; every other error closes the page without a result, so
							// the caller gets RESULT_CANCELED.
							if (code==400 || code==100) { 
								setIntent(LoginActivity.class);
							}else{
								finish();
							}
						}
					}
					
					@Override
					public void onFailure(String content, String errorMsg) {
						ToastTools.showShort(context, errorMsg);
						finish();
					}
				
				});
				
			}
		});
		
	}

	
}
