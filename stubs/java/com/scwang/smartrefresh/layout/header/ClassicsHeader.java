// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): only the members this app calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

/** A line of text telling the pull-down state. */
public class ClassicsHeader extends TextView implements RefreshHeader {
    /**
     * Unlike the real header, this one shows no arrow, progress image or last-update time.
     */
    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        onStateChanged(SmartRefreshLayout.STATE_NONE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(int state) {
        switch (state) {
            case SmartRefreshLayout.STATE_PULLING: setText("下拉可以刷新"); break;
            case SmartRefreshLayout.STATE_RELEASE: setText("释放立即刷新"); break;
            case SmartRefreshLayout.STATE_LOADING: setText("正在刷新..."); break;
            case SmartRefreshLayout.STATE_DONE: setText("刷新完成"); break;
            default: setText("下拉可以刷新");
        }
    }
}
