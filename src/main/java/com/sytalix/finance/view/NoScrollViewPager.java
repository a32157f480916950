/*
 * ViewPager whose swipe gestures can be turned off at runtime while setCurrentItem keeps working.
 */
package com.sytalix.finance.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * setNoScroll(true)时不能手势滑动，只由代码切页
 */
public class NoScrollViewPager extends ViewPager {
	/**
	 * False by default, so swiping works until setNoScroll(true) is called.
	 */
	private boolean noScroll;

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When disabled, the pager neither consumes nor intercepts touches, so its child views
		// still receive them.
		return !noScroll && super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return !noScroll && super.onInterceptTouchEvent(ev);
	}
}
