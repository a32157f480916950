/*
 * A vertical, centred LinearLayout that builds its own image view and hint text view in code;
 * callers fill them through setImage and setHintTV.
 */
package com.sytalix.ec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 无数据时显示的空页面：图片和提示文字
 */
public class EmptyPageView extends LinearLayout {

	private final ImageView mImage;
	private final TextView mHint;

	public EmptyPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		mImage = new ImageView(context);
		addView(mImage);
		mHint = new TextView(context);
		mHint.setTextColor(0xFF999999);
		// Raw pixels, not dp, so the gap between image and hint looks smaller on denser screens.
		mHint.setPadding(0, 24, 0, 0);
		addView(mHint);
	}

	public void setImage(int resId) {
		mImage.setImageResource(resId);
	}

	public void setHintTV(String hint) {
		mHint.setText(hint);
	}
}
