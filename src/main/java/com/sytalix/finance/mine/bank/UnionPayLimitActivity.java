/*
 * Reuses BankLimitActivity unchanged except that url() points it at G.ylLimitList.
 */
package com.sytalix.finance.mine.bank;

import com.sytalix.finance.base.G;

/**
 * 银联支付各银行限额
 */
public class UnionPayLimitActivity extends BankLimitActivity {

	@Override
	protected String url() {
		return G.ylLimitList;
	}
}
