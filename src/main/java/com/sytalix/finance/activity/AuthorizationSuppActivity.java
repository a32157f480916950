package com.sytalix.finance.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.UserBean;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;

import okhttp3.FormBody;

/**
 * Runs a grant-then-login sequence when the confirm button is pressed, using request code 0 for
 * the grant and 1 for the login. The grant posts the username, password and custcode extras to
 * G.grantSuppApp, and its success queues message 0, which sends the login. The login's success
 * queues message 1 with the response, which is parsed into a UserBean and stored on app before
 * MainActivity opens. Unlike AuthorizationActivity, it needs an app token before starting, sends
 * custcode as the phone field, sends the password unencoded and uses type "2".
 */
public class AuthorizationSuppActivity extends BaseActivity implements OnClickListener,HttpTool.HttpResult{
	Button bn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_authorizationsupp);
		findView();
	}

	private void findView() {
		titleView=(TitleView)findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_supp_login);
		bn=(Button)findViewById(R.id.bn_sure);
		bn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==bn.getId()){
			 // With no token the grant is never sent and the screen closes after the message.
			 if(TextUtils.isEmpty(app.getToken())){
				 BaseTool.toMSG(this, "网络异常,请重试");
				 finish();
				 return;
			 }
			sendAuthorHttp();
		}
	}
	/**
	 * 授权请求
	 */
	private void sendAuthorHttp() {

		FormBody.Builder params=new FormBody.Builder();
		params.add("username", getIntent().getStringExtra("use"));
		params.add("password", getIntent().getStringExtra("pw"));
		params.add("custcode", getIntent().getStringExtra("custcode"));
		HttpTool.sendHttp(this, 0, "授权中", G.address+G.grantSuppApp, params, this);
	}

	@Override
	public void onSuccess(int requestCode, String result) {
		// Request code 0 carries no body forward; only its success matters for starting the login.
		if(requestCode==0){
			handler.sendEmptyMessage(0);
		}
		if(requestCode==1){
			Message msg=new Message();
			msg.what=1;
			msg.obj=result;
			handler.sendMessage(msg);
		}
	}
	@Override
	public void onFailure() {}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if(msg.what==0){
			// The login is sent from here, so it always follows a successful grant.
			sendLoginHttp();
		}
		if(msg.what==1){
			UserBean ub=GsonTool.getBean((String) msg.obj, UserBean.class);
			// The username comes from the "use" extra even though the login was sent with custcode
			// as phone.
			ub.setUsername(getIntent().getStringExtra("use"));
			app.setUserBean(ub);
			app.setToken(ub.getToken());
			app.setIS_LOGIN(true);
			// No extras are passed, and finish is not called here.
			setIntent(MainActivity.class, null);
		}
	}
	/**
	 * 登入请求
	 */
	private void sendLoginHttp() {
		FormBody.Builder params=new FormBody.Builder();
		params.add("token", app.getToken());
        // Custcode, not the "use" name, is sent as the phone field.
        params.add("phone", getIntent().getStringExtra("custcode"));		
        params.add("password", getIntent().getStringExtra("pw"));
        params.add("type", "2");
        params.add("gtClientId", G.CLIENTID);
		HttpTool.sendHttp(this, 1, "登录中", G.address+G.login, params, this);
		
	}
}
