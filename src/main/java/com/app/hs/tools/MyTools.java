/*
 * Rewrites an E-notation number string such as "1.2E5" as plain digits; other strings come back
 * unchanged.
 */
package com.app.hs.tools;

public class MyTools {

	public static String getString(String str) {
		int i = 0;
		String str1 = str;
		if (str.length() < 2 || str.charAt(str.length() - 2) != 'E') {
			return str1;
		}
		String mantissa = str.substring(0, str.length() - 2);
		double double1 = Double.parseDouble(mantissa);
		String exponent = str.substring(str.length() - 1, str.length());
		String exponentMark = str.substring(str.length() - 2, str.length() - 1);
		StringBuffer sb = new StringBuffer(mantissa);
		sb.delete(1, 2);
		if (exponentMark.equals("E")) {
			// mantissa.length() - 2 counts the digits after the point: "1.2E5" gains four zeros,
			// giving 120000, while "1.2345E3" gets its point at index 4, giving 1234.5.
			if (Integer.parseInt(exponent) >= mantissa.length() - 2) {
				i = 0;
				while(i<Integer.parseInt(exponent)-(mantissa.length() - 2)){
					sb.append("0");
					i++;
				}
			} else {
				sb.insert(Integer.parseInt(exponent)+1, ".");
			}
			return sb.toString();
			
		} else {
			return str1;
		}
	}
	
}
