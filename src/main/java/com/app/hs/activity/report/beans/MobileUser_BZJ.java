/*
 * Wraps a flag string, a desc string and a list of PledgeMoneyVO rows behind plain getters and
 * setters, with no checks on any value.
 */
package com.app.hs.activity.report.beans;

import java.util.List;

public class MobileUser_BZJ {
	private String flag;
	private List<PledgeMoneyVO> fundlist;
	private String desc;
	
	
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public List<PledgeMoneyVO> getFundlist() {
		return fundlist;
	}
	public void setFundlist(List<PledgeMoneyVO> fundlist) {
		this.fundlist = fundlist;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	/**
	 * Null fields appear as "null" in the text, and the list renders through its own toString.
	 */
	@Override
	public String toString() {
		return "MobileUser_FH [flag=" + flag + ", fundlist=" + fundlist
				+ ", desc=" + desc + "]";
	}
	
	
}
