/*
 * Hosts two tabs in a TabActivity, each filled by starting its own child activity from an Intent,
 * and lets a radio group in the layout switch between them. onCreate binds the views and builds
 * both tabs before it attaches the radio listener, so every selection change finds both tabs
 * present. The header's left button closes the screen.
 */
package com.app.hs.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.app.MyApplication;

/**
 * 我的转款
 */
public class MyTransferAccountActivity extends TabActivity implements
		View.OnClickListener {
	private TabHost.TabSpec tabSpec;
	private RadioGroup radioGroup;
	private Button leftButton;
	private TabHost tabHost;
	private TextView textView;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_my_transfer);
		((MyApplication) getApplication()).addActivity(this);
		initViews();
		//创建标签页
		createTabs();
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Tab indexes follow the order tabs are added in createTabs: 0 hosts
				// BuyAdvancedReceivedActivity and 1 hosts BuyCementActivity. Any other checked id
				// leaves the current tab unchanged.
				if(checkedId==R.id.buy_advanced__rb){
					tabHost.setCurrentTab(0);
				}else{
					if(checkedId==R.id.into_cement_rb){
						tabHost.setCurrentTab(1);
					}
				}
			}
		});
	}

	public void initViews() {
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		radioGroup = (RadioGroup) this.findViewById(R.id.buy_advanced_radiogroup);
		// The title and back button sit inside the included header layout, so they are looked up
		// through that include's view.
		textView = (TextView) this.findViewById(R.id.buy_advanced_include).findViewById(R.id.title_name);
		leftButton = (Button) this.findViewById(R.id.buy_advanced_include).findViewById(R.id.title_leftbutton);
		//初始化点击和显示
		leftButton.setOnClickListener(this);
		textView.setText("购买");
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText("返回");
	}

	// 建立一个TabSpec，代表一个Tab，一个标签页
	private void createTabs() {
		tabSpec = tabHost.newTabSpec("1").setIndicator("购买预收款")
				.setContent(new Intent(this, BuyAdvancedReceivedActivity.class));

		// 将Tab按钮添加到TabHost组件中去
		tabHost.addTab(tabSpec);
		tabSpec = tabHost.newTabSpec("2").setIndicator("购买水泥款")
				.setContent(new Intent(this, BuyCementActivity.class));
		
		// 将Tab按钮添加到TabHost组件中去
		tabHost.addTab(tabSpec);
		//默认第一个标签
		tabHost.setCurrentTab(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()	) {
		// Only the header's back button is registered with this listener, and it closes the
		// activity.
		case R.id.title_leftbutton:
			finish();
			break;

		default:
			break;
		}
	}

}
