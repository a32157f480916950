/*
 * Stores the logged-in user's mobile user on the application object and persists its customer id
 * under the "CUSTOMERID" preference key.
 */
package com.app.hs.util;

import android.app.Activity;

import com.app.hs.beans.LoginInfo;
import com.sytalix.ec.app.MyApplication;

public class SharedpreferencesUtil {
	public static void saveUserInfo(Activity activity, LoginInfo info) {
		((MyApplication) activity.getApplication()).setMobileUser(info.getMobileUser());
		PreferencesUtil.writePreference(activity, "CUSTOMERID", info.getMobileUser().getCustid());
	}
}
