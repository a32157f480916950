/*
 * A progress bar drawn only from the view's size. The bubble's radius is half the height, and the
 * track runs between the bubble centres at each end.
 */
package com.example.appupdate.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下载进度条：灰色轨道，蓝色已完成部分，末端一个圆形气泡
 */
public class BubbleSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress; // 0..100

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        // Clamps to 0..100 (e.g. 120 becomes 100), then redraws.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        // The track is a third of the view height: radius / 3 on each side of the centre line.
        float trackHalf = radius / 3;
        // The usable length is the width minus one diameter, so the bubble stays inside the view.
        // For example, width 200 and height 20 give radius 10, and at 50% end = 10 + 180 * 0.5 =
        // 100.
        float end = radius + (getWidth() - 2 * radius) * progress / 100;
        paint.setColor(0xFFDDDDDD);
        canvas.drawRect(radius, radius - trackHalf, getWidth() - radius, radius + trackHalf, paint);
        paint.setColor(0xFF1E88E5);
        canvas.drawRect(radius, radius - trackHalf, end, radius + trackHalf, paint);
        canvas.drawCircle(end, radius, radius, paint);
    }
}
