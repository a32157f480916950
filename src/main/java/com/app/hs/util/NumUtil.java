/*
 * Formats a numeric string to two decimals; null, blank or "[]" input counts as zero, and
 * unparsable input yields "0.00".
 */
package com.app.hs.util;

import java.text.DecimalFormat;

public class NumUtil {

	/**
	 * 保留小数点后两位
	 */
	public static String getNumStr(String numStr) {
		String num;
		try {
			if (numStr == null || numStr.trim().length() == 0 || numStr.equals("[]")) {
				numStr = "0";
			}
			float x = Float.valueOf(numStr);

			// The pattern requires no integer digit, so 0.5 becomes ".50".
			DecimalFormat decimalFormat = new DecimalFormat(".00");
			num = decimalFormat.format(x);
		} catch (Exception e) {
			num = "0.00";
			e.printStackTrace();
		}
		return num;
	}
}
