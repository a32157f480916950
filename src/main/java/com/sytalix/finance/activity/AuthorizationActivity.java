/*
 * Runs a two-step sign-in when the confirm button is pressed. First it posts the "use" and "pw"
 * intent extras as a grant request with request code 3. Once that succeeds, it posts a login
 * request with request code 1. The HTTP callbacks do no work themselves: onSuccess turns each
 * request code into a handler message with the same what value, and doSomethings carries out the
 * next step. After the login succeeds, the parsed UserBean, its token and the logged-in flag are
 * stored on app. MainActivity is then opened with the address, username and jsessionid extras, and
 * this screen finishes.
 */
package com.sytalix.finance.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.UserBean;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.LogUtil;
import com.sytalix.finance.tools.MessageUtil;
import com.sytalix.finance.view.TitleView;

import okhttp3.FormBody;

public class AuthorizationActivity extends BaseActivity implements OnClickListener,HttpTool.HttpResult{
	EditText ed_pw;
	TextView phone;
	Button bn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_authorization);
		findView();
	}

	private void findView() {
		titleView=(TitleView)findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_licai_login);
		ed_pw=(EditText)findViewById(R.id.ed_pw);
		bn=(Button)findViewById(R.id.bn_sure);
		phone=(TextView)findViewById(R.id.phone);
		  // The service number is read from app each time the screen is built, not from a
		  // resource.
		  phone.setText("有任何问题，请拨打"+app.getServicePhone());
		bn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==bn.getId()){
			sendAutoHttp();
		}
	}
	/**
	 * 授权请求
	 */
	private void sendAutoHttp() {
		FormBody.Builder params=new FormBody.Builder();
		// The "use" extra is the account name and "pw" the plain password; both are read again
		// later for the login request.
		params.add("username", getIntent().getStringExtra("use"));
		params.add("password", getIntent().getStringExtra("pw"));
		// Request code 3 is what makes onSuccess queue message 3, which triggers the login step.
		HttpTool.sendHttp(this, 3, "授权中", G.address+G.grantYGApp, params, this);
	}

	@Override
	public void onSuccess(int requestCode, String result) {
		// Request code 1 is the only case that forwards the response body, because only the login
		// result has to be parsed.
		if(requestCode==1){
			Message msg=new Message();
			msg.what=1;
			msg.obj=result;
			handler.sendMessage(msg);
		}
		if(requestCode==2){
			handler.sendEmptyMessage(2);
		}
		// A successful grant only queues message 3, so the login is sent from doSomethings rather
		// than from inside this callback.
		if(requestCode==3){
			handler.sendEmptyMessage(3);
		}
	}
	@Override
	public void onFailure() {}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if(msg.what==1){
		UserBean ub=GsonTool.getBean((String) msg.obj, UserBean.class);
		// The username comes from the intent, not from the response, so it overrides whatever the
		// parsed bean held.
		ub.setUsername(getIntent().getStringExtra("use"));
		app.setUserBean(ub);
		// The token from the login response replaces the one stored on app.
		app.setToken(ub.getToken());
		app.setIS_LOGIN(true);
		Bundle b=new Bundle();
		// These extras use different keys ("username", not "use") and are passed to MainActivity
		// unchanged.
		b.putString("address", getIntent().getStringExtra("address"));
		b.putString("username", getIntent().getStringExtra("username"));
		b.putString("jsessionid", getIntent().getStringExtra("jsessionid"));
		setIntent(MainActivity.class, b);
		finish();
		
		}
		// Message 2 forwards the same extras as message 1 but stores no user data first.
		if(msg.what==2){
			Bundle b=new Bundle();
			b.putString("address", getIntent().getStringExtra("address"));
			b.putString("username", getIntent().getStringExtra("username"));
			b.putString("jsessionid", getIntent().getStringExtra("jsessionid"));
			setIntent(MainActivity.class, b);
			finish();
		}
		if(msg.what==3){
			sendLoginHttp(getIntent().getStringExtra("pw"));	
		}
	}
	/**
	 * 登入请求
	 * @param pw 明文密码
	 */
	private void sendLoginHttp(String pw) {
		FormBody.Builder params=new FormBody.Builder();
		params.add("token", app.getToken());
        params.add("phone", getIntent().getStringExtra("use"));
        // The password is joined with the account name before encoding, so "p1" with "u1" sends
        // getMessageCode("p1u1").
        params.add("password", MessageUtil.getMessageCode(pw+getIntent().getStringExtra("use")));
        // Type "1" marks this login form; AuthorizationSuppActivity sends "2".
        params.add("type", "1");
        params.add("gtClientId", G.CLIENTID);
        LogUtil.d("授权后：用户名"+getIntent().getStringExtra("use"));
		HttpTool.sendHttp(this, 1, "登录中", G.address+G.login, params, this);
	}
	/**
	 * 设置或修改专属密码
	 */
	private void sendPwHttp() {
		// The input is trimmed, so a field holding only spaces counts as empty and no request is
		// sent.
		if(TextUtils.isEmpty(ed_pw.getText().toString().trim())){
			BaseTool.toMSG(this, "请输入专属密码");
			return;
		}
		FormBody.Builder params=new FormBody.Builder();
		params.add("token", app.getToken());
		// The old password is the typed one and the new one is the intent password; both are
		// joined with the account name before encoding.
		params.add("oldPassword",MessageUtil.getMessageCode(ed_pw.getText().toString().trim()+getIntent().getStringExtra("use")));
		params.add("newPassword", MessageUtil.getMessageCode(getIntent().getStringExtra("pw")+getIntent().getStringExtra("use")));
		HttpTool.sendHttp(this, 2, "提交中", G.address+G.changePassword, params, this);
	}
}
