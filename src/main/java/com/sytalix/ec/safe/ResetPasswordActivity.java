/*
 * Shows a password-recovery screen with two rows. One opens GSMTestActivity; the other asks for
 * confirmation in a dialogTools dialog and then opens the dialer with the number shown in the
 * phone TextView. The title's left button finishes the activity, and each branch in onClick
 * returns, so a click runs only one action.
 */
package com.sytalix.ec.safe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.layout.TitleLayoutOne;

/**
 * 找回密码
 */
public class ResetPasswordActivity extends BaseActivity implements
		OnClickListener {
	private RelativeLayout call_hs;
	private RelativeLayout msg_test;
	private TextView phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);

		findView();

	}

	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one(R.string.app_reset_password, ResetPasswordActivity.this,
				View.GONE, R.string.app_order_detial);
		msg_test = (RelativeLayout) findViewById(R.id.msg_test);
		call_hs = (RelativeLayout) findViewById(R.id.call_hs);
		phone = (TextView) findViewById(R.id.phone);
		msg_test.setOnClickListener(this);
		call_hs.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		int onClickId = v.getId();
		if (onClickId == com_title_one.getLeftId()) {
			// 上一页
			finish();
			return;
		}
		if (onClickId == msg_test.getId()) {
			// 发送测试短信
			setIntent(GSMTestActivity.class);
			return;
		}
		if (onClickId == call_hs.getId()) {
			// 拨打电话
			final String cn = phone.getText().toString().trim();
			dialogTools.showDialogDouble("call_hs", "是否拨打电话" + cn,
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							// ACTION_DIAL only opens the dialer with the number filled in; the
							// user still places the call. The dialog is then dismissed by its
							// "call_hs" tag.
							Intent intent = new Intent("android.intent.action.DIAL",
									Uri.parse("tel:" + cn));
							startActivity(intent);
							dialogTools.dismiss("call_hs");
						}
					});
		}

	}
}
