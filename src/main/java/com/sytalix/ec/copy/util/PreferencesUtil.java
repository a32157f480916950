/*
 * Reads and writes string settings in the private "COMMON" shared-preferences file. Reading
 * returns "" for a missing key or a whitespace-only value. Writing commits synchronously before
 * returning.
 */
package com.sytalix.ec.copy.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 设置页功能类 设置信息包括登录信息，应用设置等一系列的信息
 */
public class PreferencesUtil {


	public static String readPreference(Context context, String key) {

		SharedPreferences settings = context.getSharedPreferences("COMMON",
				Context.MODE_PRIVATE);

		String value = settings.getString(key, "");

		if (value == null || value.trim().length() <= 0) {
			return "";
		}

		return value;
	}

	public static void writePreference(Context context, String key, String value) {

		SharedPreferences settings = context.getSharedPreferences("COMMON",
				Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();

		editor.putString(key, value);

		editor.commit();

	}

}
