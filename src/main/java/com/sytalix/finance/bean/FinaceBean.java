/*
 * Getter-only holder of six strings. Nothing in the class assigns them, so they stay null unless
 * the private fields are set directly, for example by reflection.
 */
package com.sytalix.finance.bean;

public class FinaceBean {
	private String id;
	private String investRate;
	private String loanStatus;
	private String realMoney;
	private String showName;
	private String startMoney;

	public String getId() {
		return id;
	}

	public String getInvestRate() {
		return investRate;
	}

	public String getLoanStatus() {
		return loanStatus;
	}

	public String getRealMoney() {
		return realMoney;
	}

	public String getShowName() {
		return showName;
	}

	public String getStartMoney() {
		return startMoney;
	}
}
