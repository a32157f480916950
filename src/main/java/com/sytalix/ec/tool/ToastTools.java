/*
 * Shows toasts through the application context. The short, long and two-argument forms all end in
 * the one method that checks its input.
 */
package com.sytalix.ec.tool;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast提示
 */
public class ToastTools {

	public static void showShort(Context context, CharSequence msg) {
		showToast(context, msg, Toast.LENGTH_SHORT);
	}

	public static void showLong(Context context, CharSequence msg) {
		showToast(context, msg, Toast.LENGTH_LONG);
	}

	public static void showToast(Context context, CharSequence msg) {
		showShort(context, msg);
	}

	public static void showToast(Context context, CharSequence msg, int duration) {
		// A null context or message shows nothing instead of throwing.
		if (context == null || msg == null) {
			return;
		}
		// The application context means the toast holds no reference to the calling activity.
		Toast.makeText(context.getApplicationContext(), msg, duration).show();
	}
}
