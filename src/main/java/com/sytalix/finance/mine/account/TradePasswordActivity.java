/*
 * First step of changing the trade password. It checks the old password is present and the new one
 * is exactly 6 characters, then passes both to ChangeTradePwNextActivity. No request is made here.
 * A separate link opens ForgetTradePwActivity with no extras.
 */
package com.sytalix.finance.mine.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.view.TitleView;

/**
 * 交易密码：输入原密码和6位新密码，下一步再确认一次(ChangeTradePwNextActivity)；也可走忘记交易密码
 */
public class TradePasswordActivity extends BaseActivity implements View.OnClickListener {
	EditText ed_old, ed_new;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_trade_password);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("交易密码");
		// 修改成功后由ChangeTradePwNextActivity关闭
		app_2.setBa_one(this);
		ed_old = (EditText) findViewById(R.id.ed_old);
		ed_new = (EditText) findViewById(R.id.ed_new);
		findViewById(R.id.bn).setOnClickListener(this);
		findViewById(R.id.tv_forget).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The forget link is checked first, so it works even when both fields are empty.
		if (v.getId() == R.id.tv_forget) {
			setIntent(ForgetTradePwActivity.class, null);
		} else if (TextUtils.isEmpty(ed_old.getText().toString().trim())) {
			BaseTool.toMSG(this, "请输入原交易密码");
		} else if (ed_new.getText().toString().trim().length() != 6) {
			BaseTool.toMSG(this, "请输入6位新交易密码");
		} else {
			Bundle bundle = new Bundle();
			// Both passwords travel as plain strings in the bundle to the next step.
			bundle.putString("pw", ed_old.getText().toString().trim());
			bundle.putString("newPw", ed_new.getText().toString().trim());
			setIntent(ChangeTradePwNextActivity.class, bundle);
		}
	}
}
