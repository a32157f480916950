/*
 * Holds one child view taken from the adapter at mCurrent, and swaps it when a swipe, the
 * auto-flow Runnable or a direct call changes the position. Every position change goes through
 * setSelection, which clamps the index and gives the indicator mCurrent modulo the side buffer.
 * The auto-flow Runnable re-posts itself on mHandler every mTimeSpan. A swipe re-arms it, so the
 * next automatic step waits a full span.
 */
package com.sytalix.ec.view.viewflow;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * A banner that shows one adapter view at a time: a swipe shows the next or previous one, and the
 * auto-flow timer moves on every time span. The adapter may count far more positions than it has
 * pictures (it repeats them); the side buffer is the real number, which the indicator shows.
 */
public class ViewFlow extends FrameLayout {

    private final Handler mHandler = new Handler();
    private final int mTouchSlop;
    private Adapter mAdapter;
    private CircleFlowIndicator mIndicator;
    /**
     * Kept at least 1 by setmSideBuffer, so the modulo in setSelection never divides by zero; set
     * it before setFlowIndicator, which reads it.
     */
    private int mSideBuffer = 1;
    private int mCurrent;
    private long mTimeSpan = 3000;
    private float mDownX;
    private boolean mAutoFlow;
    private final Runnable mAutoFlowRunnable = new Runnable() {
        @Override
        public void run() {
            // Steps one forward, then re-posts itself, so the chain runs until removeCallbacks
            // stops it.
            setSelection(mCurrent + 1);
            mHandler.postDelayed(this, mTimeSpan);
        }
    };

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        setSelection(mCurrent);
    }

    public void setFlowIndicator(CircleFlowIndicator indicator) {
        mIndicator = indicator;
        indicator.setCount(mSideBuffer);
        indicator.setCurrent(mCurrent % mSideBuffer);
    }

    public void setmSideBuffer(int sideBuffer) {
        mSideBuffer = Math.max(sideBuffer, 1);
    }

    public void setTimeSpan(long timeSpan) {
        mTimeSpan = timeSpan;
    }

    public void setSelection(int position) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        // Clamps the position to 0..count-1, so a backward swipe at 0 stays at 0. With a side
        // buffer of 3, position 7 lights indicator dot 7 % 3 = 1.
        mCurrent = Math.max(0, Math.min(position, mAdapter.getCount() - 1));
        View old = getChildCount() > 0 ? getChildAt(0) : null;
        View v = mAdapter.getView(mCurrent, old, this);
        // When the adapter reused the old child, that view is already attached and need not be
        // re-added.
        if (v != old) {
            removeAllViews();
            addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mIndicator != null) {
            mIndicator.setCurrent(mCurrent % mSideBuffer);
        }
    }

    public void startAutoFlowTimer() {
        mAutoFlow = true;
        mHandler.removeCallbacks(mAutoFlowRunnable);
        mHandler.postDelayed(mAutoFlowRunnable, mTimeSpan);
    }

    public void stopAutoFlowTimer() {
        mAutoFlow = false;
        mHandler.removeCallbacks(mAutoFlowRunnable);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        }
        // Takes the gesture away from the children only once a horizontal drag passes the touch
        // slop, so taps still reach them.
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            // Moving the finger left shows the next item; moving it right shows the previous one.
            setSelection(mCurrent + (ev.getX() < mDownX ? 1 : -1));
            if (mAutoFlow) {
                startAutoFlowTimer();
            }
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mAutoFlowRunnable);
    }
}
