// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** A view shown below the content while it is pulled up or loading more. */
public interface RefreshFooter {
    View getView();

    /** Shows the state: pulling, loading, done or no more data. */
    void onStateChanged(int state);
}
