package com.app.hs.activity.bank.beans;

/**
 * Reply of the ABC (农业银行) payment call: payResult "YES"/"NO", the merchant sequence number
 * (on "NO", "1022" means the card has not signed the quick-pay agreement) and the error text.
 */
public class ABCBankInfo {
	private String payResult;
	private String merchSeq;
	private String error;

	public String getPayResult() {
		return payResult;
	}

	public String getMerchSeq() {
		return merchSeq;
	}

	public String getError() {
		return error;
	}
}
