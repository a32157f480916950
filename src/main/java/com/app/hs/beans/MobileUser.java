/*
 * Holds the logged-in dealer's identifiers and names as read-only Strings. It also holds corpList,
 * the Company entries of this user, which is the only field that can be replaced from outside.
 */
package com.app.hs.beans;

import java.util.List;

/**
 * 登录用户（经销商）信息
 */
public class MobileUser {

	private String custbasid56;
	private String custid;
	private String custcode;
	private String username;
	private String custname;
	private List<Company> corpList;

	public String getCustbasid56() {
		return custbasid56;
	}

	public String getCustid() {
		return custid;
	}

	public String getCustcode() {
		return custcode;
	}

	public String getUsername() {
		return username;
	}

	public String getCustname() {
		return custname;
	}

	public List<Company> getCorpList() {
		return corpList;
	}

	public void setCorpList(List<Company> corpList) {
		this.corpList = corpList;
	}
}
