/*
 * Serializable record of bank details, with getters for all nine fields and a setter only for
 * check.
 */
package com.sytalix.finance.bean;

public class ProduceBean implements java.io.Serializable {
	private String bankContent;
	private String bankName;
	private String bankNo;
	private String id;
	private String imgUrl;
	private String name;
	private String openName;
	/**
	 * sameWithDealer is a primitive int and check a primitive boolean, so they default to 0 and
	 * false while the String fields default to null.
	 */
	private int sameWithDealer;
	private boolean check;

	public String getBankContent() {
		return bankContent;
	}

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

	public String getName() {
		return name;
	}

	public String getOpenName() {
		return openName;
	}

	public int getSameWithDealer() {
		return sameWithDealer;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
