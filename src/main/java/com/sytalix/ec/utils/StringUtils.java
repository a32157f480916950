/*
 * Static string helpers: checks for all digits or all letters by regular expression, joining list
 * items, and counting one character.
 */
package com.sytalix.ec.utils;

import java.util.List;

/**
 * 字符串工具
 */
public class StringUtils {

	/** 是否全是数字 */
	public static boolean isNumeric(String str) {
		// null gives false, and "" also gives false because + needs at least one character; "123"
		// is true, "12a" is not.
		return str != null && str.matches("\\d+");
	}

	/** 是否全是字母 */
	public static boolean isChar(String str) {
		return str != null && str.matches("[a-zA-Z]+");
	}

	/** 用分隔符连接列表各项 */
	public static String join(List<?> list, String separator) {
		StringBuilder sb = new StringBuilder();
		for (Object o : list) {
			// The separator goes only between items: [a, b] with "," gives "a,b", and an empty
			// list gives "".
			if (sb.length() > 0) {
				sb.append(separator);
			}
			sb.append(o);
		}
		return sb.toString();
	}

	/** 字符在字符串中出现的次数 */
	public static int counter(String str, char c) {
		int n = 0;
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) == c) {
				n++;
			}
		}
		return n;
	}
}
