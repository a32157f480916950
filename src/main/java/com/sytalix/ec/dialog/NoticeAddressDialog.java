/*
 * A modal notice with cancel and confirm buttons. By default it says the chosen address is not a
 * five-level address and must be completed. The setters only store strings, so they take effect
 * only when called before onCreate builds the views. Each button reports to the RefundCallBack
 * given to the constructor and then dismisses.
 */
package com.sytalix.ec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.impl.RefundCallBack;

/**
 * description:    非五级地址提示框
 **/
public class NoticeAddressDialog extends Dialog {

    private TextView mCancle;
    private TextView mConfirm;
    private TextView tvTitle;
    private ImageView ivClose;
    private ImageView mPicImage;
    private String title = "非五级地址";
    private String content = "您当前选择的地址不是五级地址，请对当前地址进行补充维护，若有问题请联系客户经理";
    private String pic_url;

    private String confirmText = "前往补充";

    /**
     * Must be non-null, because both click handlers call it directly.
     */
    private RefundCallBack refundCallBack;

    public NoticeAddressDialog(Context context, int themeResId, RefundCallBack refundCallBack) {
        super(context, themeResId);
        this.mContext = context;
        this.refundCallBack = refundCallBack;
    }

    /**
     * Overloads Dialog.setTitle(CharSequence), and a String argument picks this one, so it only
     * stores text for the custom title view. It returns this for chaining.
     */
    public NoticeAddressDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public NoticeAddressDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public void setContent(String pic_url, String title, String content) {
        this.pic_url = pic_url;
        this.title = title;
        this.content = content;
    }

    /**
     * Sets all three texts at once, including the confirm button label.
     */
    public void setDialogText(String title, String content, String confirmText) {
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
    }

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice_address);
        mCancle = (TextView) findViewById(R.id.cancel);
        mConfirm = (TextView) findViewById(R.id.confirm);
        tvTitle = (TextView) findViewById(R.id.title);
        TextView tvContent = (TextView) findViewById(R.id.content);
        tvTitle.setText(title);
        tvContent.setText(content);
        mConfirm.setText(confirmText);
        // Outside touches are ignored; the back key can still cancel, and that path calls neither
        // callback method.
        setCanceledOnTouchOutside(false);
        mCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, on both buttons.
                refundCallBack.cancle();
                dismiss();
            }
        });

        mConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refundCallBack.confirm();
                dismiss();
            }
        });

    }
}
