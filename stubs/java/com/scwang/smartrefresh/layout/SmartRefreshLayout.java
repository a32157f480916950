// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view. Pulled down while the content is at its top it refreshes, pulled up while
 * the content is at its end it loads more; the listeners are told, and the caller ends each with
 * finishRefresh / finishLoadMore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    public static final int STATE_NONE = 0, STATE_PULLING = 1, STATE_RELEASE = 2, STATE_LOADING = 3,
            STATE_DONE = 4, STATE_NO_MORE = 5;

    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private float offset;
    private final int touchSlop;
    private final float threshold;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * getResources().getDisplayMetrics().density;
        // Added before the inflated content, so the content is drawn over them and uncovers them
        // as it moves.
        setRefreshHeader(new ClassicsHeader(context));
        setRefreshFooter(new ClassicsFooter(context));
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader h) {
        if (header != null) removeView(header.getView());
        header = h;
        addView(h.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        h.getView().setVisibility(GONE);
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter f) {
        if (footer != null) removeView(footer.getView());
        footer = f;
        addView(f.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        f.getView().setVisibility(GONE);
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener l) {
        refreshListener = l;
        return this;
    }

    /**
     * This turns load-more on even after setEnableLoadMore(false). The real layout keeps an
     * explicit setEnableLoadMore choice when a listener is set.
     */
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener l) {
        loadMoreListener = l;
        enableLoadMore = true;
        return this;
    }

    /**
     * This replaces both listeners above. The real layout keeps a multi-purpose listener apart,
     * calls it besides them, and also reports header and footer moves to it.
     */
    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener l) {
        refreshListener = l;
        loadMoreListener = l;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
        return this;
    }

    // Bounce, over-scroll drag, auto load-more and footer following: this stand-in always drags the
    // content with the finger and loads only on a pull, so these settings change nothing here.
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enable) {
        return this;
    }

    public SmartRefreshLayout setEnableOverScrollDrag(boolean enable) {
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadMore(boolean enable) {
        return this;
    }

    public SmartRefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enable) {
        return this;
    }

    /** Starts a refresh as if the user had pulled down. */
    public boolean autoRefresh() {
        // This refreshes at once and calls onRefresh before returning. The real layout first
        // animates the header open.
        if (refreshing || loading) return false;
        startRefresh();
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // This closes at once. The real layout waits briefly and then animates the header closed.
        refreshing = false;
        if (header != null) {
            header.onStateChanged(STATE_DONE);
            header.getView().setVisibility(GONE);
        }
        moveContent(0);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        // This closes at once, without the real layout's closing animation.
        loading = false;
        if (footer != null) {
            footer.onStateChanged(STATE_DONE);
            footer.getView().setVisibility(GONE);
        }
        moveContent(0);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        noMoreData = true;
        if (footer != null) footer.onStateChanged(STATE_NO_MORE);
        return this;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if ((header == null || v != header.getView()) && (footer == null || v != footer.getView())) return v;
        }
        return null;
    }

    private void moveContent(float y) {
        offset = y;
        View c = content();
        if (c != null) c.setTranslationY(y);
    }

    private void startRefresh() {
        refreshing = true;
        noMoreData = false;
        header.getView().setVisibility(VISIBLE);
        header.onStateChanged(STATE_LOADING);
        moveContent(threshold);
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        loading = true;
        footer.getView().setVisibility(VISIBLE);
        footer.onStateChanged(STATE_LOADING);
        moveContent(-threshold);
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
    }

    private boolean canPull(float dy) {
        View c = content();
        if (c == null || refreshing || loading) return false;
        if (dy > touchSlop) return !c.canScrollVertically(-1);
        return dy < -touchSlop && enableLoadMore && !noMoreData && !c.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && canPull(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = (ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (refreshing || loading) return true;
                moveContent(dy);
                int state = Math.abs(dy) >= threshold ? STATE_RELEASE : STATE_PULLING;
                if (dy > 0) {
                    header.getView().setVisibility(VISIBLE);
                    header.onStateChanged(state);
                } else if (dy < 0) {
                    footer.getView().setVisibility(VISIBLE);
                    footer.onStateChanged(state);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (refreshing || loading) return true;
                if (offset >= threshold) startRefresh();
                else if (-offset >= threshold && enableLoadMore && !noMoreData) startLoadMore();
                else {
                    header.getView().setVisibility(GONE);
                    footer.getView().setVisibility(GONE);
                    moveContent(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
