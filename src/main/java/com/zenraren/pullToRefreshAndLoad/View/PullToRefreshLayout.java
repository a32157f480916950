/*
 * Wraps a child that implements Pullable and moves it vertically as the finger drags, so a status
 * line beneath shows through. onInterceptTouchEvent decides when to take a gesture from the child.
 * onTouchEvent then moves the content at half finger speed and, on release past the threshold,
 * sets busy, parks the content and calls the listener. busy and offset are shared with
 * loadmoreFinish, which clears busy and snaps the content back; new pulls are ignored until then.
 */
package com.zenraren.pullToRefreshAndLoad.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenraren.pullToRefreshAndLoad.pullableview.Pullable;

/**
 * Holds one Pullable content view. Pulled down at the content's top it asks the listener to
 * refresh, pulled up at its end to load more; the caller ends either with loadmoreFinish.
 */
public class PullToRefreshLayout extends FrameLayout {

    /**
     * Each call leaves the layout busy until loadmoreFinish is called, even if the work fails.
     */
    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /** Results handed to loadmoreFinish. */
    public static final int SUCCEED = 0, FAIL = 1;

    /**
     * Uncovered when the content is pulled down; footer is uncovered when it is pulled up.
     */
    private final TextView header;
    private final TextView footer;
    private OnRefreshListener listener;
    /**
     * Set when a release starts a refresh or load and cleared only by loadmoreFinish; while it is
     * set, drags are neither intercepted nor followed.
     */
    private boolean busy;
    /**
     * Y of the last ACTION_DOWN, the origin every later dy is measured from.
     */
    private float downY;
    /**
     * Current translation of the content, read on release to choose refresh, load-more or
     * snap-back.
     */
    private float offset;
    /**
     * Minimum finger travel before a drag is taken from the child, so taps and small jitters still
     * reach it.
     */
    private final int touchSlop;
    /**
     * 60 dp in pixels, for example 120 px at density 2. It is both the pull distance needed and
     * the bars' minimum height.
     */
    private final float threshold;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Must be assigned before bar() runs, because bar() reads it for the minimum height.
        threshold = 60 * getResources().getDisplayMetrics().density;
        header = bar(context, Gravity.TOP);
        footer = bar(context, Gravity.BOTTOM);
    }

    /** A status line under the content, uncovered as the content moves. */
    private TextView bar(Context context, int gravity) {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        t.setMinHeight((int) threshold);
        t.setVisibility(GONE);
        // Index 0 puts both bars before the content children added later from layout, so the
        // content draws over them until it moves.
        addView(t, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return t;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Ends a refresh or a load-more; FAIL says so for a moment before the line goes away. */
    public void loadmoreFinish(int result) {
        // The header is hidden for either result; the footer stays only to show a failure.
        busy = false;
        header.setVisibility(GONE);
        if (result == FAIL && footer.getVisibility() == VISIBLE) {
            footer.setText("加载失败");
            // The delayed reset checks busy, so it does not undo a refresh or load begun within
            // that second.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!busy) {
                        moveContent(0);
                        footer.setVisibility(GONE);
                    }
                }
            }, 1000);
        } else {
            moveContent(0);
            footer.setVisibility(GONE);
        }
    }

    /**
     * First child implementing Pullable, looked up again on each call; null disables interception
     * and leaves moveContent with nothing to move.
     */
    private Pullable content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Pullable) return (Pullable) getChildAt(i);
        }
        return null;
    }

    private void moveContent(float y) {
        offset = y;
        Pullable c = content();
        if (c != null) ((View) c).setTranslationY(y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down is recorded but never intercepted, so the child still gets it and can scroll or
        // be tapped.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || busy || content() == null) return false;
        float dy = ev.getY() - downY;
        // Takes the gesture only past the slop and in a direction the content allows; for example,
        // with an 8 px slop, a 20 px move down with the list at its top is taken.
        return dy > touchSlop && content().canPullDown() || dy < -touchSlop && content().canPullUp();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Content moves half as far as the finger, so with a 120 px threshold the finger must
        // travel 240 px. The value is unused for ACTION_DOWN.
        float dy = (ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Returning true keeps the gesture coming here when no child took the down.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (busy) return true;
                moveContent(dy);
                boolean far = Math.abs(dy) >= threshold;
                if (dy > 0) {
                    header.setVisibility(VISIBLE);
                    header.setText(far ? "释放立即刷新" : "下拉刷新");
                } else if (dy < 0) {
                    footer.setVisibility(VISIBLE);
                    footer.setText(far ? "释放立即加载" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (busy) return true;
                if (offset >= threshold) {
                    busy = true;
                    header.setText("正在刷新...");
                    // Parking the content at the threshold keeps the header uncovered while the
                    // listener works.
                    moveContent(threshold);
                    if (listener != null) listener.onRefresh(this);
                } else if (-offset >= threshold) {
                    busy = true;
                    footer.setText("正在加载...");
                    moveContent(-threshold);
                    if (listener != null) listener.onLoadMore(this);
                } else {
                    // A pull shorter than the threshold hides both bars and snaps the content back
                    // by reusing the success path.
                    loadmoreFinish(SUCCEED);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
