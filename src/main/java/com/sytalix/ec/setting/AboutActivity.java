/*
 * Displays the about screen: onCreate inflates the layout, findView binds the title bar, the
 * version label and the intro row, and onClick either closes the screen from the title's left
 * button or opens a web view for the intro row.
 */
package com.sytalix.ec.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.WebViewActivity;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.AndroidUtil;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
	Dialog dlg;
	private TextView tv_ver;
	RelativeLayout about_ry_two;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		findView();
	}

	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one(R.string.app_about_us, this, View.GONE, R.string.app_order_detial);
		tv_ver = (TextView) findViewById(R.id.tv_ver);
		about_ry_two =(RelativeLayout)findViewById(R.id.about_ry_two);
		// The label is the fixed prefix followed by whatever version string AndroidUtil returns
		// for the current context.
		tv_ver.setText("当前版本号" + AndroidUtil.getAppVersion(context));
		about_ry_two.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == com_title_one.getLeftId()){
			finish();
		}
		if (id == about_ry_two.getId()) {
			// The page is passed as a site-relative path, together with its heading, under the
			// extras keys title_name and url.
			Intent intent = new Intent(this,
					WebViewActivity.class);
			Bundle b = new Bundle();
			b.putString("title_name", "示例商城简介");
			b.putString("url", "/static/protocol/about.html");
			intent.putExtras(b);
			startActivity(intent);
		}
	}
}
