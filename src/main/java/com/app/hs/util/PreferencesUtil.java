/*
 * Stores and reads strings in the app's private SharedPreferences file named URL.
 */
package com.app.hs.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存连接url
 */
public class PreferencesUtil {
	// 读取选项
		public static String readPreference(Context seft, String key) {
			SharedPreferences settings = seft.getSharedPreferences("URL",
					Context.MODE_PRIVATE);
			String pre = settings.getString(key, "");
			// A missing or whitespace-only value reads as an empty string; other values come back
			// untrimmed.
			if (pre != null && pre.trim().length() > 0) {
				return pre;
			}
			return "";
		}

		// 保存选项
		public static void writePreference(Context seft, String key, String value) {
			SharedPreferences settings = seft.getSharedPreferences("URL",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(key, value);
			// commit writes synchronously, and its boolean result is ignored.
			editor.commit();
		}
}
