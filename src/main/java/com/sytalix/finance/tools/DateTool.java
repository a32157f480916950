/*
 * Date helpers that offset today by months, or convert a date string between two patterns using
 * the China locale.
 */
package com.sytalix.finance.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateTool {

	/**
	 * 今天加month个月，yyyy-MM-dd
	 */
	public static String getData(int month) {
		Calendar c = Calendar.getInstance();
		// Calendar clamps the day, so the 31st plus one month lands on the last day of a shorter
		// month.
		c.add(Calendar.MONTH, month);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
	}

	/**
	 * 日期字符串从from格式转为to格式，解析不了原样返回
	 */
	public static String getDate(String date, String from, String to) {
		try {
			return new SimpleDateFormat(to, Locale.CHINA).format(new SimpleDateFormat(from, Locale.CHINA).parse(date));
		} catch (Exception e) {
			// A null date throws inside parse and ends up here as "".
			return date == null ? "" : date;
		}
	}
}
