/*
 * Shows a two-button chooser whose taps go out as Messages to the caller's Handler. Build it with
 * the theme, the Handler and a type, optionally call setText, then show; onCreate applies the
 * texts and wires all three buttons, and onClick posts the matching message and dismisses. The
 * close button only dismisses.
 */
package com.sytalix.ec.camera;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.sytalix.ec.R;

/**
 * 选择照片来源的底部弹窗：点第一个按钮向 handler 发送 5001（拍照），第二个发送 5002（图库选取），
 * 消息的 arg1 为构造时给的 type。
 */
public class DataFillingDialog extends Dialog implements View.OnClickListener {
    public static final int TAKE_PHOTO = 5001;
    public static final int PICK_PHOTO = 5002;

    /**
     * Messages go to this Handler's own thread; the dialog never touches the photo itself.
     */
    private final Handler handler;
    /**
     * Passed back as arg1 so one Handler can tell which caller opened the dialog, e.g. type 2
     * arrives as msg.arg1 == 2.
     */
    private final int type;
    private String firstText, secondText;

    public DataFillingDialog(Context context, int theme, Handler handler, int type) {
        super(context, theme);
        this.handler = handler;
        this.type = type;
    }

    /** 两个按钮上的文字 */
    public void setText(String first, String second) {
        // onCreate reads these only when the dialog is first shown; calling setText after that
        // does not change the buttons.
        firstText = first;
        secondText = second;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_camera);
        Button first = (Button) findViewById(R.id.camera_button);
        Button second = (Button) findViewById(R.id.photo_button);
        // A null text leaves the layout's default label in place.
        if (firstText != null) first.setText(firstText);
        if (secondText != null) second.setText(secondText);
        first.setOnClickListener(this);
        second.setOnClickListener(this);
        findViewById(R.id.close_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.camera_button || id == R.id.photo_button) {
            // obtainMessage(what, arg1, arg2) sets arg2 to 0; for example a tap on the second
            // button with type 3 sends what 5002, arg1 3.
            handler.obtainMessage(id == R.id.camera_button ? TAKE_PHOTO : PICK_PHOTO, type, 0).sendToTarget();
        }
        // Every button, including close, ends with dismissal, so the dialog never stays open after
        // a tap.
        dismiss();
    }
}
