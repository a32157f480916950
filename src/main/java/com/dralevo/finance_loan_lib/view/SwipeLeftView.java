package com.dralevo.finance_loan_lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a horizontal list; a swipe to the left once the list can't scroll further (its end shows)
 * is reported as onSwipeEnd ("see all").
 */
public class SwipeLeftView extends FrameLayout {

    public interface SwipeListener {
        void onSwipeEnd();
    }

    private static final int DISTANCE = 120;
    private SwipeListener listener;
    private float downX;

    public SwipeLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSwipeListener(SwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && downX - ev.getX() > DISTANCE) {
            View list = getChildCount() > 0 ? getChildAt(0) : null;
            if (listener != null && (list == null || !list.canScrollHorizontally(1))) {
                listener.onSwipeEnd();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
