// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): only the members this app calls.
package com.scwang.smartrefresh.layout.listener;

/** Refresh and load-more in one listener. */
public interface OnMultiPurposeListener extends OnRefreshListener, OnLoadMoreListener {
}
