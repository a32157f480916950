/*
 * Reuses the customer service phone list and changes only its title.
 */
package com.sytalix.ec.activity;

import com.sytalix.ec.R;

/**
 * 联系我们：客服电话列表
 */
public class ContactUsActivity extends CustomerServiceActivity {

	@Override
	protected String getTitleText() {
		return getString(R.string.contact_us);
	}
}
