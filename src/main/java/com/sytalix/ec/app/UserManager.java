/*
 * A process-wide singleton that holds the login flag and the current user. Its setters keep the
 * two consistent: a null user means logged out, and logging out drops the user.
 */
package com.sytalix.ec.app;

import android.app.Activity;

public class UserManager {
	private static UserManager manager;
	
	/**
	 * 用户是否登陆
	 */
	private boolean isLogin = false;
	
	/**
	 * 用户信息
	 */
	private UserInfoVo userInfo;
	
	/**
	 * 获取单例
	 * @return
	 */
	public static synchronized UserManager getInstance(){
		// Created lazily on first call; the synchronized method stops two threads from each
		// creating one.
		if(manager == null){
			manager = new UserManager();
		}
		return manager;
	}

	public boolean isLogin() {
		return isLogin;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
		if(!isLogin){
			userInfo = null;
		}
	}

	public UserInfoVo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfoVo userInfo) {
		if(userInfo == null){
			this.userInfo = null;
			isLogin = false;
		}else{
			isLogin = true;
			this.userInfo = userInfo;
		}
	}

	/**
	 * The activity argument is not used; this only calls setLogin(false), which also clears the
	 * user info.
	 */
	public void loginOut(Activity activity){
		setLogin(false);
	}
}
