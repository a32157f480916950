package com.sytalix.ec.swpielistview;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 可左滑的列表行：内容占满一屏宽，菜单排在其右侧，左滑露出菜单
 */
public class SwipeItemLayout extends HorizontalScrollView {

	public SwipeItemLayout(View contentView, View menuView, Interpolator closeInterpolator, Interpolator openInterpolator) {
		super(contentView.getContext());
		setHorizontalScrollBarEnabled(false);
		LinearLayout row = new LinearLayout(getContext());
		row.addView(contentView, new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		row.addView(menuView);
		addView(row);
	}
}
