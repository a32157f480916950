/*
 * Formats numbers as strings with comma groups of three and a chosen number of decimals, taking
 * the number and the scale either as values or as strings. The string overloads fall back to
 * defaults, or to null, on bad input.
 */
package com.app.hs.pub;

import java.text.DecimalFormat;

public class Formatter {
	public static String thousandGroup(double dd, int nScale) {
		String strN = ".";
		for (int i = 0; i < nScale; i++) {
			strN += "0";
		}
		DecimalFormat df = new DecimalFormat("###,###0" + strN);
		// The pattern's last group "###0" has four digits, so without this the groups would be
		// four wide.
		df.setGroupingSize(3);
		df.setMaximumFractionDigits(nScale);
		return df.format(dd);
	}
	
	public static String thousandGroup(double dd, String scale) {
		String strN = ".";
		int nScale = 2;
		try{
			nScale = Integer.valueOf(scale);
			if(nScale > 0){
				for (int i = 0; i < nScale; i++) {
					strN += "0";
				}
				DecimalFormat df = new DecimalFormat("###,###0" + strN);
				df.setGroupingSize(3);
				df.setMaximumFractionDigits(nScale);
				return df.format(dd);			
			}
		}catch(Exception ex){
			ex.printStackTrace();
			DecimalFormat df = new DecimalFormat("###,###0" + strN);
			df.setGroupingSize(3);
			df.setMaximumFractionDigits(nScale);
			return df.format(dd);
		}
		
		for (int i = 0; i < nScale; i++) {
			strN += "0";
		}
		// Reached for a scale of zero or less, giving a whole number with groups: 1234.7 gives
		// "1,235".
		DecimalFormat df = new DecimalFormat("###,###0");
		df.setGroupingSize(3);
		return df.format(dd);
	}
	
	public static String thousandGroup(String sddd, int nScale) {
		String strN = ".";
		for (int i = 0; i < nScale; i++) {
			strN += "0";
		}
		double dd = 0;
		try{
			// An unparseable string is logged and formatted as 0.
			dd = Double.valueOf(sddd);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		DecimalFormat df = new DecimalFormat("###,###0" + strN);
		df.setGroupingSize(3);
		df.setMaximumFractionDigits(nScale);
		return df.format(dd);
	}
	
	public static String thousandGroup(String sddd, String scaleS) {	
		if(sddd != null && sddd.equals("null")) sddd = "0";
		int nScale;
		
		//java.lang.NumberFormatException: For input string: "2."
		if(scaleS != null && !scaleS.equals("") &&  scaleS.indexOf(".")> 0){
			scaleS = scaleS.substring(0, scaleS.indexOf("."));
		}
		try{
			nScale = Integer.valueOf(scaleS);
		}catch(Exception e){
			e.printStackTrace();
			// When the scale does not parse, a null or empty value returns null and any other
			// value falls back to a scale of 2.
			if(sddd==null || sddd.equals("")) return null;
			else nScale = 2;
		}
		
		String strN = ".";
		for (int i = 0; i < nScale; i++) {
			strN += "0";
		}
		
		try{
			double dd = Double.valueOf(sddd);
			DecimalFormat df = new DecimalFormat("###,###0" + strN);
			df.setGroupingSize(3);
			df.setMaximumFractionDigits(nScale);
			String ret = df.format(dd);
			// With scale 0 the pattern ends in ".", so output such as "1,235." keeps the
			// separator, which is cut off here.
			if(ret.endsWith(".")) ret	= ret.substring(0, ret.indexOf("."));
			return ret;						
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return null;
	}
}
