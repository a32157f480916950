package com.sytalix.ec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Two pages stacked one above the other, each as tall as this container: the product page and its
 * details. Dragging up at the bottom of the first page (or down at the top of the second) pulls the
 * other page in; let go past a third of the height it settles on that page, else goes back. The
 * hosting Activity hears of it through {@link ScrollViewScrollDone} when it implements it.
 */
public class ScrollViewContainer extends ViewGroup {

	public interface ScrollViewScrollDone {
		/** settled on the second page */
		void autoUpDone();

		/** a drag towards the second page began */
		void upStart();

		/** settled on the first page */
		void autoDownDone();

		/** a drag towards the first page began */
		void downStart();
	}

	private int page;
	private int offset;
	private float lastY;
	private boolean dragging;

	public ScrollViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(w, h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int h = b - t;
		if (!dragging) {
			offset = page * h;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(0, i * h - offset, r - l, (i + 1) * h - offset);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int h = getHeight();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - lastY;
			lastY = ev.getY();
			View current = getChildAt(page);
			boolean pullUp = page == 0 && dy < 0 && current != null && !current.canScrollVertically(1);
			boolean pullDown = page == 1 && dy > 0 && current != null && !current.canScrollVertically(-1);
			if (!dragging && (pullUp || pullDown)) {
				dragging = true;
				if (pullUp) {
					callback().upStart();
				} else {
					callback().downStart();
				}
			}
			if (dragging) {
				offset = Math.max(0, Math.min(h, offset - (int) dy));
				requestLayout();
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				int moved = Math.abs(offset - page * h);
				if (moved > h / 3) {
					page = 1 - page;
				}
				requestLayout();
				if (page == 1) {
					callback().autoUpDone();
				} else {
					callback().autoDownDone();
				}
				return true;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private ScrollViewScrollDone callback() {
		if (getContext() instanceof ScrollViewScrollDone) {
			return (ScrollViewScrollDone) getContext();
		}
		return new ScrollViewScrollDone() {
			public void autoUpDone() {
			}

			public void upStart() {
			}

			public void autoDownDone() {
			}

			public void downStart() {
			}
		};
	}
}
