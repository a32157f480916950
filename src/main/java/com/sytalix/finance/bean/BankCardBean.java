/*
 * Mutable bank card record with a list of BankLimit entries and a check flag. Ten fields have both
 * getters and setters, while bankCode, bankId, name, phoneNum, signNo, type and userId can only be
 * set, so they cannot be read back through this class.
 */
package com.sytalix.finance.bean;

import java.util.List;

public class BankCardBean {
	private String bankContent;
	private List<BankLimit> bankLimit;
	private String bankName;
	private String bankNo;
	private String id;
	private String imgName;
	private String imgUrl;
	private String openName;
	private String payClass;
	/**
	 * This is a primitive boolean, so it starts false rather than null until setCheck runs.
	 */
	private boolean check;
	private String bankCode;
	private String bankId;
	private String name;
	private String phoneNum;
	private String signNo;
	private String type;
	private String userId;

	public String getBankContent() {
		return bankContent;
	}

	/**
	 * Returns the stored list object itself, so changes made through it are seen by every holder
	 * of this bean.
	 */
	public List<BankLimit> getBankLimit() {
		return bankLimit;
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

	public String getImgName() {
		return imgName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getOpenName() {
		return openName;
	}

	public String getPayClass() {
		return payClass;
	}

	public boolean isCheck() {
		return check;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public void setBankContent(String bankContent) {
		this.bankContent = bankContent;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	/**
	 * Stores the given reference as it is, null included. No copy is made, so the caller and this
	 * bean share the list afterwards.
	 */
	public void setBankLimit(List<BankLimit> bankLimit) {
		this.bankLimit = bankLimit;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImgName(String imgName) {
		this.imgName = imgName;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOpenName(String openName) {
		this.openName = openName;
	}

	public void setPayClass(String payClass) {
		this.payClass = payClass;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setSignNo(String signNo) {
		this.signNo = signNo;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
