package com.sytalix.ec.copy.util;

/**
 * 用户登录需要的实体
 */
public class LoginInfo {
	
}
