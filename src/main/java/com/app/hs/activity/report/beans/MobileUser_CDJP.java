/*
 * Carries a flag string, a desc string and a list of CDJP_VO rows; the setter stores the caller's
 * list itself, so later changes to that list show through getFundlist.
 */
package com.app.hs.activity.report.beans;

import java.util.List;

public class MobileUser_CDJP {
	private String flag;
	private List<CDJP_VO> fundlist;
	private String desc;
	
	
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public List<CDJP_VO> getFundlist() {
		return fundlist;
	}
	public void setFundlist(List<CDJP_VO> fundlist) {
		this.fundlist = fundlist;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	@Override
	public String toString() {
		return "MobileUser_CDJP [flag=" + flag + ", fundlist=" + fundlist
				+ ", desc=" + desc + "]";
	}
	
	
}
