/*
 * Single-button notice dialog that shows a text message and closes when the confirm view is
 * tapped.
 */
package com.sytalix.ec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytalix.ec.R;

public class ConfirmDialog extends Dialog {

    private TextView mConfirm;

    private Context mContext;

    /**
     * Default message shown when setContent is not called.
     */
    private String content = "因网络异常，系统为您默认蓝鲸配送派车服务，如有疑问请联系客户经理或稍后再试，给您造成的不便请谅解。”";

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    /**
     * Call this before the dialog is first shown, because onCreate reads the content only once,
     * when it builds the view. It returns this so calls can be chained.
     */
    public ConfirmDialog setContent(String content) {
        this.content = content;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        mConfirm = (TextView) findViewById(R.id.tv_confirm);
        TextView view = (TextView) findViewById(R.id.content);
        view.setText(content);
        // Touches outside the dialog do not close it, so the confirm tap is the intended way to
        // close it.
        setCanceledOnTouchOutside(false);
        mConfirm.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
