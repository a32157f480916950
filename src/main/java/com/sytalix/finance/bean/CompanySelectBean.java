/*
 * Serializable company record holding balance, id, name and profit, with a no-argument constructor
 * plus one that sets all four fields.
 */
package com.sytalix.finance.bean;

public class CompanySelectBean implements java.io.Serializable {
	private String balance;
	private int companyId;
	private String companyName;
	private String profit;

	public CompanySelectBean() {
	}

	/**
	 * The argument order is id, balance, name, profit, which differs from the field order. For
	 * example, new CompanySelectBean(7, "100.00", "A", "2.50") sets balance to "100.00" and profit
	 * to "2.50".
	 */
	public CompanySelectBean(int companyId, String balance, String companyName, String profit) {
		this.companyId = companyId;
		this.balance = balance;
		this.companyName = companyName;
		this.profit = profit;
	}

	public String getBalance() {
		return balance;
	}

	public int getCompanyId() {
		return companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getProfit() {
		return profit;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setProfit(String profit) {
		this.profit = profit;
	}
}
