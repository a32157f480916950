/*
 * Wraps android.util.Log behind one static switch. Once closeLogs sets it false, nothing here
 * turns it back on for the life of the process.
 */
package com.sytalix.ec.log;

import android.util.Log;

/**
 * 日志输出，closeLogs后不再输出
 */
public class Logs {

	private static boolean open = true;

	public static void closeLogs() {
		open = false;
	}

	public static void d(String tag, String msg) {
		if (open) {
			// String.valueOf turns a null message into the text "null" before it is logged.
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		if (open) {
			Log.e(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (open) {
			Log.e(tag, String.valueOf(msg), tr);
		}
	}
}
