package com.sytalix.ec.entity;

/**
 * One day of a goods category in a freight e-bill period (date as millis text): freight, number
 * of waybills, weight and loss. The detail screen also makes one without a date for the totals.
 */
public class CategoryDayBillVO {
	private String date;
	private String money;
	private String moneyUnit;
	private String count;
	private String amount;
	private String loss;
	private String weightUnit;

	public String getDate() {
		return date;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getMoneyUnit() {
		return moneyUnit;
	}

	public void setMoneyUnit(String moneyUnit) {
		this.moneyUnit = moneyUnit;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getLoss() {
		return loss;
	}

	public void setLoss(String loss) {
		this.loss = loss;
	}

	public String getWeightUnit() {
		return weightUnit;
	}

	public void setWeightUnit(String weightUnit) {
		this.weightUnit = weightUnit;
	}
}
