/*
 * Submits the user's real name and ID card number for verification. onClick checks that both
 * fields are non-blank, name first, before posting them with the token to G.authentication. On
 * success, doSomethings copies the name into the cached user bean, marks it verified with isCard
 * "1", shows a toast and closes the screen.
 */
package com.sytalix.finance.mine.realname;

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
 * 实名认证：姓名、身份证号
 */
public class RealNameActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
	EditText ed_name, ed_card;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_real_name);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("实名认证");
		ed_name = (EditText) findViewById(R.id.ed_name);
		ed_card = (EditText) findViewById(R.id.ed_card);
		findViewById(R.id.bn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Fields are trimmed before the check, so input of only spaces counts as empty; only the
		// first missing field is prompted per tap.
		if (TextUtils.isEmpty(ed_name.getText().toString().trim())) {
			BaseTool.toMSG(this, "请输入真实姓名");
		} else if (TextUtils.isEmpty(ed_card.getText().toString().trim())) {
			BaseTool.toMSG(this, "请输入身份证号");
		} else {
			FormBody.Builder builder = new FormBody.Builder();
			builder.add("token", app.getToken());
			builder.add("name", ed_name.getText().toString().trim());
			builder.add("idCard", ed_card.getText().toString().trim());
			// Name and card number are sent trimmed, exactly as they were checked.
			HttpTool.sendHttp(this, 0, "认证中", G.address + G.authentication, builder, this);
		}
	}

	@Override
	public void onSuccess(int code, String response) {
		// The response body is not read; any success counts as verified.
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			app.getUserBean().setName(ed_name.getText().toString().trim());
			// "1" is set locally, so the cached user bean reads as verified without another
			// request.
			app.getUserBean().setIsCard("1");
			BaseTool.toMSG(this, "认证成功");
			finish();
		}
	}
}
