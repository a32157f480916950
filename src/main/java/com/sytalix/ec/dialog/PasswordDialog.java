/*
 * A password-check dialog with commit and cancel buttons. Commit notifies the listener, if
 * setListener gave one, and then dismisses. Cancel only dismisses, without notifying. Outside
 * touches do not close it.
 */
package com.sytalix.ec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.impl.RefundCallBack;

/**
 * description:密码验证框
 **/
public class PasswordDialog extends Dialog {
    private RefundCallBack mListener;

    public PasswordDialog(Context context) {
        super(context);
    }

    public PasswordDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Protected, like the matching Dialog constructor, so only subclasses can pass the cancel
     * behaviour.
     */
    protected PasswordDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pwd_yz_layout);
        setCanceledOnTouchOutside(false);
        TextView tv_commit = (TextView) findViewById(R.id.tv_commit);
        TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one, commit only closes the dialog.
                if (null != mListener) {
                    mListener.confirm();
                }
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Can be called before or after the dialog is shown, because the commit handler reads the
     * field at click time.
     */
    public void setListener(RefundCallBack listener) {
        this.mListener = listener;
    }
}
