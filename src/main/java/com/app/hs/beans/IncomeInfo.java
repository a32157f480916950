/*
 * Plain mutable holder pairing a query result string with a MobileUser_ic record; both start null,
 * and toString prints both, so an unset record shows as "mobileUser=null".
 */
package com.app.hs.beans;

public class IncomeInfo {

	private String userQueryResult;

	private MobileUser_ic mobileUser;

	public String getUserQueryResult() {
		return userQueryResult;
	}

	public void setUserQueryResult(String userQueryResult) {
		this.userQueryResult = userQueryResult;
	}

	public MobileUser_ic getMobileUser() {
		return mobileUser;
	}

	public void setMobileUser(MobileUser_ic mobileUser) {
		this.mobileUser = mobileUser;
	}

	@Override
	public String toString() {
		return "IncomeInfo [userQueryResult=" + userQueryResult
				+ ", mobileUser=" + mobileUser + "]";
	}

}
