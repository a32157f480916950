/*
 * Two-button confirmation dialog whose title, message and confirm label can be replaced before it
 * is shown. Cancel and confirm each call the matching RefundCallBack method and then dismiss. The
 * text fields are read once in onCreate, so the setters must run before the first show.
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

public class DialogRefund extends Dialog {

	private TextView mCancle;

	private TextView mConfirm;

	private TextView tvTitle;

	private ImageView mPicImage;

	private Context mContext;

	/**
	 * Defaults used when no setter replaces them.
	 */
	private String title = "确定货款退款吗？";

	private String content = "亲爱的用户，一经提交不可撤回，您确定要提交退款申请吗？";

	private String confirmText = "确定";

	private String picUrl;

	private RefundCallBack refundCallBack;

	public DialogRefund(Context context, int theme,RefundCallBack refundCallBack) {
		super(context, theme);
		this.mContext = context;
		this.refundCallBack = refundCallBack;
	}

	public DialogRefund setTitle(String title) {
		this.title = title;
		return this;
	}

	public DialogRefund setContent(String content) {
		this.content = content;
		return this;
	}

	/**
	 * Replaces the title and content. Unlike setTitle and the one-argument setContent, it does not
	 * return this.
	 */
	public void setContent(String picUrl, String title, String content) {
		this.picUrl = picUrl;
		this.title = title;
		this.content = content;
	}

	/**
	 * Sets all three displayed texts at once, including the confirm button label.
	 */
	public void setDialogText(String title, String content, String confirmText) {
		this.title = title;
		this.content = content;
		this.confirmText = confirmText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_refund);
		mCancle = (TextView) findViewById(R.id.cancel);
		mConfirm = (TextView) findViewById(R.id.confirm);
		tvTitle = (TextView) findViewById(R.id.title);

		TextView view = (TextView) findViewById(R.id.content);
		tvTitle.setText(title);
		view.setText(content);
		mConfirm.setText(confirmText);
		// Touches outside the dialog do not close it, so the user leaves through one of the two
		// buttons.
		setCanceledOnTouchOutside(false);

		mCancle.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The callback passed to the constructor is notified before the dialog is
				// dismissed, for both buttons.
				refundCallBack.cancle();
				DialogRefund.this.dismiss();
			}
		});
		mConfirm.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				refundCallBack.confirm();
				DialogRefund.this.dismiss();
			}
		});
	}
}
