/*
 * Formats a numeric string with exactly two decimals. Null, blank or "[]" input counts as zero,
 * and unparseable text is logged and gives "0.00".
 */
package com.sytalix.ec.copy.util;

import java.text.DecimalFormat;

/**
 * 说明：金额规范格式化输出
 */
public class NumUtil {
	
	
	/**
	 * 规范金额格式,保留2位小数
	 */
	public static String getNumStr(String data){
		String  result = "0.00";
		try {
			if(data == null || data.trim().length()==0 ||data.equals("[]")){
				data = "0";
			}
			double num = Double.valueOf(data);
			// The pattern needs no integer digit, so 3.14159 gives 3.14 but 0.5 gives .50.
			DecimalFormat df = new DecimalFormat(".00");
			result = df.format(num);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
