/*
 * Encodes a String's UTF-8 bytes as single-line Base64, with no line breaks.
 */
package com.app.hs.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 字符串按 UTF-8 做 Base64 编码（不换行）
 */
public class Base64Encoder {

	public static String encode(String text) {
		return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
	}
}
