/*
 * Sizes a ViewPager to the height of the page at the current position. Pages are registered by
 * position with setObjectForView. resetHeight stores the position and applies the height that was
 * last measured. onMeasure measures the current page with no height limit and then forces the
 * pager to exactly that height. Swiping can be switched off by refusing to intercept touch events.
 */
package com.sytalix.ec.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class CustomExpandViewPager extends ViewPager {
    /**
     * Defaults to true, so swipe paging stays off until setNoFocus(false) is called.
     */
    private boolean mNoFocus = true;  //禁用触摸拦截

    private int height = 0;  //当前控件高度

    /**
     * Keyed by page position; a second put for the same position replaces the earlier view.
     */
    private HashMap<Integer, View> mChildViews = new LinkedHashMap<>();
    // 构造方法
    public CustomExpandViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 构造方法
    public CustomExpandViewPager(Context context) {
        this(context, null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mNoFocus) {
            // 不拦截触摸事件
            return false;
        } else {
            // 拦截触摸事件处理
            return super.onInterceptTouchEvent(ev);
        }
    }

    /**
     * 禁用PagerViewer的触摸事件，无法左右滑动
     * @param noFocus
     */

    public void setNoFocus(boolean noFocus){
        mNoFocus = noFocus;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until a page exists for currPosition, height keeps its last value, which is 0 at first,
        // so the pager measures 0 pixels tall.
        if (mChildViews.size() > currPosition) {  //key是View的位置
            View view = mChildViews.get(currPosition);
            // 使用不精确模式的测量规格
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // 记录当前位置子View的高度
            height = view.getMeasuredHeight();
        }

        // 使用精确模式的测量规格，高度取当前子View的高度
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private int currPosition;
    /**
     * 重置高度
     *
     * @param position
     */
    public void resetHeight(int position) {
        currPosition = position;
        if (mChildViews.size() > position) {
            // The cast requires LinearLayout params, meaning a LinearLayout parent; any other
            // params type throws ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            if(layoutParams ==null){
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);  //加载当前的View的高度
            }
            // The height here comes from the previous onMeasure. setLayoutParams requests a new
            // layout, and in that pass onMeasure measures the page at the new currPosition.
            layoutParams.height = height;
            setLayoutParams(layoutParams);
        }
    }

    public void setObjectForView(View view,int position) {
        mChildViews.put(position, view);
    }
}
