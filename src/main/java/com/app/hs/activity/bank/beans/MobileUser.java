package com.app.hs.activity.bank.beans;

/**
 * The mobileUser part of a bank-card reply: flag "0" is success, des tells why not.
 */
public class MobileUser {
	private String flag;
	private String des;

	public String getFlag() {
		return flag;
	}

	public String getDes() {
		return des;
	}

	@Override
	public String toString() {
		return "MobileUser [flag=" + flag + ", des=" + des + "]";
	}
}
