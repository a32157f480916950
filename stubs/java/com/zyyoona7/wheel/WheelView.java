// Stand-in for WheelView (com.zyyoona7.wheel): only the members this app calls. A NumberPicker
// that shows the data's texts; choosing one tells the listener its index.
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

public class WheelView<T> extends NumberPicker {

    public interface OnWheelChangedListener {
        void onWheelScroll(int scrollOffsetY);

        void onWheelItemChanged(int oldPosition, int newPosition);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    private final Paint mDivider = new Paint();
    private boolean mHasDivider;
    private int mDividerType;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    public void setData(List<T> data) {
        String[] texts = new String[data.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(data.get(i));
        }
        int keep = Math.min(getValue(), Math.max(texts.length - 1, 0));
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(texts.length - 1, 0));
        setDisplayedValues(texts.length == 0 ? null : texts);
        setValue(keep);
    }

    public void setSelectedItemPosition(int position) {
        setValue(position);
    }

    /**
     * Below Android 10 the colour is ignored, because NumberPicker has no setTextColor there. The
     * real wheel applies it on any version.
     */
    public void setNormalItemTextColorRes(int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextColor(getResources().getColor(colorRes));
        }
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    /** Lines above and below the selected item, in this colour. */
    public void setDividerColor(int color) {
        mDivider.setColor(color);
        mHasDivider = true;
        invalidate();
    }

    /** 0: the lines span the whole width; else they are inset by a sixth of it on each side. */
    public void setDividerType(int type) {
        mDividerType = type;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHasDivider) {
            float inset = mDividerType == 0 ? 0 : getWidth() / 6f;
            canvas.drawLine(inset, getHeight() / 3f, getWidth() - inset, getHeight() / 3f, mDivider);
            canvas.drawLine(inset, getHeight() * 2 / 3f, getWidth() - inset, getHeight() * 2 / 3f, mDivider);
        }
    }

    /**
     * onWheelScroll and onWheelScrollStateChanged are never called here. onWheelSelected follows
     * each value change at once, not when the wheel stops.
     */
    public void setOnWheelChangedListener(final OnWheelChangedListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onWheelItemChanged(oldVal, newVal);
                listener.onWheelSelected(newVal);
            }
        });
    }
}
