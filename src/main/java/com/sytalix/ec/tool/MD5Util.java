/*
 * Hashes the UTF-8 bytes of a string with MessageDigest MD5 and returns the digest as hex; any
 * exception gives an empty string.
 */
package com.sytalix.ec.tool;

import java.security.MessageDigest;

/**
 * MD5加密
 */
public class MD5Util {

	/** 返回字符串的MD5值（32位小写十六进制） */
	public static String GetMD5Code(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff keeps negative bytes from sign-extending, so byte 0x0f prints
				// as 0f and 0xff as ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
