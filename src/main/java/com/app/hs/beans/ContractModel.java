/*
 * Holds one contract list entry as nine String fields, each with a plain getter and setter.
 * Nothing is parsed or checked, so dates and tonnage stay in the text form they arrive in.
 */
package com.app.hs.beans;

/**
 * 合同列表项（/app/contract/searchList.do 的 list）
 */
public class ContractModel {
	private String contractName;//合同名称
	private String contractType;//合同类型
	private String contractStatus;//状态
	/**
	 * Kept as text, not as a number, so a value such as "120.5" is shown exactly as received, and
	 * any arithmetic needs parsing first.
	 */
	private String totalSales;//销售总量（吨）
	private String signingUnit;//签约单位
	/**
	 * Both dates are Strings, so comparing or ordering them needs parsing; nothing here checks
	 * that effectiveDate comes before endDate.
	 */
	private String effectiveDate;//生效日期
	private String endDate;//截止日期
	/**
	 * Stored as given; nothing in this class builds, resolves or checks the address.
	 */
	private String contractDocumentAddress;//合同文件地址
	private String imageFileName;//签章文件名

	public String getContractName() {
		return contractName;
	}

	public void setContractName(String contractName) {
		this.contractName = contractName;
	}

	public String getContractType() {
		return contractType;
	}

	public void setContractType(String contractType) {
		this.contractType = contractType;
	}

	public String getContractStatus() {
		return contractStatus;
	}

	public void setContractStatus(String contractStatus) {
		this.contractStatus = contractStatus;
	}

	public String getTotalSales() {
		return totalSales;
	}

	public void setTotalSales(String totalSales) {
		this.totalSales = totalSales;
	}

	public String getSigningUnit() {
		return signingUnit;
	}

	public void setSigningUnit(String signingUnit) {
		this.signingUnit = signingUnit;
	}

	public String getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(String effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getContractDocumentAddress() {
		return contractDocumentAddress;
	}

	public void setContractDocumentAddress(String contractDocumentAddress) {
		this.contractDocumentAddress = contractDocumentAddress;
	}

	public String getImageFileName() {
		return imageFileName;
	}

	public void setImageFileName(String imageFileName) {
		this.imageFileName = imageFileName;
	}
}
