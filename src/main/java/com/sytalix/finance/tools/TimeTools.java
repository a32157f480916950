/*
 * Runs a countdown that writes the remaining hours, minutes and seconds into three TextViews about
 * once a second. Each tick of getDifference's CountDownTimer passes whole seconds to getWay, which
 * formats them with formatLongToTimeStr and splits the result on the full-width colon "：".
 */
package com.sytalix.finance.tools;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeTools {

	public static void getWay(long l,final TextView hour_tv,final TextView min_tv,final TextView sec_tv) {
	// One second is subtracted before formatting: 3725 becomes 3724, giving "1：2：4". Fields are
	// not zero-padded.
	String str_time = formatLongToTimeStr(l - 1);
	String[] arr_time = str_time.split("：");
	for (int j = 0; j < arr_time.length; j++) {
		if (j == 0) {
			hour_tv.setText(arr_time[0]+"");
		}
		if (j == 1) {
			min_tv.setText(arr_time[1] + "");
		}
		if (j == 2) {
			sec_tv.setText(arr_time[2]+"");
		}
	}
}

	/**
	 * 时间转换
	 * @param time  时间差
	 * @param hour_tv 小时
	 * @param min_tv  分钟
	 * @param sec_tv  秒
	 */
	public static void getDifference(final long time,final TextView hour_tv,final TextView min_tv,final TextView sec_tv) {
		CountDownTimer timer= new CountDownTimer(time, 1000) {
			
			public void onTick(long millisUntilFinished) {
				getWay(millisUntilFinished / 1000, hour_tv, min_tv, sec_tv);
				}
			
			// onFinish does nothing, so the labels keep the value from the last tick.
			public void onFinish() {
			}
		};
		timer.start();
		}
	
	/**
	 * 将秒数转换为 时：分：秒 形式的字符串
	 * 
	 * @param ms
	 * @return
	 */
	public static String formatLongToTimeStr(Long ms) {
		int hour = 0;
		int minute = 0;
		int second = 0;
		// Seconds arrive as a Long and are truncated to an int here.
		second = ms.intValue();
		if (second >= 60) {
			minute = second / 60; // 取整
			second = second % 60; // 取余
		}
		if (minute >= 60) {
			hour = minute / 60; // 取整
			minute = minute % 60; // 取余

		}
		return hour + "：" + minute + "：" + second;
	}
	
}
