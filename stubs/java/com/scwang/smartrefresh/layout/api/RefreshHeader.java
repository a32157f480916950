// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** A view shown above the content while it is pulled down or refreshing. */
public interface RefreshHeader {
    View getView();

    /** Shows the state: pulling, refreshing or done. */
    void onStateChanged(int state);
}
