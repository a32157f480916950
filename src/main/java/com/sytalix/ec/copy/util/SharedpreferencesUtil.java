/*
 * Holds a static saveUserInfo whose body is empty, so calling it does nothing.
 */
package com.sytalix.ec.copy.util;

import android.app.Activity;

public class SharedpreferencesUtil {

	public static void saveUserInfo(Activity context , LoginInfo info) {

	}

}
