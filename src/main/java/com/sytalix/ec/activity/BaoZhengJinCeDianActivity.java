/*
 * Reuses the report query dialog and only names the report for it.
 */
package com.sytalix.ec.activity;

import android.os.Bundle;

import com.app.hs.activity.report.QuryDialogActivity;

/**
 * 保证金测点：即报表“保证金测点”的查询（日期、公司），查询后打开保证金明细
 */
public class BaoZhengJinCeDianActivity extends QuryDialogActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the extra is already in the intent when the parent's
		// onCreate runs.
		getIntent().putExtra("reportname", "保证金测点");
		super.onCreate(savedInstanceState);
	}
}
