/*
 * Draws mCount dots, each in a slot four radii wide, centred horizontally, with the dot at
 * mCurrent white and the others grey. setCount and setCurrent are package-private and redraw on
 * change; setCount also requests a new layout, because the wanted width depends on the count.
 */
package com.sytalix.ec.view.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of dots under a ViewFlow, the one of the shown picture filled. */
public class CircleFlowIndicator extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private int mCount;
    private int mCurrent;

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dot radius of 3 dp.
        mRadius = 3 * getResources().getDisplayMetrics().density;
    }

    void setCount(int count) {
        mCount = count;
        requestLayout();
        invalidate();
    }

    void setCurrent(int current) {
        mCurrent = current;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot takes a slot of four radii: 5 dots of radius 6 px want 120 px plus padding, and
        // the height wants 24 px plus padding.
        setMeasuredDimension(resolveSize((int) (mCount * mRadius * 4) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) (mRadius * 4) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centre of the first dot: half the spare width plus half a slot. Width 200, 5 dots of
        // radius 6: (200 - 120) / 2 + 12 = 52, then 76, 100, and so on.
        float left = (getWidth() - mCount * mRadius * 4) / 2 + mRadius * 2;
        for (int i = 0; i < mCount; i++) {
            // An mCurrent outside 0 to mCount - 1 leaves every dot grey.
            mPaint.setColor(i == mCurrent ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(left + i * mRadius * 4, getHeight() / 2f, mRadius, mPaint);
        }
    }
}
