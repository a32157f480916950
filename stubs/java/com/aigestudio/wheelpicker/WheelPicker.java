// Stand-in for WheelPicker (com.aigestudio.wheelpicker): only the members this app calls. Shows the selected item
// in the middle with its neighbours above and below; a tap on the upper or lower half steps the selection.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    private static final int VISIBLE = 5;

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private List<?> data = new ArrayList<>();
    private int selected;
    private boolean cyclic, curtain;
    private int itemTextColor = 0xFF888888, selectedItemTextColor = 0xFF000000, curtainColor = 0x0F000000;
    private OnItemSelectedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List data) {
        this.data = data == null ? new ArrayList<>() : data;
        if (selected >= this.data.size()) selected = 0;
        invalidate();
    }

    public void setCyclic(boolean cyclic) { this.cyclic = cyclic; }
    public void setItemTextColor(int color) { itemTextColor = color; invalidate(); }
    public void setSelectedItemTextColor(int color) { selectedItemTextColor = color; invalidate(); }
    public void setCurtain(boolean curtain) { this.curtain = curtain; invalidate(); }
    public void setCurtainColor(int color) { curtainColor = color; invalidate(); }
    public void setOnItemSelectedListener(OnItemSelectedListener listener) { this.listener = listener; }

    public void setSelectedItemPosition(int position, boolean animated) {
        if (position >= 0 && position < data.size()) selected = position;
        invalidate();
    }

    private void select(int position) {
        int n = data.size();
        if (n == 0) return;
        if (cyclic) position = (position % n + n) % n;
        if (position < 0 || position >= n || position == selected) return;
        selected = position;
        invalidate();
        if (listener != null) listener.onItemSelected(this, data.get(position), position);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch that ends, a drag included, steps the selection by only one item, while the
        // library scrolls the wheel with the finger.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            select(selected + (event.getY() < getHeight() / 2f ? -1 : 1));
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int row = (int) (paint.getTextSize() * 2);
        setMeasuredDimension(resolveSize(row * 4, widthMeasureSpec), resolveSize(row * VISIBLE, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = getHeight() / (float) VISIBLE;
        if (curtain) {
            paint.setColor(curtainColor);
            canvas.drawRect(0, row * (VISIBLE / 2), getWidth(), row * (VISIBLE / 2 + 1), paint);
        }
        int n = data.size();
        for (int i = -VISIBLE / 2; i <= VISIBLE / 2; i++) {
            int p = selected + i;
            if (cyclic && n > 0) p = (p % n + n) % n;
            if (p < 0 || p >= n) continue;
            paint.setColor(i == 0 ? selectedItemTextColor : itemTextColor);
            float y = row * (i + VISIBLE / 2) + row / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(data.get(p)), getWidth() / 2f, y, paint);
        }
    }
}
