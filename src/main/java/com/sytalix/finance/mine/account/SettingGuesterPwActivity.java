/*
 * Gesture password page that sets only its title on the shared text layout; no input or request is
 * wired up.
 */
package com.sytalix.finance.mine.account;

import android.os.Bundle;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.view.TitleView;

/**
 * 手势密码(设置页上此项尚在开发，只有标题)
 */
public class SettingGuesterPwActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_text);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("手势密码");
	}
}
