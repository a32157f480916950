/*
 * Plain holder for NAME, USER_ID and ROLE_NAME with getters and setters. It has no Gson
 * annotations, so a Gson set to use only @Expose fields would skip all three.
 */
package com.sytalix.ec.entity;

public class UserList {
	private String NAME;// 后台人员姓名
	private String USER_ID;// 后台人员代码
	private String ROLE_NAME;

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String name) {
		NAME = name;
	}

	public String getUSER_ID() {
		return USER_ID;
	}

	public void setUSER_ID(String userId) {
		USER_ID = userId;
	}

	public String getROLE_NAME() {
		return ROLE_NAME;
	}

	public void setROLE_NAME(String ROLE_NAME) {
		this.ROLE_NAME = ROLE_NAME;
	}

}
