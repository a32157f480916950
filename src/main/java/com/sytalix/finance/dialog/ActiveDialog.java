/*
 * Two-button confirmation dialog whose constructors both inflate the activte_dialog layout and
 * wire the buttons at once, so setContent and setBottomBtnStr work any time after construction.
 * Pressing sure or cancel first invokes the matching method on the callback given to the
 * constructor, then dismisses the dialog.
 */
package com.sytalix.finance.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sytalix.finance.R;

public class ActiveDialog extends Dialog {

	private Context mContext;

	private TextView mTitle;
	private TextView mContent;
	private TextView mCancle;
	private TextView mSure;

	private ActivteDialogCallBack mActivteDialogCallBack;

	public ActiveDialog(Context mContext, ActivteDialogCallBack mActivteDialogCallBack) {
		super(mContext);
		this.mContext = mContext;
		this.mActivteDialogCallBack = mActivteDialogCallBack;
		init();
	}

	public ActiveDialog(Context mContext, int themeResId, ActivteDialogCallBack mActivteDialogCallBack) {
		super(mContext, themeResId);
		this.mContext = mContext;
		this.mActivteDialogCallBack = mActivteDialogCallBack;
		init();
	}

	public void setContent(String title, String content) {
		mTitle.setText(title);
		mContent.setText(content);
	}

	/**
	 * Null or empty arguments keep the layout's default text, so either label can be changed
	 * alone.
	 */
	public void setBottomBtnStr(String sureStr, String cancleStr) {
		if (!TextUtils.isEmpty(sureStr)) {
			mSure.setText(sureStr);
		}
		if (!TextUtils.isEmpty(cancleStr)) {
			mCancle.setText(cancleStr);
		}
	}

	private void init() {
		setContentView(R.layout.activte_dialog);
		mCancle = (TextView) findViewById(R.id.cancle);
		mSure = (TextView) findViewById(R.id.sure);
		mTitle = (TextView) findViewById(R.id.title);
		mContent = (TextView) findViewById(R.id.content);

		// The back key still cancels the dialog, and that path calls neither callback method.
		setCanceledOnTouchOutside(false);

		mSure.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The callback runs before dismiss, so it executes while the dialog is still
				// showing.
				mActivteDialogCallBack.sure();
				dismiss();
			}
		});
		mCancle.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mActivteDialogCallBack.cancle();
				dismiss();
			}
		});
	}

}
