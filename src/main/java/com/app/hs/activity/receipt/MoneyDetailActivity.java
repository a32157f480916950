/*
 * Shows two embedded activities, product totals and months, as tabs in a TabHost, with a
 * RadioGroup switching between them. The first tab is shown initially.
 */
package com.app.hs.activity.receipt;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.app.hs.activity.ShowAllMonthsActivity;
import com.app.hs.activity.ShowTotalProductsActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.CommonActivity;

public class MoneyDetailActivity extends CommonActivity{
	private TabHost tabHost ;
	private TabHost.TabSpec tabSpec;
	private RadioGroup radioGroup;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_money_detail);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		radioGroup = (RadioGroup) findViewById(R.id.money_datail_radiogroup);
		tabSpec = tabHost.newTabSpec("1");
		tabSpec.setIndicator("\u6240\u6709\u5546\u54c1");
		tabSpec.setContent(new Intent(MoneyDetailActivity.this, ShowTotalProductsActivity.class));
		tabHost.addTab(tabSpec);
		
		tabSpec = tabHost.newTabSpec("2");
		tabSpec.setIndicator("\u5168\u90e8\u6708\u4efd");
		tabSpec.setContent(new Intent(MoneyDetailActivity.this, ShowAllMonthsActivity.class));
		tabHost.addTab(tabSpec);
		tabHost.setCurrentTab(0);
		// Only the two known radio ids change tabs, and any other id leaves the current tab.
		// Indices 0 and 1 follow the order in which the tabs were added.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.buy_into_products_rb) {
					tabHost.setCurrentTab(0);
				} else if (checkedId == R.id.all_months_rb) {
					tabHost.setCurrentTab(1);
				}
			}
		});
	}
}
