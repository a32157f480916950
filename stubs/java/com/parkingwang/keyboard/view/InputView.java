// Stand-in for the parkingwang plate keyboard: only the members this app calls. Shows the plate number typed so far.
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class InputView extends TextView {
    private final StringBuilder number = new StringBuilder();

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setHint("请输入车牌号");
    }

    public String getNumber() {
        return number.toString();
    }

    /** Adds one character (or with null removes the last), at most 8 (new-energy plates). */
    public void type(String key) {
        if (key == null) {
            if (number.length() > 0) number.setLength(number.length() - 1);
        } else if (number.length() < 8) {
            number.append(key);
        }
        setText(number);
    }
}
