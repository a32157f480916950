/*
 * Exposes seven string fields through getters only. No constructor or setter assigns them, so
 * values can arrive only by writing the private fields directly, for example through reflection.
 */
package com.sytalix.finance.bean;

public class BankCaraBean {
	private String bankName;
	private String bankNo;
	private String id;
	private String imgUrl;
	private String isSalary;
	private String phone;
	private String type;

	public String getBankName() {
		return bankName;
	}

	public String getBankNo() {
		return bankNo;
	}

	public String getId() {
		return id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getIsSalary() {
		return isSalary;
	}

	public String getPhone() {
		return phone;
	}

	public String getType() {
		return type;
	}
}
