/*
 * Holds a flag string, a desc string and a list of FundVO rows, whose fields FundVO.setValue fills
 * by key regardless of case.
 */
package com.app.hs.activity.report.beans;

import java.util.List;

public class MobileUser_fund {

	private String flag;
	private List<FundVO> fundlist;
	private String desc;

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public List<FundVO> getFundlist() {
		return fundlist;
	}

	public void setFundlist(List<FundVO> fundlist) {
		this.fundlist = fundlist;
	}

	public String getFlag() {
		return flag;
	}

	/**
	 * The text shows flag and the list only, leaving desc out, and FundVO rows print in Object's
	 * default form.
	 */
	@Override
	public String toString() {
		return "MobileUser_ad [flag=" + flag + ", FundVO=" + fundlist + "]";
	}

}
