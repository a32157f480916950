/*
 * Static helpers that store and read strings in two private SharedPreferences files: "UserData"
 * for any key and "UserData2" for one "account" entry. Each call overwrites the static preferences
 * field.
 */
package com.app.hs.debug;

import android.content.Context;
import android.content.SharedPreferences;

public class SharepreUtil {
	static SharedPreferences preferences;

	public static void setUserData(Context ctx, String key, String value) {
		preferences = ctx.getSharedPreferences("UserData",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		// commit writes before returning, so a following getUserData sees the value.
		editor.commit();
	}

	public static String getUserData(Context ctx, String key) {
		String ret = "";
		try {
			preferences = ctx.getSharedPreferences("UserData",
					Context.MODE_PRIVATE);
			preferences.edit();
			// A missing key and any exception both yield "", so callers cannot tell absence from a
			// stored empty value.
			ret = preferences.getString(key, "");
		} catch (Exception e) {
			ret = "";
		}

		return ret;
	}
	
	/**
	 * Only empties "UserData"; the default account in "UserData2" survives.
	 */
	public static void clear(Context ctx){
		SharedPreferences.Editor editor = ctx.getSharedPreferences("UserData",
				Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}
	
	public static void setUserDefaultAccount(Context ctx, String value) {
		preferences = ctx.getSharedPreferences("UserData2",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("account", value);
		editor.commit();
	}

	public static String getUserDefaultAccount(Context ctx) {
		preferences = ctx.getSharedPreferences("UserData2",
				Context.MODE_PRIVATE);
		preferences.edit();
		return preferences.getString("account", "");
	}
	
	
}
