/*
 * Holds a server reply that pairs a userQueryResult status with a MobileUser, the same two
 * top-level keys that UserInfoActivity reads by hand from its JSON; both start null.
 */
package com.app.hs.activity.bank.beans;

public class UserBankInfo {
	public UserBankInfo() {
	}	
	private MobileUser mobileUser;
	private String userQueryResult;

	
	public MobileUser getMobileUser() {
		return mobileUser;
	}
	public void setMobileUser(MobileUser mobileUser) {
		this.mobileUser = mobileUser;
	}
	public String getUserQueryResult() {
		return userQueryResult;
	}
	public void setUserQueryResult(String userQueryResult) {
		this.userQueryResult = userQueryResult;
	}
	@Override
	public String toString() {
		// Includes mobileUser through its own toString.
		return "UserBankInfo [mobileUser=" + mobileUser + ", userQueryResult="
				+ userQueryResult + "]";
	}

}
