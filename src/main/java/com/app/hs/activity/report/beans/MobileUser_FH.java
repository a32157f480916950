/*
 * Groups a flag string, a desc string and a list of SendCommidityVO rows; each field starts null
 * and stays null until its setter runs.
 */
package com.app.hs.activity.report.beans;

import java.util.List;

public class MobileUser_FH {
	private String flag;
	private List<SendCommidityVO> fundlist;
	private String desc;
	
	
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public List<SendCommidityVO> getFundlist() {
		return fundlist;
	}
	public void setFundlist(List<SendCommidityVO> fundlist) {
		this.fundlist = fundlist;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	/**
	 * The text lists all three fields and shows null ones as "null".
	 */
	@Override
	public String toString() {
		return "MobileUser_FH [flag=" + flag + ", fundlist=" + fundlist
				+ ", desc=" + desc + "]";
	}
	
	
}
