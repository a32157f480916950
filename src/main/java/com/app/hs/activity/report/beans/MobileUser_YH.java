/*
 * Keeps a flag string, a desc string and a list of PreferentialVO rows; every setter overwrites
 * its field, null included, and nothing is validated.
 */
package com.app.hs.activity.report.beans;

import java.util.List;

public class MobileUser_YH {
	private String flag;
	private List<PreferentialVO> fundlist;
	private String desc;
	
	
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public List<PreferentialVO> getFundlist() {
		return fundlist;
	}
	public void setFundlist(List<PreferentialVO> fundlist) {
		this.fundlist = fundlist;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	/**
	 * With flag "1", no list and desc "ok", the result is MobileUser_YH [flag=1, fundlist=null,
	 * desc=ok].
	 */
	@Override
	public String toString() {
		return "MobileUser_YH [flag=" + flag + ", fundlist=" + fundlist
				+ ", desc=" + desc + "]";
	}
	
}
