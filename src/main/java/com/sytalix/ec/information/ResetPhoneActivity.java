/*
 * Shows the activity_reset_phone layout titled app_reset_phone, with the app_ok right button
 * visible; onClick only handles the title's left view, closing the activity, and ignores every
 * other click.
 */
package com.sytalix.ec.information;

import android.os.Bundle;
import android.view.View;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.layout.TitleLayoutOne;

/**
 * @ClassName: ResetPhoneActivity
 * @Description: 修改手机号界面
 */
public class ResetPhoneActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_phone);
		findView();
	}

	/**** 实例化界面组件 ****/
	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one(R.string.app_reset_phone, this, View.VISIBLE, R.string.app_ok);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == com_title_one.getLeftId()) {
			finish();
		}
	}
}
