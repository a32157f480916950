// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/** What the refresh listeners are handed: the layout that is refreshing or loading. */
public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMoreWithNoMoreData();
}
