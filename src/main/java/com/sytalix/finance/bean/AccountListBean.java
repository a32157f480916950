/*
 * Mutable record of nine string fields. Seven of them have both a getter and a setter, while
 * orderNo and remark can only be set.
 */
package com.sytalix.finance.bean;

public class AccountListBean {
	private String companyName;
	private String id;
	private String payWay;
	/**
	 * The amount is kept as a String, so no format is enforced here and any arithmetic or
	 * comparison needs parsing first.
	 */
	private String rechargeMoney;
	private String rechargeTime;
	private String type;
	private String typeInfo;
	private String orderNo;
	private String remark;

	public String getCompanyName() {
		return companyName;
	}

	public String getId() {
		return id;
	}

	public String getPayWay() {
		return payWay;
	}

	public String getRechargeMoney() {
		return rechargeMoney;
	}

	public String getRechargeTime() {
		return rechargeTime;
	}

	public String getType() {
		return type;
	}

	public String getTypeInfo() {
		return typeInfo;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * orderNo and remark have no getters, so values stored through these two setters cannot be
	 * read back through this class's methods.
	 */
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}

	public void setRechargeMoney(String rechargeMoney) {
		this.rechargeMoney = rechargeMoney;
	}

	public void setRechargeTime(String rechargeTime) {
		this.rechargeTime = rechargeTime;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTypeInfo(String typeInfo) {
		this.typeInfo = typeInfo;
	}
}
