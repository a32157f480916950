/*
 * Mutable result holder for a login: an error text, a result text and a MobileUser, each with its
 * own getter and setter.
 */
package com.app.hs.beans;

public class LoginInfo {
	private String error;
	private String loginResult;
	private MobileUser mobileUser;
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	public String getLoginResult() {
		return loginResult;
	}
	public void setLoginResult(String loginResult) {
		this.loginResult = loginResult;
	}
	public MobileUser getMobileUser() {
		return mobileUser;
	}
	public void setMobileUser(MobileUser mobileUser) {
		this.mobileUser = mobileUser;
	}
	@Override
	public String toString() {
		// The error field is left out of this text.
		return "LoginInfo [loginResult=" + loginResult + ", mobileUser="
				+ mobileUser + "]";
	}
	
	
}
