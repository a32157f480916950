package com.sytalix.ec.utils;

/**
 * 密码强度检查用的字符串判断
 */
public class StringUtils {

	/** 是否全是数字 */
	public static boolean isNumeric(String str) {
		return str != null && str.matches("\\d+");
	}

	/** 是否全是字母 */
	public static boolean isChar(String str) {
		return str != null && str.matches("[a-zA-Z]+");
	}
}
