/*
 * Clips the image to a rectangle with 6 dp corners, rebuilding the path from the current size on
 * every draw.
 */
package com.sytalix.ec.view.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class RoundImageView extends ImageView {

	private final Path path = new Path();
	private final RectF rect = new RectF();

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// At density 2 the corners get a 12 px radius.
		float radius = 6 * getResources().getDisplayMetrics().density;
		rect.set(0, 0, getWidth(), getHeight());
		path.reset();
		path.addRoundRect(rect, radius, radius, Path.Direction.CW);
		canvas.save();
		// save and restore keep the clip from reaching later drawing on the same canvas.
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
	}
}
