/*
 * Only inflates the show_all_months layout; it reads no extras and wires no views itself.
 */
package com.app.hs.activity;

import android.os.Bundle;

import com.sytalix.ec.R;
import com.sytalix.ec.app.CommonActivity;

/** 在处理采购商品页面中点击分期付款按钮弹出套一个paymonth.xml相似的页面来选择与分期付款有关的数据 */
public class ShowAllMonthsActivity extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_all_months);
	}
}
