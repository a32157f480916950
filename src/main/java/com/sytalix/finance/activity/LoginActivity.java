/*
 * Logs in to the finance account. onCreate fetches a token when the app holds none. The login
 * button checks both fields, then posts the phone and an encoded password together with that
 * token. HttpTool replies through onSuccess with the request code. Code 0 stores the token and the
 * service phone; any other code is handed to handler as message 1, which doSomethings turns into
 * the logged-in user.
 */
package com.sytalix.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.UserBean;
import com.sytalix.finance.login.BackPasswordActivity;
import com.sytalix.finance.login.RegisterActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.MessageUtil;
import com.sytalix.finance.view.TitleView;

import okhttp3.FormBody;

/**
 * 理财账户登录。没有token时先取token；登录成功后保存用户，若带"package"则打开该页面(带上其余参数)，然后关闭。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
	EditText ed_phone, ed_pw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_login);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("登录");
		ed_phone = (EditText) findViewById(R.id.ed_phone);
		ed_pw = (EditText) findViewById(R.id.ed_pw);
		findViewById(R.id.bn_login).setOnClickListener(this);
		findViewById(R.id.tv_register).setOnClickListener(this);
		findViewById(R.id.tv_forget).setOnClickListener(this);
		if (TextUtils.isEmpty(app.getToken())) {
			sendTokenHttp();
		}
	}

	/**
	 * 获取token
	 */
	private void sendTokenHttp() {
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", "YOUR_APP_TOKEN");
		builder.add("platform", "android");
		builder.add("appver", BaseTool.getVersionName(this));
		builder.add("userType", "0");
		// Request code 0; onSuccess tells this reply apart from the login reply by that code.
		HttpTool.sendHttp(this, 0, G.address + G.getToken, builder, this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_register) {
			setIntent(RegisterActivity.class, null);
		} else if (v.getId() == R.id.tv_forget) {
			setIntent(BackPasswordActivity.class, null);
		} else if (TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
			BaseTool.toMSG(this, "请输入手机号");
		} else if (TextUtils.isEmpty(ed_pw.getText().toString().trim())) {
			BaseTool.toMSG(this, "请输入登录密码");
		} else {
			String phone = BaseTool.filterStr(ed_phone.getText().toString().trim());
			FormBody.Builder params = new FormBody.Builder();
			params.add("token", app.getToken());
			params.add("phone", phone);
			// The value sent is MessageUtil.getMessageCode of the trimmed password followed by the
			// filtered phone, so the same phone string is used here and for the username below.
			params.add("password", MessageUtil.getMessageCode(ed_pw.getText().toString().trim() + phone));
			params.add("type", "1");
			params.add("gtClientId", G.CLIENTID);
			// Request code 1; its reply goes to the else branch of onSuccess and then to
			// doSomethings.
			HttpTool.sendHttp(this, 1, "登录中", G.address + G.login, params, this);
		}
	}

	@Override
	public void onSuccess(int code, String result) {
		if (code == 0) {
			app.setToken(GsonTool.getValue(result, "token"));
			app.setServicePhone(GsonTool.getValue(result, "user_loan_phone"));
		} else {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = result;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			UserBean ub = GsonTool.getBean((String) msg.obj, UserBean.class);
			// The username comes from the phone field, not from the reply.
			ub.setUsername(BaseTool.filterStr(ed_phone.getText().toString().trim()));
			app.setUserBean(ub);
			// The token in the login reply replaces the one fetched in onCreate.
			app.setToken(ub.getToken());
			app.setIS_LOGIN(true);
			// Here result is the inherited Bundle, not the reply string. Its "package" entry names
			// the activity to open, and every extra, "package" included, is passed on to it.
			if (result != null && result.getString("package") != null) {
				Intent intent = new Intent();
				intent.setClassName(this, result.getString("package"));
				intent.putExtras(result);
				startActivity(intent);
			}
			// Closes the screen whether or not a follow-up activity was started.
			finish();
		}
	}
}
