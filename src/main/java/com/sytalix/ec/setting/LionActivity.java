/*
 * Shows a static introduction page. Its only interaction is the title bar: intiTitle_one receives
 * the title text and this activity, and onClick finishes when the left button is tapped.
 */
package com.sytalix.ec.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.layout.TitleLayoutOne;

/**
 * 介绍页
 */

public class LionActivity extends BaseActivity implements OnClickListener {
	Dialog dlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lion);

		findView();
	}

	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one(R.string.app_hs_introduce, LionActivity.this, View.GONE,
				R.string.app_order_detial);
	}

	@Override
	public void onClick(View v) {
		int onclickId = v.getId();
		if (onclickId == com_title_one.getLeftId()) {
			finish();
		}

	}
}
