/*
 * A vertical LinearLayout that stacks a header label, the scrollable view made by the subclass and
 * a footer label, and turns a vertical drag into a refresh. onInterceptTouchEvent takes over a
 * gesture only when it moves past the touch slop in a direction the mode allows and the content is
 * already at that end. onTouchEvent then shows the matching label. On release past a sixth of the
 * height it marks the view refreshing and calls the listener. While refreshing, no gesture is
 * taken until the caller runs onRefreshComplete.
 */
package com.sytalix.ec.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器：包住一个可滚动的View，拖过一定距离后松手即回调刷新
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * DISABLED lets no pull start; BOTH allows a pull at either end.
	 */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean showStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean showEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * A callback that tells a pull at the top from a pull at the bottom, unlike OnRefreshListener.
	 */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * Called by the adapter-view subclass when the last item scrolls into view.
	 */
	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	protected final T mRefreshableView;
	private final TextView header;
	private final TextView footer;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> onRefreshListener;
	private OnRefreshListener2<T> onRefreshListener2;
	/**
	 * Set on a release past the threshold and cleared only by onRefreshComplete, which a cancelled
	 * or short gesture also runs; while it is true, touches are not intercepted.
	 */
	private boolean refreshing;
	/**
	 * Y of the last ACTION_DOWN; every dy is measured from it, so a drag always counts from where
	 * the finger went down.
	 */
	private float downY;
	/**
	 * True once the intercept has taken the gesture; until then onTouchEvent ignores events.
	 */
	private boolean dragging;
	private final int touchSlop;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = label(context);
		footer = label(context);
		// This runs inside the base constructor, so a subclass's createRefreshableView runs before
		// that subclass's own field initialisers.
		mRefreshableView = createRefreshableView(context, attrs);
		mRefreshableView.setVisibility(VISIBLE);
		// placeHeader is called after mRefreshableView is set, so a subclass can put the header
		// inside it; the header is added here only when the subclass declines.
		if (!placeHeader(header)) {
			addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		// Height 0 with weight 1 lets the content fill whatever the two labels leave.
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private TextView label(Context context) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		// The padding is in raw pixels, not dp.
		tv.setPadding(0, 16, 0, 16);
		tv.setVisibility(GONE);
		return tv;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 把下拉提示放进内容里（如列表的头部）；返回false时放在内容上方 */
	protected boolean placeHeader(View header) {
		return false;
	}

	/** 内容是否已滚到顶部 */
	protected abstract boolean isReadyForPullStart();

	/** 内容是否已滚到底部 */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final Mode getMode() {
		return mode;
	}

	/**
	 * Only one listener kind is kept: setting one clears the other.
	 */
	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
		onRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
		onRefreshListener = null;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	/**
	 * Hides both labels, so the caller need not know which end was pulled.
	 */
	public final void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mode == Mode.DISABLED || refreshing) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// dy is positive for a downward drag. With a slop of 8, a 12 px move down starts a
			// drag only when the content is at its top and the mode is PULL_FROM_START or BOTH.
			float dy = event.getY() - downY;
			if ((dy > touchSlop && mode.showStart() && isReadyForPullStart())
					|| (dy < -touchSlop && mode.showEnd() && isReadyForPullEnd())) {
				dragging = true;
			}
			break;
		default:
			break;
		}
		// Returning true takes the rest of the gesture away from the child, which then receives
		// ACTION_CANCEL.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Events arrive here without a drag when no child took them; returning false passes them
		// on.
		if (!dragging) {
			return false;
		}
		float dy = event.getY() - downY;
		// The release threshold is a sixth of the container's height: at 1200 px, a pull of more
		// than 200 px triggers.
		int threshold = getHeight() / 6;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// The label is picked by the current sign of dy: below the down point the header,
			// above it the footer.
			TextView label = dy > 0 ? header : footer;
			label.setVisibility(VISIBLE);
			label.setText(Math.abs(dy) > threshold ? "松开刷新" : (dy > 0 ? "下拉刷新" : "上拉加载"));
			break;
		case MotionEvent.ACTION_UP:
			dragging = false;
			// A refresh needs both the distance and a mode that allows that direction, e.g. dy =
			// -300 with PULL_FROM_START goes to onRefreshComplete.
			if (Math.abs(dy) > threshold && (dy > 0 ? mode.showStart() : mode.showEnd())) {
				refreshing = true;
				(dy > 0 ? header : footer).setText("正在加载…");
				// The listener must call onRefreshComplete when it is done; until then refreshing
				// stays true and new pulls are not intercepted.
				if (onRefreshListener != null) {
					onRefreshListener.onRefresh(this);
				} else if (onRefreshListener2 != null) {
					if (dy > 0) {
						onRefreshListener2.onPullDownToRefresh(this);
					} else {
						onRefreshListener2.onPullUpToRefresh(this);
					}
				}
			} else {
				onRefreshComplete();
			}
			break;
		// A cancelled gesture never refreshes and hides both labels.
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			onRefreshComplete();
			break;
		default:
			break;
		}
		return true;
	}
}
