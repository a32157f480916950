package com.sytalix.ec.tool;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

/**
 * Count-down of the "send code" button, driven by the screen's handler: initCode starts it, and each
 * message 100 the handler gets is passed to resultCode, which counts one second down.
 */
public class VerifyCodeTool {

    /** seconds left */
    public static int num = 120;

    public static void initCode(TextView codeTxt, Handler handler) {
        num = 120;
        codeTxt.setOnClickListener(null);
        codeTxt.setTextColor(Color.GRAY);
        codeTxt.setText(num + "秒后重新发送");
        handler.sendEmptyMessageDelayed(100, 1000);
    }

    /** listener: what the button does again once the count is over */
    public static void resultCode(TextView codeTxt, Handler handler, View.OnClickListener listener) {
        num--;
        if (num > 0) {
            codeTxt.setText(num + "秒后重新发送");
            handler.sendEmptyMessageDelayed(100, 1000);
        } else {
            num = 120;
            codeTxt.setText("发送验证码");
            codeTxt.setOnClickListener(listener);
            codeTxt.setTextColor(Color.rgb(85, 173, 244));
        }
    }
}
