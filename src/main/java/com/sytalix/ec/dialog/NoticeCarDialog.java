/*
 * A notice that a plate number was not found, with a copy icon and a close icon. Its title and
 * content come from fields the setters change before onCreate, and the defaults describe the
 * missing plate. The copy icon puts the text of the tv_notice view on the clipboard and confirms
 * with a toast. That text comes from the layout, not from the title or content fields.
 */
package com.sytalix.ec.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.share.com.event.OnClickEvent;

import com.sytalix.ec.R;
import com.sytalix.ec.impl.RefundCallBack;
import com.sytalix.ec.tool.ToastTools;

/**
 * description:车牌不存在提示
 **/
public class NoticeCarDialog extends Dialog {


    private TextView tvTitle;
    private ImageView ivClose;
    private ImageView ivCopy;
    private ImageView mPicImage;
    private String title = "车牌不存在";
    private String content = "系统检测到该车牌不存在，请确认车牌号！如车牌无误请及时联系司机注册星途货运APP";
    private String pic_url;
    private TextView tvNotice;


    private RefundCallBack refundCallBack;

    /**
     * The context is kept for the clipboard service and the toast.
     */
    public NoticeCarDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    /**
     * Overloads Dialog.setTitle(CharSequence), and a String argument picks this one, so it only
     * stores text for the custom title view.
     */
    public NoticeCarDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public NoticeCarDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public void setContent(String pic_url, String title, String content) {
        this.pic_url = pic_url;
        this.title = title;
        this.content = content;
    }

    /**
     * Unlike the address notice, this takes no button label, because the layout is driven by the
     * copy and close icons.
     */
    public void setDialogText(String title, String content) {
        this.title = title;
        this.content = content;

    }

    private Context mContext;

    private ClipboardManager myClipboard;
    private ClipData myClip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice_car);
        tvTitle = (TextView) findViewById(R.id.title);
        TextView tvContent = (TextView) findViewById(R.id.content);
        ivCopy = (ImageView) findViewById(R.id.iv_copy);
        tvNotice = (TextView) findViewById(R.id.tv_notice);
        tvTitle.setText(title);
        tvContent.setText(content);
        // Besides the back key, only the close icon ends the dialog.
        setCanceledOnTouchOutside(false);
        ivCopy.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                // The clipboard manager is fetched on each tap, and the notice text is read at tap
                // time, so the current text of tv_notice is what gets copied, under the label
                // "text".
                myClipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                String text = tvNotice.getText().toString();
                myClip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(myClip);
                ToastTools.showShort(mContext, "文本复制成功");

            }
        });
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
    }
}
