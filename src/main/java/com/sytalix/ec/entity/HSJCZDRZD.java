package com.sytalix.ec.entity;

/**
 * One shipment of a day of the freight e-bill: from where to where, the weight and the freight.
 */
public class HSJCZDRZD {
	private String senderArea;
	private String recipientArea;
	private String amount;
	private String weightUnit;
	private String money;
	private String moneyUnit;

	public String getSenderArea() {
		return senderArea;
	}

	public String getRecipientArea() {
		return recipientArea;
	}

	public String getAmount() {
		return amount;
	}

	public String getWeightUnit() {
		return weightUnit;
	}

	public String getMoney() {
		return money;
	}

	public String getMoneyUnit() {
		return moneyUnit;
	}
}
