/*
 * Draws the ImageView content inside a clip path rebuilt on each onDraw: a circle on the shorter
 * side, centred in the view, or a rounded rectangle over the whole view once setCornerRadius holds
 * a positive value.
 */
package com.sytalix.ec.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image clipped to a circle, or to a rounded rectangle once a corner radius is set. */
public class CircleImageView extends ImageView {

    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private float mCornerRadius;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCornerRadius(float radius) {
        mCornerRadius = radius;
        // Redraws so the new shape shows at once; a radius of 0 or less goes back to the circle.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        if (mCornerRadius > 0) {
            mPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
        } else {
            // On a 200x100 view the circle has centre (100, 50) and radius 50, so the parts left
            // and right of it are cut off.
            mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        }
        canvas.save();
        // save and restore keep the clip to this view's own drawing.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
