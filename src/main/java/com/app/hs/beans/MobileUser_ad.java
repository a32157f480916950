package com.app.hs.beans;

import com.app.hs.activity.receipt.beans.Bills;

import java.util.List;

/**
 * The mobileUser part of a WAServlet reply: flag ("0" is success), its description and the
 * BILLS rows.
 */
public class MobileUser_ad {

	private String flag;
	private String desc;
	private List<Bills> BILLS;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public List<Bills> getBILLS() {
		return BILLS;
	}

	public void setBILLS(List<Bills> BILLS) {
		this.BILLS = BILLS;
	}

	@Override
	public String toString() {
		return "MobileUser_ad [flag=" + flag + ", desc=" + desc + ", BILLS=" + BILLS + "]";
	}
}
