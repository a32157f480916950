/*
 * Small static helpers for the storage path, the screen width and blank-string checks.
 */
package com.prinerio.yjimageselector.utils;

import android.content.Context;
import android.os.Environment;

/**
 * @类描述：存储路径、屏幕宽度与空串判断
 */
public class CommonUtils {

	/** 外部存储的根目录 */
	public static String getSDPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/** 屏幕宽度（像素） */
	public static int getWidthPixels(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * True for null, empty or whitespace-only text, e.g. "  ".
	 */
	public static boolean isNull(String str) {
		return str == null || str.trim().length() == 0;
	}
}
