package com.app.hs.util;

/**
 * 检测是否重复点击
 */
public class CheckRepeatClickUtil {
	private static long time ;     //最近一次点击的时间
	
	
	/**
	 * 判断是否为重复点击
	 * @return      是  返回true; 否  返回false;
	 */
	public static boolean isRepeatClick(){
		long now = System.currentTimeMillis();
		long dtime = now - time ;
		// A click within 1000 ms of the last accepted click is a repeat, and time stays unchanged.
		if(dtime <= 1000){
			return true ;
		}
		time = now;
		return false;
	}
}
