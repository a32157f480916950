/*
 * Runs a resend countdown on a shared static counter, with one Handler message per second driving
 * each step.
 */
package com.sytalix.finance.tools;

import android.app.Activity;
import android.os.Handler;
import android.widget.TextView;

/**
 * 验证码倒计时：initCode开始，每秒向handler发100，页面收到后调resultCode
 */
public class VerifyCodeTool {
	/**
	 * Static, so every page shares one countdown; it resets to 60 only when a run reaches zero.
	 */
	public static int num = 60;

	public static void initCode(TextView txt, Handler handler) {
		txt.setEnabled(false);
		txt.setText(num + "秒");
		handler.sendEmptyMessageDelayed(100, 1000);
	}

	public static void resultCode(TextView txt, Handler handler, Activity activity) {
		// From 60, the text steps through 59 down to 1; the next call reaches 0, resets the
		// counter and re-enables the view.
		num--;
		if (num > 0) {
			txt.setText(num + "秒");
			handler.sendEmptyMessageDelayed(100, 1000);
		} else {
			num = 60;
			txt.setEnabled(true);
			txt.setText("重新获取");
		}
	}
}
