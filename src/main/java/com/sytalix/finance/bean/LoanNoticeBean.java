/*
 * Holds three strings that can be set but, having no getters, cannot be read back through this
 * class's own methods.
 */
package com.sytalix.finance.bean;

public class LoanNoticeBean {
	private String front_user_id;
	private String invest_money;
	private String operate_time;

	public void setFront_user_id(String front_user_id) {
		this.front_user_id = front_user_id;
	}

	public void setInvest_money(String invest_money) {
		this.invest_money = invest_money;
	}

	public void setOperate_time(String operate_time) {
		this.operate_time = operate_time;
	}
}
