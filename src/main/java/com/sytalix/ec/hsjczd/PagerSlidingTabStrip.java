/*
 * setViewPager builds one equal-width TextView per adapter page in an inner LinearLayout and
 * listens for page changes. onDraw paints the indicator under the child at the pager's current
 * item. The tabs are built from the adapter's count at that call, so a change to the adapter only
 * shows after another setViewPager call.
 */
package com.sytalix.ec.hsjczd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs for a ViewPager, one per page title, with a line under the current page. Tapping a
 * tab shows its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private final LinearLayout tabs;
	private final Paint paint = new Paint();
	private ViewPager pager;
	/**
	 * Height in pixels, drawn along the bottom edge of the strip.
	 */
	private int indicatorHeight = 8;
	private int indicatorColor = 0xFF666666;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// setFillViewport stretches the tab row to the view's width so the weighted tabs share it.
		// setWillNotDraw(false) lets onDraw run for this container.
		setFillViewport(true);
		setWillNotDraw(false);
		tabs = new LinearLayout(context);
		addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager viewPager) {
		pager = viewPager;
		tabs.removeAllViews();
		// 16 dp of side padding converted to pixels, for example 32 px at density 2.
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(pad, 0, pad, 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			// A width of 0 with weight 1 gives every tab an equal share of the row.
			tabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Scrolls so the selected tab's left edge meets the strip's left edge, then
				// redraws. The line jumps on selection rather than following the swipe.
				smoothScrollTo(tabs.getChildAt(position).getLeft(), 0);
				invalidate();
			}
		});
	}

	public void setIndicatorHeight(int height) {
		indicatorHeight = height;
		invalidate();
	}

	public void setIndicatorColor(int color) {
		indicatorColor = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn before setViewPager or when the adapter has no pages.
		if (pager == null || tabs.getChildCount() == 0) {
			return;
		}
		View current = tabs.getChildAt(pager.getCurrentItem());
		paint.setColor(indicatorColor);
		// Spans the current tab from its left to its right edge and is indicatorHeight pixels tall
		// at the bottom. With height 8 on a 48 px strip it covers y 40 to 48.
		canvas.drawRect(current.getLeft(), getHeight() - indicatorHeight, current.getRight(), getHeight(), paint);
	}
}
