package com.app.hs.tools;

public class MyTools {

	public static String getString(String str) {
		int i = 0;
		String str1 = str;
		if (str.length() < 2 || str.charAt(str.length() - 2) != 'E') {
			return str1;
		}
		String str2 = str.substring(0, str.length() - 2);
		double double1 = Double.parseDouble(str2);
		String str3 = str.substring(str.length() - 1, str.length());
		String str4 = str.substring(str.length() - 2, str.length() - 1);
		StringBuffer sb = new StringBuffer(str2);
		sb.delete(1, 2);
		if (str4.equals("E")) {
			if (Integer.parseInt(str3) >= str2.length() - 2) {
				i = 0;
				while(i<Integer.parseInt(str3)-(str2.length() - 2)){
					sb.append("0");
					i++;
				}
			} else {
				sb.insert(Integer.parseInt(str3)+1, ".");
			}
			return sb.toString();
			
		} else {
			return str1;
		}
	}
	
}
