/*
 * Supplies a ListView as the pullable content and puts the pull-down label inside the list as a
 * header row, so the label scrolls with the items instead of sitting above them.
 */
package com.sytalix.ec.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * 可下拉刷新的ListView
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView lv = new ListView(context, attrs);
		// Gives the inner list the platform id android.R.id.list.
		lv.setId(android.R.id.list);
		return lv;
	}

	public ListView getListView() {
		return mRefreshableView;
	}

	/** 下拉提示是列表的头部（第0项），数据从位置1开始 */
	@Override
	protected boolean placeHeader(View header) {
		// The base constructor calls this after mRefreshableView is set, so the list already
		// exists here. Passing false for isSelectable keeps the header row from being clicked or
		// selected.
		FrameLayout frame = new FrameLayout(getContext());
		frame.addView(header);
		mRefreshableView.addHeaderView(frame, null, false);
		return true;
	}
}
