/*
 * Bank code and name, readable only, plus a ckeck flag that SelectBankCardAdapter turns into a
 * checked or unchecked image.
 */
package com.sytalix.finance.bean;

public class SelectBankBean {
	private String bankCode;
	private String bankName;
	private boolean ckeck;

	public String getBankCode() {
		return bankCode;
	}

	public String getBankName() {
		return bankName;
	}

	public boolean isCkeck() {
		return ckeck;
	}

	public void setCkeck(boolean ckeck) {
		this.ckeck = ckeck;
	}
}
