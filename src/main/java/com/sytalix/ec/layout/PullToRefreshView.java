/*
 * Wraps the single content child declared in the layout between a header label and a footer label
 * it adds itself. onInterceptTouchEvent takes over a vertical drag once it passes the touch slop.
 * It does so when pulling down with the content at its top and a header listener set, or when
 * pulling up with the content at its bottom and a footer listener set. onTouchEvent then shows the
 * matching label and, on a release beyond a sixth of the view's height, calls the listener. The
 * label then stays showing the loading text until the matching Complete method is called.
 */
package com.sytalix.ec.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的容器：内容为布局中的子View（列表或滚动视图）
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private final TextView header;
	private final TextView footer;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	private String lastUpdated = "";
	private float downY;
	private boolean dragging;
	private boolean pullingDown;
	private final int touchSlop;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Both labels are created hidden. They are only added around the inflated content in
		// onFinishInflate.
		header = label(context);
		footer = label(context);
	}

	private TextView label(Context context) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		// The padding is in raw pixels, not dp.
		tv.setPadding(0, 16, 0, 16);
		tv.setVisibility(GONE);
		return tv;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The header goes at index 0 and the footer last, so the layout's child sits between them.
		// This needs inflation to have finished first.
		addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	public void setLastUpdated(String lastUpdated) {
		this.lastUpdated = lastUpdated == null ? "" : lastUpdated;
	}

	public void onHeaderRefreshComplete() {
		header.setVisibility(GONE);
	}

	public void onHeaderRefreshComplete(String lastUpdated) {
		setLastUpdated(lastUpdated);
		onHeaderRefreshComplete();
	}

	public void onFooterRefreshComplete() {
		footer.setVisibility(GONE);
	}

	/**
	 * The first child that is neither label is taken as the content.
	 */
	private View content() {
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			if (v != header && v != footer) {
				return v;
			}
		}
		return null;
	}

	private boolean atTop() {
		View v = content();
		if (v instanceof AbsListView) {
			AbsListView lv = (AbsListView) v;
			// An empty list counts as at top. Otherwise the first row must be visible with its top
			// not above the list's top.
			return lv.getChildCount() == 0 || (lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= 0);
		}
		// Other views use their own scroll offset, and no content at all counts as at top.
		return v == null || v.getScrollY() <= 0;
	}

	private boolean atBottom() {
		View v = content();
		if (v instanceof AbsListView) {
			AbsListView lv = (AbsListView) v;
			int n = lv.getChildCount();
			// An empty list counts as at bottom. Otherwise the last item must be visible with its
			// bottom inside the list.
			return n == 0 || (lv.getLastVisiblePosition() == lv.getCount() - 1 && lv.getChildAt(n - 1).getBottom() <= lv.getHeight());
		}
		if (v instanceof ScrollView) {
			ScrollView sv = (ScrollView) v;
			// A ScrollView is at bottom when its scroll plus its height reaches the child's
			// height, for example 300 + 500 ≥ 800.
			return sv.getChildCount() == 0 || sv.getScrollY() + sv.getHeight() >= sv.getChildAt(0).getHeight();
		}
		// Any other content always counts as at bottom.
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			// Each new gesture starts out not dragging. downY is the reference point for the whole
			// drag.
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - downY;
			// The direction is fixed when the drag starts, and pullingDown records it for
			// onTouchEvent.
			if ((dy > touchSlop && headerListener != null && atTop())
					|| (dy < -touchSlop && footerListener != null && atBottom())) {
				dragging = true;
				pullingDown = dy > 0;
			}
			break;
		default:
			break;
		}
		// Returning true takes the rest of the gesture from the content.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Outside a drag that has started, no event is consumed.
		if (!dragging) {
			return false;
		}
		float dy = event.getY() - downY;
		// Movement back past the start, opposite to the drag, counts as zero, so it cannot trigger
		// the label.
		if (pullingDown ? dy < 0 : dy > 0) {
			dy = 0;
		}
		// For example, a 1200 px tall view needs more than 200 px of pull to trigger.
		int threshold = getHeight() / 6;
		TextView label = pullingDown ? header : footer;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			label.setVisibility(VISIBLE);
			label.setText((Math.abs(dy) > threshold ? "松开刷新" : (pullingDown ? "下拉刷新" : "上拉加载更多"))
					+ (pullingDown && lastUpdated.length() > 0 ? "\n" + lastUpdated : ""));
			break;
		case MotionEvent.ACTION_UP:
			dragging = false;
			if (Math.abs(dy) > threshold) {
				label.setText("正在加载…");
				if (pullingDown) {
					// The label stays visible with the loading text. Only onHeaderRefreshComplete
					// or onFooterRefreshComplete hides it.
					headerListener.onHeaderRefresh(this);
				} else {
					footerListener.onFooterRefresh(this);
				}
			} else {
				label.setVisibility(GONE);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			label.setVisibility(GONE);
			break;
		default:
			break;
		}
		return true;
	}
}
