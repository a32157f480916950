/*
 * Converts dp to pixels with the display density, rounding to nearest: 3dp at density 1.5 gives
 * (int)(4.5 + 0.5) = 5.
 */
package com.app.hs.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与 dp/px 换算
 */
public class DisplayUtil {

	public static int dip2px(Context context, float dipValue) {
		return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 屏幕的宽高等（像素） */
	public static DisplayMetrics getScreen(Context context) {
		return context.getResources().getDisplayMetrics();
	}
}
