/*
 * ImageView that clips its drawing to the largest circle centred in its bounds.
 */
package com.sytalix.finance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像
 */
public class CircleImageView extends ImageView {
	private final Path path = new Path();

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The path is reused on every draw, so it is cleared first.
		path.reset();
		// The radius comes from the shorter side, so a 200x100 view gets a circle of radius 50
		// centred at (100, 50).
		path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		// Clipping before super.onDraw keeps the image inside the circle.
		canvas.clipPath(path);
		super.onDraw(canvas);
	}
}
