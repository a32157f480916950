// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): only the members this app calls.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;

/** A line of text telling the pull-up state. */
public class ClassicsFooter extends TextView implements RefreshFooter {
    /**
     * Unlike the real footer, this one shows no arrow or progress image.
     */
    public ClassicsFooter(Context context) {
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
            case SmartRefreshLayout.STATE_PULLING: setText("上拉加载更多"); break;
            case SmartRefreshLayout.STATE_RELEASE: setText("释放立即加载"); break;
            case SmartRefreshLayout.STATE_LOADING: setText("正在加载..."); break;
            case SmartRefreshLayout.STATE_DONE: setText("加载完成"); break;
            case SmartRefreshLayout.STATE_NO_MORE: setText("没有更多数据了"); break;
            default: setText("上拉加载更多");
        }
    }
}
