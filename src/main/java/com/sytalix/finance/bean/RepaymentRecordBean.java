/*
 * Mutable holder of four strings. RepaymentRecordAdapter reads all four when it builds a row and
 * appends 元 to money.
 */
package com.sytalix.finance.bean;

public class RepaymentRecordBean {
	private String money;
	private String sm;
	private String time;
	private String type;

	public String getMoney() {
		return money;
	}

	public String getSm() {
		return sm;
	}

	public String getTime() {
		return time;
	}

	public String getType() {
		return type;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setSm(String sm) {
		this.sm = sm;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setType(String type) {
		this.type = type;
	}
}
