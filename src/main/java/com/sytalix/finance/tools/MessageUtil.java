/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the 16-byte digest as hex text.
 */
package com.sytalix.finance.tools;

import java.security.MessageDigest;

/**
 * 密码摘要
 */
public class MessageUtil {

	/**
	 * MD5，32位小写
	 */
	public static String getMessageCode(String str) {
		try {
			byte[] b = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte x : b) {
				// Masking turns the signed byte into 0–255, so %02x always yields two digits; for
				// example, byte -1 becomes "ff".
				sb.append(String.format("%02x", x & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Any exception, including a null str, yields an empty string.
			return "";
		}
	}
}
