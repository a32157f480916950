/*
 * An image view the user drags with one finger and pinches with two, by editing its image matrix.
 * onTouchEvent routes each touch phase to a handler. The handlers share lastMatrix, the matrix at
 * gesture start, and useMatrix, the candidate; each move rebuilds the candidate from lastMatrix
 * and applies it only if it passes a bound check. When a second finger lifts, offset animates the
 * image back to close any gap at the view edges, and touches are refused while that runs.
 */
package com.prinerio.yjimageselector.polites;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @类描述：支持拖动和缩放的图片控件
 */
public class GestureImgView extends AppCompatImageView {
    private static final int MODE_NONE = 0x00;
    private static final int MODE_MOVE = 0x01;
    private static final int MODE_SCALE = 0x02;

    /**
     * MODE_MOVE after the first finger, MODE_SCALE after a second, MODE_NONE once a finger lifts.
     */
    private int mode;

    /**
     * Finger spacing when the pinch began; each move divides the current spacing by it to get the
     * scale factor.
     */
    private float startDistance;
    /**
     * Midpoint of the two fingers at pinch start, the fixed pivot for scaling.
     */
    private float centerX;
    private float centerY;

    private float startX;
    private float startY;
    private float start2X;
    private float start2Y;

    /**
     * lastMatrix is the matrix when a gesture or animation began, useMatrix is rebuilt from it on
     * each step, and rect receives the drawable's bounds mapped through a matrix.
     */
    private Matrix lastMatrix;
    private Matrix useMatrix;
    private RectF rect;

    private boolean animate;


    public GestureImgView(Context context) {
        super(context);

        lastMatrix = new Matrix();
        useMatrix = new Matrix();
        rect = new RectF();
    }

    public GestureImgView(Context context, AttributeSet attrs) {
        super(context, attrs);

        lastMatrix = new Matrix();
        useMatrix = new Matrix();
        rect = new RectF();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are dropped while the snap-back animation runs, so a gesture cannot change the
        // matrix at the same time.
        if (animate) return false;
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                actionDown(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                actionPointerDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                actionMove(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                actionPointerUp(event);
                break;
            case MotionEvent.ACTION_UP:
                actionUp(event);
                break;
        }

        return true;
    }

    private void actionDown(MotionEvent event) {
        mode = MODE_MOVE;

        startX = event.getX();
        startY = event.getY();

        // Moves are measured from this snapshot rather than added up per event.
        lastMatrix.set(getImageMatrix());
    }

    private void actionPointerDown(MotionEvent event) {
        mode = MODE_SCALE;

        startX = event.getX(0);
        startY = event.getY(0);
        start2X = event.getX(1);
        start2Y = event.getY(1);

        // Midpoint of the two fingers; e.g. (100,200) and (300,400) give (200,300).
        centerX = (start2X - startX) / 2f + startX;
        centerY = (start2Y - startY) / 2f + startY;

        startDistance = calculateDistance(startX, startY, start2X, start2Y);

        lastMatrix.set(getImageMatrix());
    }


    private void actionMove(MotionEvent event) {
        if (mode == MODE_MOVE) {
            // Offset from the touch-down point, so the translation is the total since the gesture
            // began.
            float moveX = event.getX() - startX;
            float moveY = event.getY() - startY;

            useMatrix.set(lastMatrix);
            useMatrix.postTranslate(moveX, moveY);

            matrixRect(useMatrix);

            // reject moves that would expose an edge of the view
            if (rect.left > 0 || rect.top > 0 || rect.right < getWidth() || rect.bottom < getHeight()) {
                // On rejection useMatrix goes back to the shown matrix, so a later offset measures
                // what is on screen; an image smaller than the view therefore can never be
                // dragged.
                useMatrix.set(getImageMatrix());
            } else {
                setImageMatrix(useMatrix);
            }
        } else if (mode == MODE_SCALE) {

            float distance = calculateDistance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));

            useMatrix.set(lastMatrix);
            // Factor is current spacing over start spacing, applied to the start matrix; e.g.
            // fingers going from 200 to 300 px apart give 1.5 about the start midpoint.
            useMatrix.postScale(distance / startDistance, distance / startDistance, centerX, centerY);

            float scale = getScale(useMatrix);

            // Keeps the total zoom between 1x and 2x of the drawable's size; a frame outside that
            // is skipped, and the last accepted matrix stays.
            if (scale < 1 || scale > 2) {
                useMatrix.set(getImageMatrix());
            } else {
                setImageMatrix(useMatrix);
            }
        }
    }

    private void actionPointerUp(MotionEvent event) {
        // Lifting either of two fingers ends the pinch and runs the snap-back check; later moves
        // do nothing until a new touch-down.
        offset();
        mode = MODE_NONE;
    }

    private void actionUp(MotionEvent event) {
        mode = MODE_NONE;
    }

    private float calculateDistance(float x1, float y1, float x2, float y2) {
        float x = x2 - x1;
        float y = y2 - y1;

        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Maps the drawable's intrinsic bounds through the matrix into rect, giving where the image
     * sits in view coordinates; with no drawable rect is left as it was.
     */
    private void matrixRect(Matrix matrix) {
        if (getDrawable() == null) return;

        int w = getDrawable().getIntrinsicWidth();
        int h = getDrawable().getIntrinsicHeight();

        rect.set(0, 0, w, h);
        matrix.mapRect(rect);
    }

    private float getScale(Matrix matrix) {
        float[] data = new float[9];
        matrix.getValues(data);

        // MSCALE_X is the zoom as long as only translations and equal x/y scales are applied,
        // which are the only changes this class makes.
        return data[Matrix.MSCALE_X];
    }

    /**
     * Measures the last candidate and finds the shift that closes a gap at an edge. The right and
     * bottom checks come second and win when the image is narrower or shorter than the view. For
     * example, rect.left 30 gives offsetX -30.
     */
    private void offset() {
        matrixRect(useMatrix);

        float offsetX = 0;
        float offsetY = 0;

        if (rect.left > 0) {
            offsetX = -rect.left;
        }

        if (rect.right < getWidth()) {
            offsetX = getWidth() - rect.right;
        }

        if (rect.top > 0) {
            offsetY = -rect.top;
        }

        if (rect.bottom < getHeight()) {
            offsetY = getHeight() - rect.bottom;
        }

        if (offsetX != 0 || offsetY != 0) {
            offsetAnimation(offsetX, offsetY);
        }
    }


    private void offsetAnimation(float offsetX, float offsetY) {
        final float time = 400;
        // Spreads the shift over the animated value 0 to 400, so at value v the image has moved
        // v/400 of the way; e.g. -30 gives -0.075 per unit.
        final float stepX = offsetX / time;
        final float stepY = offsetY / time;

        ValueAnimator animator = ValueAnimator.ofFloat(0, time);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(android.animation.Animator animation) {
                // Snapshot taken again so each frame translates from the matrix at animation start
                // rather than compounding.
                lastMatrix.set(getImageMatrix());
                animate = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                animate = false;
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Frames after the end callback are ignored.
                if (!animate) return;

                useMatrix.set(lastMatrix);

                float value = (float) animation.getAnimatedValue();

                float offsetX = stepX * value;
                float offsetY = stepY * value;

                useMatrix.postTranslate(offsetX, offsetY);

                setImageMatrix(useMatrix);
            }
        });

        // Duration equals the value range, so the value advances about one unit per millisecond,
        // eased by the default interpolator.
        animator.setDuration((long) time);
        animator.start();
    }



    ///////////////////////////////////////////////////////////////////////////
    // Set Image Drawable
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Each new image starts untransformed, so a pan or zoom on the previous image does not
        // carry over.
        reset();
    }

    @Override
    public void setImageResource(int resource) {
        super.setImageResource(resource);
        reset();
    }

    private void reset() {
        // may be called from the super constructor before the matrices exist
        if (lastMatrix == null) return;
        lastMatrix.reset();
        // Identity goes to the view as well, so the next gesture's snapshot starts from it.
        setImageMatrix(lastMatrix);
    }
}
