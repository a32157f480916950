/*
 * Confirmation dialog with a settable title and a finish button whose default action closes the
 * dialog and finishes the hosting activity; setFinishClickListener swaps that action for the
 * caller's.
 */
package com.sytalix.ec.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sytalix.ec.R;

public class ComplaintCommitDialog extends Dialog {
    private Context mContext;
    private final TextView titleTv;
    private TextView finishTV;
    /**
     * The context must be an Activity, because the default finish handler casts it to one.
     */
    public ComplaintCommitDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_complaint_commit);
        setCanceledOnTouchOutside(true);
        this.mContext = context;
        titleTv = (TextView) findViewById(R.id.id_tv_title);
        finishTV = (TextView) findViewById(R.id.finish_text);
        finishTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ((Activity)mContext).finish();
            }
        });
    }

    //修改按钮点击事件
    public void setFinishClickListener(View.OnClickListener listener) {
        // Replaces the default handler entirely, so the dialog is no longer dismissed and the
        // activity is not finished unless the given listener does so.
        finishTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    //设置文本
    public void setTitleStr(String text) {
        titleTv.setText(text);
    }
}
