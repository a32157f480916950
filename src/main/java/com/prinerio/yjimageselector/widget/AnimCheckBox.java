/*
 * Round check box view. A click toggles the state through setChecked, which stores the state,
 * redraws and calls the listener. Its size is 24dp unless the parent demands otherwise.
 */
package com.prinerio.yjimageselector.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * @类描述：圆形勾选框：点一下切换选中；每次状态改变都通知监听器。选中时为红底白勾，未选中为白色圆圈。
 */
public class AnimCheckBox extends View implements View.OnClickListener {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean checked;
	private OnCheckedChangeListener listener;

	public AnimCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setChecked(boolean checked) {
		// Both overloads do the same thing: store the state, redraw and notify.
		setChecked(checked, true);
	}

	/** animate: 是否以动画切换（此控件直接重绘） */
	public void setChecked(boolean checked, boolean animate) {
		this.checked = checked;
		invalidate();
		// Notifies on every call, even when the value didn't change.
		if (listener != null) listener.onChange(checked);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		setChecked(!checked);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = (int) (24 * getResources().getDisplayMetrics().density);
		// resolveSize keeps 24dp unless the parent's spec is exact, or caps it at a smaller size.
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// r is half the smaller side and stroke is a sixth of r; a 48px view gives r 24 and stroke
		// 4.
		float r = Math.min(getWidth(), getHeight()) / 2f, stroke = r / 6;
		paint.setStrokeWidth(stroke);
		paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
		paint.setColor(checked ? 0xFFE53935 : 0xFFFFFFFF);
		// Radius r - stroke keeps the stroked ring inside the view bounds.
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - stroke, paint);
		if (checked) {
			// Tick points are offsets from the centre scaled by r, so the tick grows and shrinks
			// with the view.
			Path tick = new Path();
			tick.moveTo(getWidth() / 2f - r / 2, getHeight() / 2f);
			tick.lineTo(getWidth() / 2f - r / 8, getHeight() / 2f + r / 3);
			tick.lineTo(getWidth() / 2f + r / 2, getHeight() / 2f - r / 3);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(0xFFFFFFFF);
			canvas.drawPath(tick, paint);
		}
	}

	public interface OnCheckedChangeListener {
		void onChange(boolean checked);
	}
}
