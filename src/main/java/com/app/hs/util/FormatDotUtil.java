/*
 * Formats number strings to a fixed count of decimals, padding or cutting the text itself when it
 * isn't a number.
 */
package com.app.hs.util;

import java.text.DecimalFormat;

public class FormatDotUtil {
	
	/**
	 * 处理字符串点符号
	 * 
	 * @param str
	 * @param pointCount
	 * @return
	 */
	public static String formatDotString(String str, int pointCount) {
		if (str == null || str.trim().length() == 0
				|| str.equals("[]")) {
			return "0.00";
		}
		try {
			String dotstr = "##0.";
			for (int i = 0; i < pointCount; i++) {
				dotstr += "0";
			}
			// For pointCount 2 the pattern is "##0.00", so "3.14159" becomes "3.14" and "5"
			// becomes "5.00".
			return new DecimalFormat(dotstr).format(Double.parseDouble(str));
		} catch (Exception e) {
			// For a non-numeric string the fraction is cut or padded as text: "x.1" with 3 gives
			// "x.100", and "abc" with 2 gives "abc.00".
			if (str != null && (str.indexOf(".") != -1)) {
				String dd = str.substring(str.indexOf(".") + 1);
				if (dd.length() < pointCount) {
					while (dd.length() < pointCount) {
						dd += "0";
					}

					str = str.substring(0, str.indexOf(".") + 1) + dd;
				} else if (dd.length() > pointCount) {
					dd.replace(dd.substring(pointCount), "");
					str = str.substring(0, str.indexOf(".") + pointCount + 1);
				}
			} else {
				str += ".";
				while (pointCount-- > 0) {
					str += "0";
				}
			}
		}

		return str;

	}

	/**
	 * 获取声明字符串
	 * 
	 * @param str
	 * @return
	 */
	public static String getProtocolString(String str) {
		return "同意<<" + str + ">>";
	}
}
