/*
 * Formats and shifts dates for display. Some helpers read the day of month or the time of day from
 * the current clock, one formats a given date as year-month-day, and others add days through
 * Calendar before formatting. Each call builds its own SimpleDateFormat, so no formatter is shared
 * between calls.
 */
package com.app.hs.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FormatDateUtil {
	/**
	 * 获取当前系统日期中的日
	 * @return
	 */
	public static String getFormatString(){
		Date dt = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("dd");
		return sdf.format(dt);
	}
	
	/**
	 * 解析日期字符串并返回其中的日，解析失败返回0
	 */
	public static int subDateString(String datee){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		int  day = 0;
		try {
			// The text must match the full pattern, time part included; a date alone fails to
			// parse and gives 0.
			day = sdf.parse(datee).getDate();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return day;
	}
	
	/**
	 * 得到当前系统日期中的日
	 */
	public static int getCurSystemDate(){
		return new Date().getDate();
	}
	/**
	 * 获取收入时间
	 * 
	 * @param dt
	 * @param day
	 */
	public static String getNewDate(Date dt, int day) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		cal.setTime(dt);
		// Adds day + 1 days, so day 0 yields the day after dt.
		cal.add(Calendar.DATE, day + 1);
		return sdf.format(cal.getTime());
	}
	/**
	 * 获取预收款到期时间
	 * 
	 * @param days 从今天起增加的天数
	 * @return
	 */
	public static String aboutIncomeDateInfo(int days) {
		Date dt = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		cal.setTime(dt);
		// A negative days value moves the date back.
		cal.add(Calendar.DATE, days);
		return sdf.format(cal.getTime());
	}
	/**
	 * 获取预收款记录时分
	 * 
	 * @return
	 */
	public static String getTimeString() {
		Date dt = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		return sdf.format(dt);
	}
	/**
	 * 获取系统的具体时间
	 * @param d
	 * @return
	 */
	public static String getDateYMD(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd").format(d);
	}
	/**
	 * 获取系统的具体时间
	 * @return
	 */
	public static String getDateYMD2() {
		Date dt =new Date();
		return new SimpleDateFormat("yyyy年MM月dd日").format(dt);
	}


}
