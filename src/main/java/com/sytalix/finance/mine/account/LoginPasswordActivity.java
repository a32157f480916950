/*
 * Changes the login password. Both fields must be non-empty. Each password is digested together
 * with the current username and posted with the token to G.address + G.changePassword. A
 * successful response shows a message and closes the page.
 */
package com.sytalix.finance.mine.account;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.MessageUtil;
import com.sytalix.finance.view.TitleView;

import okhttp3.FormBody;

/**
 * 修改登录密码(密码摘要同登录：MessageUtil(密码+手机号))
 */
public class LoginPasswordActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
	EditText ed_old, ed_new;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_login_password);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("登录密码");
		ed_old = (EditText) findViewById(R.id.ed_old);
		ed_new = (EditText) findViewById(R.id.ed_new);
		findViewById(R.id.bn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// This requires app.getUserBean() to be non-null. It is read before the fields are
		// checked, so it is called even when validation fails.
		String phone = app.getUserBean().getUsername();
		// Only emptiness is checked. Length, strength, and whether the new password equals the old
		// one are not checked.
		if (TextUtils.isEmpty(ed_old.getText().toString().trim()) || TextUtils.isEmpty(ed_new.getText().toString().trim())) {
			BaseTool.toMSG(this, "请输入密码");
		} else {
			FormBody.Builder params = new FormBody.Builder();
			params.add("token", app.getToken());
			// Each password is trimmed and the username appended before
			// MessageUtil.getMessageCode, so the server receives digests. For example, password
			// abc with username user1 is digested as abcuser1.
			params.add("oldPassword", MessageUtil.getMessageCode(ed_old.getText().toString().trim() + phone));
			params.add("newPassword", MessageUtil.getMessageCode(ed_new.getText().toString().trim() + phone));
			HttpTool.sendHttp(this, 0, "提交中", G.address + G.changePassword, params, this);
		}
	}

	@Override
	public void onSuccess(int code, String response) {
		// The response body is ignored; any call to onSuccess counts as a successful change.
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			BaseTool.toMSG(this, "修改成功");
			finish();
		}
	}
}
