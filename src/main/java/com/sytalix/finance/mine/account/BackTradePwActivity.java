/*
 * Forgotten-trade-password entry screen with a single button that opens SettingTradePwActivity
 * without extras.
 */
package com.sytalix.finance.mine.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.view.TitleView;

//我的-设置-修改交易密码-忘记交易密码
public class BackTradePwActivity extends BaseActivity implements View.OnClickListener {
	Button bn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_back_trade);
		findView();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_back_trade_password);
		bn = (Button) findViewById(R.id.bn);
		bn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Compares against the button's own id, which is R.id.bn since bn was looked up by that
		// id.
		if (v.getId()==bn.getId()) {
			setIntent(SettingTradePwActivity.class, null);
		}

	}

}
