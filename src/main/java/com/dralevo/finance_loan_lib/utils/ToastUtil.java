/*
 * Shows a toast for a message the shared StringUtils check does not treat as empty, skipping null
 * contexts and finishing activities.
 */
package com.dralevo.finance_loan_lib.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import app.share.com.utils.StringUtils;

public class ToastUtil {
	/**
	 * 提示消息
	 * @param context
	 * @param msg
	 */
	public static void show(Context context,String msg) {
		if(StringUtils.isEmptyString(msg)) {
			return;
		}
		if(context != null) {
			if((context instanceof Activity)) {
				Activity activity = (Activity) context;
				if(activity.isFinishing()) {
					return;
				}
			}
			// A 9-character message gets LENGTH_SHORT and a 10-character one gets LENGTH_LONG.
			if(msg.length() < 10) {
				Toast.makeText(context, ""+msg, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, ""+msg, Toast.LENGTH_LONG).show();
			}
		}
	}
}
