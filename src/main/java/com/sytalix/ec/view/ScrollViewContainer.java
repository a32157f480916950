/*
 * Lays its children one container height apart and moves between the first two by scrolling
 * itself. onInterceptTouchEvent decides when a drag at a page edge should move the container
 * instead of the page, onTouchEvent then follows the finger, and on release a Scroller animates to
 * the chosen page while computeScroll drives each frame. mLastY, mDragging and mOnSecond carry
 * state across these calls in that event order.
 */
package com.sytalix.ec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Two pages on top of each other, each as high as the container (e.g. a product and its details):
 * pulling up at the end of the first page slides to the second, pulling down at the top of the
 * second slides back. An activity that is a ScrollViewScrollDone is told when a slide starts and
 * when it has finished.
 */
public class ScrollViewContainer extends ViewGroup {

    public interface ScrollViewScrollDone {
        void autoUpDone();

        void upStart();

        void autoDownDone();

        void downStart();
    }

    /**
     * Runs the settle animation after release; computeScroll reads its position each frame.
     */
    private final Scroller mScroller;
    private float mLastY;
    private boolean mDragging;
    /**
     * The page to settle on; set at release, before the animation ends.
     */
    private boolean mOnSecond;

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
    }

    private ScrollViewScrollDone listener() {
        // Callbacks go to the Context only when it implements the interface; otherwise they are
        // skipped.
        return getContext() instanceof ScrollViewScrollDone ? (ScrollViewScrollDone) getContext() : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each child is measured exactly as tall as the container, so every page fills the view.
        measureChildren(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int h = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i spans i*h to (i+1)*h; with h 800 the second page starts at 800, the scroll
            // offset that shows it fully.
            getChildAt(i).layout(0, i * h, r - l, (i + 1) * h);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With fewer than two pages there is nothing to slide to, so every touch goes to the
        // children.
        if (getChildCount() < 2) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getY();
            mDragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !mDragging) {
            float dy = ev.getY() - mLastY;
            View page = getChildAt(mOnSecond ? 1 : 0);
            // Takes over only when one move goes up more than 10 px and the first page cannot
            // scroll further down, that is, it is at its end.
            if (!mOnSecond && dy < -10 && !page.canScrollVertically(1)) {
                mDragging = true;
                ScrollViewScrollDone l = listener();
                if (l != null) {
                    l.upStart();
                }
            } else if (mOnSecond && dy > 10 && !page.canScrollVertically(-1)) {
                mDragging = true;
                ScrollViewScrollDone l = listener();
                if (l != null) {
                    l.downStart();
                }
            }
            // Updated on every move, so dy is the distance since the previous move, not since the
            // touch began.
            mLastY = ev.getY();
        }
        // Once true, the rest of the gesture goes to onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int h = getHeight();
        switch (ev.getAction()) {
        case MotionEvent.ACTION_MOVE:
            // Follows the finger, clamped between 0 (first page) and h (second page).
            scrollTo(0, Math.max(0, Math.min(h, getScrollY() + (int) (mLastY - ev.getY()))));
            mLastY = ev.getY();
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // From the first page, passing a third of h commits to the second; from the second,
            // dropping to two thirds or less goes back. With h 900, leaving at 350 goes on (350 >
            // 300), and returning released at 500 goes back (500 is not above 600).
            mOnSecond = mOnSecond ? getScrollY() > h * 2 / 3 : getScrollY() > h / 3;
            // Distance from the current offset to the chosen page's offset, 0 or h.
            mScroller.startScroll(0, getScrollY(), 0, (mOnSecond ? h : 0) - getScrollY());
            // Starts the computeScroll loop that moves the view.
            postInvalidate();
            mDragging = false;
            return true;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidate();
            // computeScrollOffset still returns true on the frame that finishes, so the done
            // callback fires once per settle.
            if (mScroller.isFinished()) {
                ScrollViewScrollDone l = listener();
                if (l != null) {
                    // autoUpDone after landing on the second page, autoDownDone after landing on
                    // the first.
                    if (mOnSecond) {
                        l.autoUpDone();
                    } else {
                        l.autoDownDone();
                    }
                }
            }
        }
    }
}
