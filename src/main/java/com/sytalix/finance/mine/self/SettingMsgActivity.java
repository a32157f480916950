/*
 * Changes the user's nickname. onClick rejects a blank name and otherwise posts it with the token
 * to G.person_save. When onSuccess signals message 1, doSomethings writes the trimmed name into
 * the cached user bean, shows a toast and closes the screen.
 */
package com.sytalix.finance.mine.self;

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
import com.sytalix.finance.view.TitleView;

import okhttp3.FormBody;

/**
 * 修改昵称
 */
public class SettingMsgActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
	EditText ed_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_setting_msg);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("昵称");
		ed_name = (EditText) findViewById(R.id.ed_name);
		findViewById(R.id.bn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Trimmed first, so a name of only spaces is rejected and nothing is sent.
		if (TextUtils.isEmpty(ed_name.getText().toString().trim())) {
			BaseTool.toMSG(this, "请输入昵称");
		} else {
			FormBody.Builder builder = new FormBody.Builder();
			builder.add("token", app.getToken());
			builder.add("nickName", ed_name.getText().toString().trim());
			HttpTool.sendHttp(this, 0, "保存中", G.address + G.person_save, builder, this);
		}
	}

	@Override
	public void onSuccess(int code, String response) {
		// The response body is ignored; reaching this callback is treated as saved.
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			// The cached bean is updated only after the server has accepted the save.
			app.getUserBean().setNickName(ed_name.getText().toString().trim());
			BaseTool.toMSG(this, "保存成功");
			finish();
		}
	}
}
