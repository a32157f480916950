/*
 * Treats a call as a repeat when it comes within 1000 ms of the previous call, inclusive. Every
 * call stores its own time, and the first call returns false because the stored time starts at
 * zero.
 */
package com.sytalix.ec.copy.util;

public class CheckRepeatClickUtil {
	private static long time;
	public static boolean isRepeatClick(){
		long t = System.currentTimeMillis();
		long last = time;
		time = t;
		if(t-last <= 1000){  //如果今次點擊和上次點擊時間小於1秒
			return true;  //返回為重復
		}else{
			return false;
		}
	}
}
