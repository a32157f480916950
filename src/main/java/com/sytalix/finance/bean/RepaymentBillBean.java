/*
 * Mutable record of nine string fields, each with a getter and a setter that store and return the
 * value unchanged.
 */
package com.sytalix.finance.bean;

public class RepaymentBillBean {
	private String borrow_product_name;
	private String completeTime;
	private String createTime;
	private String id;
	/**
	 * loanMoney and repayingInterest are Strings, so no numeric format is enforced. Any arithmetic
	 * needs parsing, and parsing fails on null or non-numeric text.
	 */
	private String loanMoney;
	private String moneySource;
	private String repayingInterest;
	private String serialNum;
	private String type;

	public String getBorrow_product_name() {
		return borrow_product_name;
	}

	public String getCompleteTime() {
		return completeTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getId() {
		return id;
	}

	public String getLoanMoney() {
		return loanMoney;
	}

	public String getMoneySource() {
		return moneySource;
	}

	public String getRepayingInterest() {
		return repayingInterest;
	}

	public String getSerialNum() {
		return serialNum;
	}

	public String getType() {
		return type;
	}

	/**
	 * Like every setter here, this accepts null or an empty string alike; nothing is trimmed or
	 * validated.
	 */
	public void setBorrow_product_name(String borrow_product_name) {
		this.borrow_product_name = borrow_product_name;
	}

	public void setCompleteTime(String completeTime) {
		this.completeTime = completeTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLoanMoney(String loanMoney) {
		this.loanMoney = loanMoney;
	}

	public void setMoneySource(String moneySource) {
		this.moneySource = moneySource;
	}

	public void setRepayingInterest(String repayingInterest) {
		this.repayingInterest = repayingInterest;
	}

	public void setSerialNum(String serialNum) {
		this.serialNum = serialNum;
	}

	public void setType(String type) {
		this.type = type;
	}
}
