/*
 * Lays the content out at full width and the menu just past its right edge, so the menu only shows
 * when the layout itself scrolls left. A horizontal move beyond the touch slop is intercepted, and
 * the parent is asked not to take the gesture. Each later move scrolls by the finger's step,
 * clamped between 0 and the menu's width. On release the row animates fully open or closed,
 * depending on whether more than half the menu shows. computeScroll drives that animation frame by
 * frame.
 */
package com.sytalix.ec.swpielistview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A list row whose menu lies to the right of its content: swiping the row left opens the menu,
 * swiping right closes it. The interpolators shape the close and open animations (null: linear).
 */
public class SwipeItemLayout extends ViewGroup {

    private final View mContent;
    private final View mMenu;
    private final Scroller mCloseScroller;
    private final Scroller mOpenScroller;
    private final int mTouchSlop;
    /**
     * On intercept this is the X of ACTION_DOWN; during a drag it moves to the last X, so each
     * move scrolls by its own step.
     */
    private float mDownX;
    /**
     * Set once a horizontal move passes the slop and reset only by the next ACTION_DOWN.
     */
    private boolean mDragging;

    public SwipeItemLayout(View content, View menu, Interpolator closeInterpolator, Interpolator openInterpolator) {
        super(content.getContext());
        Context context = content.getContext();
        mContent = content;
        mMenu = menu;
        mCloseScroller = new Scroller(context, closeInterpolator);
        mOpenScroller = new Scroller(context, openInterpolator);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(menu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
        int height = mContent.getMeasuredHeight();
        // The menu takes its natural width (UNSPECIFIED) and exactly the content's height, so both
        // parts line up.
        mMenu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // The row is as tall as its content, and the menu's width is not part of the measured
        // width.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = getMeasuredWidth();
        mContent.layout(0, 0, w, mContent.getMeasuredHeight());
        // Placed from x = w to w + menu width, outside the visible bounds; a scrollX of menuWidth
        // brings it fully into view.
        mMenu.layout(w, 0, w + mMenu.getMeasuredWidth(), mContent.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            mDragging = true;
            // Once the swipe has begun, this stops a parent list from taking the gesture as a
            // vertical scroll.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int menuWidth = mMenu.getMeasuredWidth();
        switch (ev.getAction()) {
        case MotionEvent.ACTION_MOVE:
            // A finger moving left makes mDownX - x positive and opens further: at scrollX 40, a
            // move from 200 to 180 gives 60.
            int x = getScrollX() + (int) (mDownX - ev.getX());
            mDownX = ev.getX();
            // Clamped so the row never scrolls right of its resting place or past the menu's
            // width.
            scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // More than half the menu showing opens it: with a 160 px menu, scrollX 81 opens and
            // 80 closes.
            Scroller s = getScrollX() > menuWidth / 2 ? mOpenScroller : mCloseScroller;
            // dx is the distance from the current scroll to menuWidth or to 0.
            s.startScroll(getScrollX(), 0, (s == mOpenScroller ? menuWidth : 0) - getScrollX(), 0);
            // Invalidating makes the framework call computeScroll, which advances the chosen
            // scroller.
            postInvalidate();
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // The open scroller is used while it runs, otherwise the close one; each step scrolls and
        // asks for another frame until the scroller ends.
        Scroller s = mOpenScroller.isFinished() ? mCloseScroller : mOpenScroller;
        if (s.computeScrollOffset()) {
            scrollTo(s.getCurrX(), 0);
            postInvalidate();
        }
    }
}
