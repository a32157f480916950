/*
 * Adds what list and grid views share to the pull container. The wrapped AbsListView reports its
 * scrolls here, so the last-item listener can be told when the end of the data comes into view.
 * The two readiness checks use item positions and child bounds to decide whether a pull may start
 * at the top or at the bottom. The adapter, item-click and empty-view setters pass straight
 * through to the wrapped view.
 */
package com.sytalix.ec.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 包住ListView、GridView的下拉刷新容器
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
		implements AbsListView.OnScrollListener {

	private OnLastItemVisibleListener onLastItemVisibleListener;

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This registration is what makes onScroll run at all; another scroll listener set on the
		// wrapped view would replace it.
		mRefreshableView.setOnScrollListener(this);
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}

	public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		onLastItemVisibleListener = listener;
	}

	public final void setEmptyView(View emptyView) {
		mRefreshableView.setEmptyView(emptyView);
	}

	@Override
	protected boolean isReadyForPullStart() {
		// Ready at the top when there are no items, or when item 0 is shown with its top edge not
		// above the view, e.g. a child top of -5 means it is scrolled partly out, so not ready.
		return mRefreshableView.getCount() == 0 || (mRefreshableView.getFirstVisiblePosition() == 0
				&& mRefreshableView.getChildCount() > 0 && mRefreshableView.getChildAt(0).getTop() >= 0);
	}

	@Override
	protected boolean isReadyForPullEnd() {
		int count = mRefreshableView.getCount();
		int childCount = mRefreshableView.getChildCount();
		// Mirror of the top check: the item at count - 1 must be visible and its bottom must not
		// pass the view's height.
		return count == 0 || (mRefreshableView.getLastVisiblePosition() == count - 1 && childCount > 0
				&& mRefreshableView.getChildAt(childCount - 1).getBottom() <= mRefreshableView.getHeight());
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires on every scroll call while the last item is in view, e.g. first 15 plus 5 visible
		// against 20 items, so the listener can be called many times in a row.
		if (onLastItemVisibleListener != null && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			onLastItemVisibleListener.onLastItemVisible();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
