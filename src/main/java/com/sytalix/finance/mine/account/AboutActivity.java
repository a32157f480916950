/*
 * Shows the shared text layout with only its title set, leaving the content view as the layout
 * defines it.
 */
package com.sytalix.finance.mine.account;

import android.os.Bundle;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.view.TitleView;

/**
 * 关于我们(设置页上此项尚在开发，只有标题)
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_text);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("关于我们");
	}
}
