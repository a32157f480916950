/*
 * Draws a dial of 60 tick marks that spans 236 degrees and leaves an opening at the bottom. A
 * short gray inner ring and a longer gray outer ring are drawn first, then blue ticks over the
 * outer ring for the first currentProgress positions. setCircleProgreeValue turns a fraction into
 * a target tick count and starts a background thread that steps currentProgress toward it and
 * requests redraws. The three draw methods share one canvas in a fixed order, and each starts from
 * the translation and rotation the previous one left. The side length starts as the smaller screen
 * dimension and is narrowed by the measure specs.
 */
package com.zenraren.uilibrary.chartview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import com.dralevo.uilibrary.R;

/**
 * 表盘
 */

public class CircleProgressView extends View {
    //默认的基准数据
    private int gapBetweenCircle = 70;
    private Context context;
    private Paint mPaintInner;
    private Paint mPaintOuter;
    private PaintFlagsDrawFilter mDrawFilter;
    /**
     * Distance of 20 dp from the top of each ring's square to where the ticks begin; the tick
     * lengths of 20, 30 and 60 added to it are raw pixels, not dp.
     */
    private float mPadding;

    /**
     * Number of blue ticks drawn right now; the animation thread moves it one step at a time
     * toward progress, changing it while holding the view's monitor.
     */
    private int currentProgress = 0;
    private int progress = 0;

    /**
     * The newest animation thread; older threads compare themselves against it and stop once they
     * have been replaced.
     */
    private MyThread mThread;
    private int blue;
    private int gray;
    private boolean needDelay = true;
    /**
     * Side length of the drawing square; it can only get smaller, because measureSize keeps taking
     * the minimum.
     */
    private int width;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        this.context = context;
        initPaint();
        //设置抗锯齿
        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        int widthPic = context.getResources().getDisplayMetrics().widthPixels;
        int heightPic = context.getResources().getDisplayMetrics().heightPixels;
        //默认正方形
        width = Math.min(widthPic, heightPic);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(mDrawFilter);
        //各种刻度绘制，避免遮挡自上而下都是从下而上的绘制
        printScale_inner(canvas);
        // Order matters: each method leaves its rotation and translation on the canvas, and the
        // next one starts from that state.
        printScale_out(canvas);
        printScale(canvas);
    }

    public void setCircleProgreeValue(float pro, boolean needDelay) {
        synchronized (this) {
            // Maps the fraction onto the 60 ticks and truncates it: 0.5 gives 30 ticks and 0.99
            // gives 59.
            progress = (int) (pro * 60);
            this.needDelay = needDelay;
            //开起一个线程，让值慢慢增加
            mThread = new MyThread();
            mThread.start();
        }
    }

    private void printScale_inner(Canvas canvas) {
        // The inner ring is inset by the gap on every side: with a width of 1080 and a gap of 70
        // it is 940 across, centered at 470 after the translate.
        int cicleWidth = width - (gapBetweenCircle * 2);
        mPaintInner.setColor(gray);
        canvas.translate(gapBetweenCircle, gapBetweenCircle);
        for (int i = 0; i < 60; i++) {
            mPaintInner.setStrokeWidth(Dp2Px(getContext(), 2));
            //如果是第一个刻度就回正，这样显示出下面有个口
            if (i == 0) {
                // Starting at 244 degrees and adding 59 steps of 4 covers 236 degrees, which
                // leaves a 124-degree opening.
                canvas.rotate(244, cicleWidth / 2, cicleWidth / 2);
                canvas.drawLine(cicleWidth / 2, mPadding, cicleWidth / 2, mPadding + 20, mPaintInner);
            } else {
                //每个刻度旋转4度
                canvas.rotate(4, cicleWidth / 2, cicleWidth / 2);
                canvas.drawLine(cicleWidth / 2, mPadding, cicleWidth / 2, mPadding + 20, mPaintInner);
            }
        }
        canvas.rotate(236, cicleWidth / 2, cicleWidth / 2);
    }
    private void printScale_out(Canvas canvas) {
        int cicleWidth = width;
        mPaintOuter.setColor(gray);
        // Moves the origin back by the gap so that the outer ring uses the full width.
        canvas.translate(-gapBetweenCircle, -gapBetweenCircle);
        for (int i = 0; i < 60; i++) {
            mPaintOuter.setStrokeWidth(Dp2Px(getContext(), 2));
            //如果是第一个刻度就回正，这样显示出下面有个口
            if (i == 0) {
                canvas.rotate(248, cicleWidth / 2, cicleWidth / 2);
                canvas.drawLine(cicleWidth / 2, mPadding, cicleWidth / 2, mPadding + 30, mPaintOuter);
            } else {
                //每个刻度旋转4度
                canvas.rotate(4, cicleWidth / 2, cicleWidth / 2);
                canvas.drawLine(cicleWidth / 2, mPadding, cicleWidth / 2, mPadding + 30, mPaintOuter);
            }
        }
        // After the loop the canvas has turned 248 + 236 = 484 degrees; another 236 makes 720, so
        // printScale starts from this ring's orientation.
        canvas.rotate(236, cicleWidth / 2, cicleWidth / 2);
    }

    private void printScale(Canvas canvas) {
        int cicleWidth = width;
        mPaintOuter.setColor(blue);
        // Uses the same angles as the outer ring, so each blue tick covers a gray one.
        for (int i = 0; i < currentProgress; i++) {
            mPaintOuter.setStrokeWidth(Dp2Px(getContext(), 2));
            //如果是第一个刻度就回正，这样显示出下面有个口
            if (i == 0) {
                canvas.rotate(248, cicleWidth / 2, cicleWidth / 2);
                canvas.drawLine(cicleWidth / 2, mPadding, cicleWidth / 2, mPadding + 30, mPaintOuter);
                // A single tick is also the last tick, so a second line of length 60 marks it.
                if (i == currentProgress - 1) {
                    canvas.drawLine(cicleWidth / 2, mPadding, cicleWidth / 2, mPadding + 60, mPaintOuter);
                } else {
                    canvas.drawLine(cicleWidth / 2, mPadding, cicleWidth / 2, mPadding + 30, mPaintOuter);
                }
            } else {
                //每个刻度旋转4度
                canvas.rotate(4, cicleWidth / 2, cicleWidth / 2);
                if (i == currentProgress - 1) {
                    // The newest tick is marked by extending it 30 px outward beyond where the
                    // ring's ticks start.
                    canvas.drawLine(cicleWidth / 2, mPadding - 30, cicleWidth / 2, mPadding + 30, mPaintOuter);
                } else {
                    canvas.drawLine(cicleWidth / 2, mPadding, cicleWidth / 2, mPadding + 30, mPaintOuter);
                }
            }
        }
        canvas.rotate(236, cicleWidth / 2, cicleWidth / 2);
    }

    private float Dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return dp * scale;
    }

    private float DptoPx(int n) {
        return n * context.getResources().getDisplayMetrics().density;
    }

    //初始化PAINT
    private void initPaint() {
        //边界宽度
        mPadding = DptoPx(20);
        blue = context.getResources().getColor(R.color.blue_108);
        gray = context.getResources().getColor(R.color.gray_ccc);
        mPaintOuter = new Paint();
        mPaintOuter.setAntiAlias(true);
        mPaintOuter.setDither(true);
        mPaintInner = new Paint();
        mPaintInner.setAntiAlias(true);
        mPaintInner.setDither(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));
    }

    private int measureSize( int measureSpec) {
        int screenSize = MeasureSpec.getSize(measureSpec);
        // Called once for width and once for height, so width ends as the smallest of its old
        // value and both spec sizes.
        width = Math.min(width,screenSize );
        return width;
    }

    private class MyThread extends Thread {

        @Override
        public void run() {
            super.run();
            try {
                // The 800 ms pause happens only when the count starts from zero and the caller
                // asked for the delay.
                if (currentProgress == 0 && needDelay) {
                    Thread.sleep(800);
                }
                // Moves one tick toward the target every 30 ms, so 30 ticks take about 0.9 s.
                // postInvalidate is used because this runs off the UI thread.
                while (true) {
                    synchronized (CircleProgressView.this) {
                        // The step below can also count down, so lowering the value animates
                        // backwards.
                        if (mThread != this || currentProgress == progress) {
                            break;
                        }
                        currentProgress += currentProgress < progress ? 1 : -1;
                    }
                    Thread.sleep(30);
                    postInvalidate();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
