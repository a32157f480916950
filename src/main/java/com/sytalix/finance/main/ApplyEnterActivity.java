/*
 * Screen showing the service phone number from app, with a button that opens the phone dialer for
 * it.
 */
package com.sytalix.finance.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.view.TitleView;

/**
 * 核心企业入驻：联系客服办理，可直接拨号
 */
public class ApplyEnterActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_apply_enter);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("申请入驻");
		((TextView) findViewById(R.id.txt_phone)).setText("核心企业入驻请联系客服：" + app.getServicePhone());
		findViewById(R.id.bn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// ACTION_DIAL only fills in the number in the dialer and does not place the call, so no
		// call permission is required.
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + app.getServicePhone())));
	}
}
