/*
 * Supplies a GridView as the pullable content, built with the same XML attributes as the
 * container, so grid attributes in the layout reach it.
 */
package com.sytalix.ec.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 可下拉刷新的GridView
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

	public PullToRefreshGridView(Context context) {
		this(context, null);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		GridView gv = new GridView(context, attrs);
		// Gives the inner grid the platform id android.R.id.list, matching the list variant.
		gv.setId(android.R.id.list);
		return gv;
	}

	public GridView getGridView() {
		return getRefreshableView();
	}
}
