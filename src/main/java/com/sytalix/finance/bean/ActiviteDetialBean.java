/*
 * Read-only view of six string fields. Nothing in the class assigns them, so each getter returns
 * null unless the private fields are written from outside, for example by reflection.
 */
package com.sytalix.finance.bean;

public class ActiviteDetialBean {
	private String dealId;
	private String increaselMoney;
	private String introductions;
	private String investRate;
	private String loanId;
	private String totalInvestMan;

	public String getDealId() {
		return dealId;
	}

	public String getIncreaselMoney() {
		return increaselMoney;
	}

	public String getIntroductions() {
		return introductions;
	}

	public String getInvestRate() {
		return investRate;
	}

	public String getLoanId() {
		return loanId;
	}

	public String getTotalInvestMan() {
		return totalInvestMan;
	}
}
