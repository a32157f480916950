/*
 * Mutable holder for a wallet statement: two summary amounts plus a list of entries, each a nested
 * BillListBean. Every value is a String and nothing here parses, checks or totals it.
 */
package com.sytalix.finance.bean;

import java.util.List;

/**
 * 钱包账单：收入、支出合计和明细
 */
public class WalletRemainBean {
	/**
	 * The totals are kept as strings, as received; callers must convert them before doing any
	 * arithmetic.
	 */
	private String inMoney;
	private String outMoney;
	/**
	 * Null until setBillList is called. The setter stores the given list reference, so later
	 * changes to that list show through getBillList.
	 */
	private List<BillListBean> billList;

	public String getInMoney() {
		return inMoney;
	}

	public void setInMoney(String inMoney) {
		this.inMoney = inMoney;
	}

	public String getOutMoney() {
		return outMoney;
	}

	public void setOutMoney(String outMoney) {
		this.outMoney = outMoney;
	}

	public List<BillListBean> getBillList() {
		return billList;
	}

	public void setBillList(List<BillListBean> billList) {
		this.billList = billList;
	}

	/**
	 * One statement entry with seven String fields and plain getters and setters. It is static, so
	 * it can be built without a WalletRemainBean instance.
	 */
	public static class BillListBean {
		private String id;
		private String companyName;
		private String money;
		private String operateTime;
		private String sign;
		private String type;
		private String typeInfo;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getCompanyName() {
			return companyName;
		}

		public void setCompanyName(String companyName) {
			this.companyName = companyName;
		}

		public String getMoney() {
			return money;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		public String getOperateTime() {
			return operateTime;
		}

		public void setOperateTime(String operateTime) {
			this.operateTime = operateTime;
		}

		public String getSign() {
			return sign;
		}

		public void setSign(String sign) {
			this.sign = sign;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getTypeInfo() {
			return typeInfo;
		}

		public void setTypeInfo(String typeInfo) {
			this.typeInfo = typeInfo;
		}
	}
}
