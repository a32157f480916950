/*
 * Mail settings screen whose only action is a button that opens SettingMailedActivity with no
 * extras.
 */
package com.sytalix.finance.mine.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.view.TitleView;

public class SettingMailActivity extends BaseActivity implements View.OnClickListener{
	Button bn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_setting_mail);
		findView();
	}
	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_setting_mail);
		bn = (Button) findViewById(R.id.bn);
		bn.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		// Only the bn button, registered in findView, reaches this branch.
		if (v.getId() == bn.getId()) {
			setIntent(SettingMailedActivity.class, null);
		}
		
	}

}
