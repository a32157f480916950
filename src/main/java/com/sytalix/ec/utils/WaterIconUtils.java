/*
 * Lays a repeating, rotated text watermark over an Activity. show builds a WatermarkDrawable with
 * the given text, black colour, size 40 and a rotation of -32.4 degrees. It sets the drawable as
 * the background of a full-size FrameLayout at 10% alpha and adds that layer on top of the
 * android.R.id.content view. The drawable tiles the text over the diagonal of its bounds, so the
 * rotated rows still reach the corners.
 */
package com.sytalix.ec.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sytalix.ec.R;

@SuppressLint("NewApi")
public class WaterIconUtils {
    private static WaterIconUtils wInstance;
    public static WaterIconUtils getInstance(){
        if(wInstance==null){
            synchronized (WaterIconUtils.class){
                wInstance = new WaterIconUtils();
            }
        }
        return wInstance;
    }

    /**
     * Each call adds a new overlay layer; nothing here removes earlier ones.
     */
    public void show(Activity context, String mark){
        WatermarkDrawable wartmarkDrawable = new WatermarkDrawable(context);
        wartmarkDrawable.mText = mark;
        wartmarkDrawable.mTextColor = Color.BLACK;
        wartmarkDrawable.mTextSize = 40f;
        wartmarkDrawable.mRotation = -32.4f;
        ViewGroup decorView = (ViewGroup)context.findViewById(android.R.id.content);
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setAlpha(0.1f);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        frameLayout.setBackground(wartmarkDrawable);
        // The layer is added as the last child of the content view, so it draws above the existing
        // content.
        decorView.addView(frameLayout);
    }

    private class WatermarkDrawable extends  Drawable{
        private String mText;
        private int mTextColor;
        private float mTextSize;
        private float mRotation;
        private Paint mPaint = new Paint();
        private Context mContext;

        private WatermarkDrawable(Context context){
            mContext = context;
        }

        @Override
        public void draw(Canvas canvas) {
            int width = getBounds().right;
            int height = getBounds().bottom;
            // max is the diagonal of the bounds, the longest span a row can need once rotated;
            // 1080 by 1920 gives about 2202.
            int max = (int)Math.sqrt(width*width + height*height);
            mPaint.setColor(mTextColor);
            mPaint.setTextSize(mTextSize);
            mPaint.setAntiAlias(true);
            float textWidth = mPaint.measureText(mText);
            //填充水印之间的空白区域
            canvas.drawColor(mContext.getResources().getColor(R.color.transparent));
            // Empty text measures 0, and with a zero width the inner loop would never advance, so
            // drawing stops after the clear.
            if (textWidth <= 0) {
                return;
            }
            canvas.save();
            canvas.rotate(mRotation);
            // Rows are max/15 apart, so about 15 rows fit from step to max; for max 2202 the step
            // is 146.
            int step = max / 15;
            int index = 0;
            for (int positionY = step; positionY <= max; positionY += step) {
                // Each row starts at -width so rotated text still covers the left edge, and
                // alternate rows shift by one text width while copies sit two widths apart, which
                // gives a staggered brick pattern.
                float fromX = -width + (index++ % 2) * textWidth;
                for (float positionX = fromX; positionX < width; positionX += 2 * textWidth) {
                    canvas.drawText(mText, positionX, positionY, mPaint);
                }
            }
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

    }
}
