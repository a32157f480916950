/*
 * Feedback entry dialog where the user types text and then either cancels or commits. Commit
 * passes the text to the callback, and both paths dismiss the dialog. The views are inflated and
 * wired in the constructor.
 */
package com.sytalix.ec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sytalix.ec.R;

/**
 *
 * 类描述：意见反馈对话框
 */
public class FeedbackDialog extends Dialog implements View.OnClickListener{

    private Context mContext;
    private TextView mCommit;
    private TextView mCancel;
    private EditText mContentEdit;
    private CallBack mCallBack;

    /**
     * The callback is called without a null check on commit, so a non-null one is needed.
     */
    public FeedbackDialog(Context context, int theme, CallBack callBack) {
        super(context, theme);
        mContext = context;
        mCallBack = callBack;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_feedback);
        mCommit = (TextView) findViewById(R.id.commit_);
        mCancel = (TextView) findViewById(R.id.cancel_);
        mContentEdit = (EditText) findViewById(R.id.content_edit);
        mCancel.setOnClickListener(this);
        mCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One handler serves both buttons by dispatching on the view id. Any other id does
        // nothing.
        switch (v.getId()){
            case R.id.cancel_:
                dismiss();
                break;
            case R.id.commit_:
                // Sends the text exactly as typed, which may be empty. It is not trimmed or
                // validated.
                mCallBack.commit(mContentEdit.getText().toString());
                dismiss();
                break;
        }
    }

    public interface CallBack{
        void commit(String msg);
    }
}
