/*
 * ListView with a tip row above its rows and one below. onTouchEvent measures each gesture from
 * finger down to finger up. On a long enough vertical drag at the matching end, it calls the
 * listener once and blocks further calls until onRefreshComplete.
 */
package com.aldelin.agencyfin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可拉动的列表：顶部一行提示（header，故列表位置比适配器行号大1），
 * 在顶部下拉松开回调 onDownRefresh（可加载时），在底部上拉松开回调 onUpRefresh；
 * 回调后提示显示“加载中”，直到 onRefreshComplete。
 */
public class XListView extends ListView {

	public interface OnRefreshListener {
		void onDownRefresh();

		void onUpRefresh();
	}

	private static final int PULL_DISTANCE = 80;

	private final TextView header;
	private final TextView footer;
	private OnRefreshListener listener;
	private boolean canLoad;
	private boolean loading;
	/**
	 * -1 means no finger down has been seen, so a stray finger up does nothing.
	 */
	private float downY = -1;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = tip(context);
		footer = tip(context);
		// false keeps the tip rows from being selectable as list items.
		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
		// Sets the first tips; canLoad is still false here, so the header starts blank.
		onRefreshComplete();
	}

	private TextView tip(Context context) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(0, 16, 0, 16);
		return tv;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void setCanLoad(boolean canLoad) {
		this.canLoad = canLoad;
		onRefreshComplete();
	}

	public void onRefreshComplete() {
		loading = false;
		header.setText(canLoad ? "下拉加载更多" : "");
		footer.setText("上拉刷新");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			float dy = ev.getY() - downY;
			if (downY >= 0 && !loading && listener != null) {
				// E.g. down at y=300 and up at y=400 gives dy=100 > 80, which starts a load if
				// loading is allowed and the top row is showing.
				if (dy > PULL_DISTANCE && canLoad && getFirstVisiblePosition() == 0) {
					loading = true;
					header.setText("加载中...");
					listener.onDownRefresh();
				} else if (dy < -PULL_DISTANCE && getLastVisiblePosition() >= getCount() - 1) {
					loading = true;
					footer.setText("刷新中...");
					listener.onUpRefresh();
				}
			}
			downY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
