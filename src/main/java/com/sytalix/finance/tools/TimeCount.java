/*
 * Countdown that disables a TextView as soon as it is built, shows the remaining seconds on each
 * tick and re-enables it when finished; counting begins only when start() is called.
 */
package com.sytalix.finance.tools;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时
 */
public class TimeCount extends CountDownTimer {
	private TextView txt;

	public TimeCount(TextView txt, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.txt = txt;
		txt.setClickable(false);
		txt.setEnabled(false);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 59,999 ms left shows "59秒".
		txt.setText(millisUntilFinished / 1000 + "秒");
	}

	@Override
	public void onFinish() {
		txt.setText("重新获取");
		txt.setClickable(true);
		txt.setEnabled(true);
	}
}
