/*
 * A notice that an order cannot be submitted, with one acknowledge button. It shows the stored
 * title and content, then rebuilds the content so the service number becomes a blue link that
 * opens the phone dialer. The link is added only if the current content contains that number, so
 * custom content without it stays plain text.
 */
package com.sytalix.ec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.sytalix.ec.R;

/**
 * description:提交订单时弹窗
 **/
public class NoticeOrderConfirmDialog extends Dialog {

    private TextView mCancle;
    private TextView mConfirm;
    private TextView tvTitle;
    private String title = "对不起，您无法下单";
    private String content = "该线路暂未开通终端交货服务，敬请期待！您可拨打星途公司24小时客服电话400-000-0000，给你带来的不便敬请谅解";
    private String confirmText = "我知道了";

    public NoticeOrderConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    /**
     * Overloads Dialog.setTitle(CharSequence), and a String argument picks this one, so it only
     * stores text for the custom title view.
     */
    public NoticeOrderConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public NoticeOrderConfirmDialog setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Replaces the title and the content together; the confirm label keeps its value.
     */
    public void setContent(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public void setDialogText(String title, String content, String confirmText) {
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
    }

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice_order_confirm);
        mConfirm = (TextView) findViewById(R.id.confirm);
        tvTitle = (TextView) findViewById(R.id.title);
        TextView tvContent = (TextView) findViewById(R.id.content);
        tvTitle.setText(title);
        tvContent.setText(content);
        mConfirm.setText(confirmText);
        setCanceledOnTouchOutside(false);

        // characters 35..47 of the default content hold the service phone number
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(content);
        // indexOf finds the first occurrence, and the end is the start plus the number's 12
        // characters, so the span covers exactly the number. When the number is absent, indexOf
        // returns -1 and no spans are set.
        int phoneStart = content.indexOf("400-000-0000");
        int phoneEnd = phoneStart + "400-000-0000".length();
        if (phoneStart >= 0) {
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // Dials the fixed number, not text taken from the content.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"));
                    // NEW_TASK lets the dial intent start from a context that may not be an
                    // activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }, phoneStart, phoneEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#007BFF")), phoneStart, phoneEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Replaces the plain content set a few lines above with the spanned version.
        tvContent.setText(spannableStringBuilder);
        // Without LinkMovementMethod the ClickableSpan would receive no taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        // Besides the back key, the confirm button is the only way to close it.
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
