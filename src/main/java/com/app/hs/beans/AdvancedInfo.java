/*
 * Plain mutable holder pairing a query result string with a MobileUser_ad value; both fields start
 * null, each has a getter and setter, and toString prints both.
 */
package com.app.hs.beans;

public class AdvancedInfo {
	
	private String userQueryResult;

	private MobileUser_ad mobileUser;
	
	public String getUserQueryResult() {
		return userQueryResult;
	}
	public void setUserQueryResult(String userQueryResult) {
		this.userQueryResult = userQueryResult;
	}
	public MobileUser_ad getMobileUser() {
		return mobileUser;
	}
	public void setMobileUser(MobileUser_ad mobileUser) {
		this.mobileUser = mobileUser;
	}
	@Override
	public String toString() {
		return "AdvancedInfo [userQueryResult=" + userQueryResult
				+ ", mobileUser=" + mobileUser + "]";
	}
	
}
