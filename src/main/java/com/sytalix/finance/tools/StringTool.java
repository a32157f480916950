/*
 * Picks a card's display name: the bank name, else the account-opening name, else the fixed
 * default. Both overloads apply the same rule, one to ProduceBean and one to BankCardBean.
 */
package com.sytalix.finance.tools;

import app.share.com.utils.StringUtils;

import com.sytalix.finance.bean.BankCardBean;
import com.sytalix.finance.bean.ProduceBean;

public class StringTool {

	/***
	 * 银行名不为空时返回银行名，否则开户名不为空时返回开户名，都为空时返回“理财提现卡”;
	 * @param mBankcardBean   银行卡Bean
	 * @return
	 */
	public static String getBankcardName(ProduceBean mBankcardBean){
		// Emptiness is decided by StringUtils.isNotEmptyString; a null bean throws
		// NullPointerException.
		if (StringUtils.isNotEmptyString(mBankcardBean.getBankName())) {
			return mBankcardBean.getBankName();
		}else if (StringUtils.isNotEmptyString(mBankcardBean.getOpenName())) {
			return  mBankcardBean.getOpenName();
		}else {
			return "理财提现卡";
		}
	}


	/***
	 * 银行名不为空时返回银行名，否则开户名不为空时返回开户名，都为空时返回“理财提现卡”;
	 * @param mBankcardBean   银行卡Bean
	 * @return
	 */
	public static String getBankcardName(BankCardBean mBankcardBean){
		if (StringUtils.isNotEmptyString(mBankcardBean.getBankName())) {
			return mBankcardBean.getBankName();
		}else if (StringUtils.isNotEmptyString(mBankcardBean.getOpenName())) {
			return  mBankcardBean.getOpenName();
		}else {
			return "理财提现卡";
		}
	}
}
