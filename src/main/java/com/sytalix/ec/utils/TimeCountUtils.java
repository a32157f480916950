package com.sytalix.ec.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Count-down on a "get the code" button: while it runs the button is disabled and shows the seconds
 * left; at the end it can be tapped again.
 */
public class TimeCountUtils extends CountDownTimer {

    private final TextView mButton;

    public TimeCountUtils(long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        mButton = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setEnabled(false);
        mButton.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        mButton.setEnabled(true);
        mButton.setText("重新获取验证码");
    }
}
