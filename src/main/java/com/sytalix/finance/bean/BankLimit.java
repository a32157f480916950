/*
 * Holds two limit values as strings, each with a setter and a getter that pass the value through
 * unchanged.
 */
package com.sytalix.finance.bean;

public class BankLimit {
	private String dayLimit;
	private String penLimit;

	public void setDayLimit(String dayLimit) {
		this.dayLimit = dayLimit;
	}

	public void setPenLimit(String penLimit) {
		this.penLimit = penLimit;
	}

	public String getDayLimit() {
		return dayLimit;
	}

	public String getPenLimit() {
		return penLimit;
	}
}
