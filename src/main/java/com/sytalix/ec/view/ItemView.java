/*
 * A horizontal menu row built in code: an icon, text that takes the remaining width, and a ">"
 * arrow at the right end; setIcon and setContent fill it.
 */
package com.sytalix.ec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带图标的菜单项：图标、文字、右侧箭头
 */
public class ItemView extends LinearLayout {

	private final ImageView mIcon;
	private final TextView mContent;

	public ItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// 12 dp in pixels, used for the row padding, the gap on each side of the text and,
		// doubled, the 24 dp square icon.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		setPadding(pad, pad, pad, pad);
		mIcon = new ImageView(context);
		addView(mIcon, new LayoutParams(pad * 2, pad * 2));
		mContent = new TextView(context);
		mContent.setPadding(pad, 0, pad, 0);
		mContent.setTextColor(0xFF333333);
		// Width 0 with weight 1 lets the text fill what the icon and arrow leave, which pushes the
		// arrow to the right edge.
		addView(mContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		TextView arrow = new TextView(context);
		arrow.setText(">");
		arrow.setTextColor(0xFF999999);
		addView(arrow);
	}

	public void setContent(String content) {
		mContent.setText(content);
	}

	public void setIcon(int resId) {
		mIcon.setImageResource(resId);
	}
}
