package com.zenraren.uilibrary.view;

import android.content.Context;
import android.widget.ImageView;

/** A banner picture: as high as half its width. */
public class RectangleImageView extends ImageView {

    public RectangleImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width / 2);
    }
}
