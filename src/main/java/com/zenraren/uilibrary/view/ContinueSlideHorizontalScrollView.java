/*
 * A horizontal scroll view that tracks whether it sits at its left or right edge and raises
 * callbacks when the content reaches either edge or when the user keeps dragging past one. Edge
 * state is updated in onOverScrolled, and in onScrollChanged only on very old platform versions.
 * Each update is pushed to the listener set through setScanScrollChangedListener. onTouchEvent
 * reads that edge state together with the drag distance to fire the continue-slide callbacks once
 * per gesture.
 */
package com.zenraren.uilibrary.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * <p>
 * 描述：可判断是否滑动到左侧、右侧，并在两端继续滑动时回调
 */

public class ContinueSlideHorizontalScrollView extends HorizontalScrollView
{
	private ISmartScrollChangedListener mSmartScrollChangedListener;
	/**
	 * Starts true because a freshly laid-out scroll view begins at scroll offset zero.
	 */
	private boolean isScrolledToLeft = true;
	private boolean isScrolledToRight = false;
	/**
	 * Arms the continue-slide check; cleared after one callback so a single drag fires at most
	 * once.
	 */
	private boolean isExecute = false;
	/**
	 * Measured in dp and converted with dp2px on each move, so the trigger feels the same across
	 * screen densities.
	 */
	private int TRIGGER_DISTANCE = 30;
	private float move;
	private float down;
	public onContinueSlide continueSlide;
	private Context context;
	
	public ContinueSlideHorizontalScrollView (Context context) {
		super (context);
		this.context = context;
	}
	
	public ContinueSlideHorizontalScrollView (Context context, AttributeSet attrs) {
		super (context, attrs);
		this.context = context;
	}
	
	public ContinueSlideHorizontalScrollView (Context context, AttributeSet attrs, int defStyleAttr) {
		super (context, attrs, defStyleAttr);
		this.context = context;
	}
	
	/**
	 * 注册一个监听滑动到左侧 、右侧接口回调
	 *
	 * @param listener
	 */
	public void setScanScrollChangedListener (ISmartScrollChangedListener listener) {
		mSmartScrollChangedListener = listener;
	}
	
	@Override
	protected void onOverScrolled (int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
		super.onOverScrolled (scrollX, scrollY, clampedX, clampedY);
		// clampedX is true when the requested scroll hit a bound; offset zero tells the left bound
		// apart from the right one.
		if (scrollX == 0) {
			isScrolledToLeft = clampedX;
			isScrolledToRight = false;
		} else {
			isScrolledToLeft = false;
			isScrolledToRight = clampedX;
		}
		notifyScrollChangedListeners ();
	}
	
	@Override
	protected void onScrollChanged (int left, int top, int oldLeft, int oldTop) {
		super.onScrollChanged (left, top, oldLeft, oldTop);
		// Newer platform versions update edge state through onOverScrolled instead.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			//版本过低时在此判断是否滑动到两端
			if (getScaleX () == 0) {
				isScrolledToLeft = true;
				isScrolledToRight = false;
			} else if ((getScrollY () + getHeight () - getPaddingTop () - getPaddingBottom () == getChildAt (0).getHeight ())) {
				isScrolledToRight = true;
				isScrolledToLeft = false;
			} else {
				isScrolledToLeft = false;
				isScrolledToRight = false;
			}
			notifyScrollChangedListeners ();
		}
	}
	
	/**
	 * 通知滑动到左侧、右侧的回调
	 */
	private void notifyScrollChangedListeners () {
		// Left takes precedence, and nothing is sent when neither edge is reached.
		if (isScrolledToLeft) {
			if (mSmartScrollChangedListener != null) {
				mSmartScrollChangedListener.onScrolledToLeft ();
			}
		} else if (isScrolledToRight) {
			if (mSmartScrollChangedListener != null) {
				mSmartScrollChangedListener.onScrolledToRight ();
			}
		}
	}
	
	/**
	 * 返回是否滑动到左侧
	 *
	 * @return isScrolledToLeft
	 */
	public boolean isScrolledToLeft () {
		return isScrolledToLeft;
	}
	
	/**
	 * 返回是否滑动到右侧
	 *
	 * @return isScrolledToRight
	 */
	public boolean isScrolledToRight () {
		return isScrolledToRight;
	}
	
	@Override
	public boolean onTouchEvent (MotionEvent ev) {
		
		switch (ev.getAction ()) {
			case MotionEvent.ACTION_DOWN:
				down = ev.getX ();
				isExecute = true;
				break;
			
			case MotionEvent.ACTION_MOVE:
				move = ev.getX ();
				// Positive delta means the finger moved right; at density 2, the threshold is
				// 60px, so a 61px drag at the left edge fires.
				if (isExecute && isScrolledToLeft () && move - down > dp2px (context, TRIGGER_DISTANCE)) {
					isExecute = false;
					Log.i ("slideview", "onTouchEvent: 回到左边，继续滑动" + (move - down));
					if (continueSlide != null) {
						continueSlide.onContinueSlideLeft ();
					}
				}
				// A negative delta means the finger moved left, past the right edge.
				if (isExecute && isScrolledToRight () && move - down < -dp2px (context, TRIGGER_DISTANCE)) {
					isExecute = false;
					Log.i ("slideview", "onTouchEvent: 已经到底，继续滑动" + (move - down));
					if (continueSlide != null) {
						continueSlide.onContinueSlideRight ();
					}
				}
				
				break;
			
			case MotionEvent.ACTION_UP:
				// Re-arms the check for the next gesture.
				isExecute = true;
				move = 0f;
				down = 0f;
				break;
		}
		// Always delegates so normal scrolling still happens.
		return super.onTouchEvent (ev);
	}
	
	public void setonContinueSlideListener (ContinueSlideHorizontalScrollView.onContinueSlide continueSlide) {
		this.continueSlide = continueSlide;
	}
	
	public interface onContinueSlide {
		public void onContinueSlideLeft ();
		
		public void onContinueSlideRight ();
	}
	
	/**
	 * 滑动接口回调
	 */
	public interface ISmartScrollChangedListener {
		void onScrolledToLeft ();
		
		void onScrolledToRight ();
	}
	
	/**
	 * dp转px
	 */
	public static int dp2px (Context context, int dp) {
		final float scale = context.getResources ().getDisplayMetrics ().density;
		// Adding 0.5 rounds to the nearest pixel: 30dp at density 2.625 gives 78.75 + 0.5,
		// truncated to 79.
		return (int) (dp * scale + 0.5f);
	}
}
