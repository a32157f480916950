/*
 * Interprets a server result map: a "flag" of 0 means success; any other value shows the "des"
 * text, or a fallback text, as a toast.
 */
package com.aldelin.agencyfin.common;

import com.sytalix.ec.app.CommonActivity;

import java.util.HashMap;

public class CheckResult {
	public static boolean checkResult(HashMap result, CommonActivity activity) {
		boolean ret = false;

		int code = Integer.valueOf(result.get("flag").toString());
		String desc = (String) result.get("des");
		if (code == 0) {
			ret = true;
		} else {
			activity.toastMsg((null != desc) ? desc : "无返回错误消息");
		}

		return ret;
	}
}
