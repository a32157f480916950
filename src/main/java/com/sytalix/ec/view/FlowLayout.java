/*
 * A ViewGroup that inflates one child per data item in setData, keeps them in mViews in data
 * order, and places them left to right, starting a new row when the next child would pass the
 * right edge. onMeasure and onLayout run the same row-breaking walk with the same spacing, so the
 * measured height matches the rows laid out. Children that are GONE are skipped in both passes.
 */
package com.sytalix.ec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Lays out one item view per data entry in rows, wrapping to a new row when one is full. */
public class FlowLayout extends ViewGroup {

    public interface CallBack {
        <T> void onBindView(View itemView, int position, T t, List<View> list);
    }

    private final List<View> mViews = new ArrayList<View>();
    /**
     * Gap between items in a row and between rows: 8 dp, e.g. 24 px at density 3.
     */
    private final int mSpacing;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    /** One view of layoutId per item, bound by the callback. */
    public <T> void setData(List<T> data, int layoutId, CallBack callBack) {
        // Old views are dropped first, so each call replaces the items instead of adding to them.
        removeAllViews();
        mViews.clear();
        for (int i = 0; i < data.size(); i++) {
            // Inflating with this parent but attach false gives the view layout params from this
            // layout without adding it; addView below adds it once.
            View v = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            mViews.add(v);
            addView(v);
            callBack.onBindView(v, i, data.get(i), mViews);
        }
    }

    public View getView(int position) {
        // position is an index into the last data list; one out of range throws
        // IndexOutOfBoundsException.
        return mViews.get(position);
    }

    /** false: the item views take no taps. */
    public void setEnable(boolean enable) {
        for (View v : mViews) {
            v.setEnabled(enable);
            v.setClickable(enable);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for a row: the spec size minus left and right padding.
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A row breaks only when it already holds a child, so a child wider than the row gets
            // a row to itself. Example: width 300, children 120 wide, spacing 8: x goes 128, then
            // 256, and 256 + 120 > 300 puts the third child on a new row.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + mSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Height is the top of the last row plus its height and padding, limited by the parent's
        // spec through resolveSize; with no children only the padding is left.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right limit is the width minus right padding, and x starts at the left padding, so this
        // test breaks rows exactly where onMeasure did.
        int width = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Same break rule as onMeasure, with the row start at the left padding instead of 0.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > width) {
                x = getPaddingLeft();
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + mSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
