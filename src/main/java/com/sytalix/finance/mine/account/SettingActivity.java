/*
 * Settings page that shows the app version name and offers logout. Logout resets the user and
 * login flag in app, opens LoginActivity and closes this page.
 */
package com.sytalix.finance.mine.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.view.TitleView;

/**
 * 设置：版本号，退出登录
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_setting);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("设置");
		((TextView) findViewById(R.id.txt_version)).setText("当前版本：" + BaseTool.getVersionName(this));
		findViewById(R.id.bn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// No server request is made on logout; only app's user bean and login flag are reset here.
		app.setUserBean(null);
		app.setIS_LOGIN(false);
		setIntent(LoginActivity.class, null);
		finish();
	}
}
