/*
 * Formats and shifts dates relative to the device clock in the default time zone, creating a new
 * SimpleDateFormat or Calendar on each call. Results are day-of-month numbers or strings in
 * yyyy-MM-dd, dd or HH:mm form.
 */
package com.sytalix.ec.copy.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FormatDateUtil {
	public static String getFormatString(){
		Date date = new Date(); 
		SimpleDateFormat  sdf  =  new SimpleDateFormat("dd"); 
		return sdf.format(date); 
	}
	/**
	 * Returns only the day of month of the parsed time, so a string whose day field is 07 gives 7.
	 * Text that does not match the pattern is logged and gives 0.
	 */
	public static int subDateString(String inDate) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		int days = 0;
		try {
			Date date2 = sdf.parse(inDate);
			days = date2.getDate();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return days;
	}
	
	public static int getCurSystemDate(){
		Date date1 = new Date(); // 取时间
		int days =0;
		days = date1.getDate();
		return days;
	}
	
	/**
	 * Moves the date forward by period plus one days. A period of 0 gives the next day, 2 gives
	 * three days later, and -1 keeps the same day.
	 */
	public static String getNewDate(Date date,int period) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(calendar.DATE, 1+period);// 把日期往后
		date = calendar.getTime(); // 日期往后推period+1天的结果
		return sdf.format(date);
	}
	
	public static String aboutIncomeDateInfo(int  aboutIncomeDate) {
		Date date1 = new Date(); // 取时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date1);
		calendar.add(calendar.DATE, aboutIncomeDate);// 把日期往后
		date1 = calendar.getTime(); // 日期往后推aboutIncomeDate天的结果
		return sdf.format(date1);
	}
	
	public static String getTimeString(){
		Date date = new Date(); 
		SimpleDateFormat  sdf  =  new SimpleDateFormat("HH:mm"); 
		return  sdf.format(date); 
	}
	
}
