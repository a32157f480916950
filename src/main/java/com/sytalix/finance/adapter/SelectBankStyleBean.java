/*
 * Holds one selectable wallet entry: its company id and name, the name to display, the available
 * balance as a string and a wallet id. It also carries a check flag, which SelectBankStyleAdapter
 * reads on every bind to draw the selection marker.
 */
package com.sytalix.finance.adapter;

public class SelectBankStyleBean {
	private String companyId;
	/**
	 * 公司名称
	 */
	private String companyName;
	/**
	 * 实际显示名字
	 */
	private String showName;
	/**
	 * 可用余额
	 */
	private String money;
	/**
	 * 钱包id
	 */
	private int liveInvestTotalId;

	/**
	 * Starts unselected; only setCheck changes it.
	 */
	private boolean check = false;

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public String getShowName() {
		return showName;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getMoney() {
		return money;
	}

	public void setLiveInvestTotalId(int liveInvestTotalId) {
		this.liveInvestTotalId = liveInvestTotalId;
	}

	public int getLiveInvestTotalId() {
		return liveInvestTotalId;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

}
