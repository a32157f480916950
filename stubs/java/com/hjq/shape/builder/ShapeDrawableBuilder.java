// Stand-in for the ShapeView library (com.hjq.shape): only the members this app calls. Builds a view's
// background: a rounded box with a fill and an outline, taken from the layout's shape_* attributes.
package com.hjq.shape.builder;

import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

public class ShapeDrawableBuilder {
    private final View view;
    private int solidColor, strokeColor;
    private float radius, strokeWidth;

    public ShapeDrawableBuilder(View view, AttributeSet attrs) {
        this.view = view;
        solidColor = (int) attr(attrs, "shape_solidColor", true);
        strokeColor = (int) attr(attrs, "shape_strokeColor", true);
        radius = attr(attrs, "shape_radius", false);
        strokeWidth = attr(attrs, "shape_strokeWidth", false);
        if (strokeWidth == 0 && strokeColor != 0) strokeWidth = view.getResources().getDisplayMetrics().density;
        if (attrs != null && (solidColor != 0 || strokeColor != 0)) intoBackground();
    }

    /** One attribute of the layout by name (a colour, or a dimension in px), 0 when absent. */
    private long attr(AttributeSet attrs, String name, boolean color) {
        int id = view.getResources().getIdentifier(name, "attr", view.getContext().getPackageName());
        if (attrs == null || id == 0) return 0;
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, new int[]{id});
        long v = color ? a.getColor(0, 0) : a.getDimensionPixelSize(0, 0);
        a.recycle();
        return v;
    }

    public ShapeDrawableBuilder setStrokeColor(int color) {
        strokeColor = color;
        if (strokeWidth == 0) strokeWidth = view.getResources().getDisplayMetrics().density;
        return this;
    }

    public void intoBackground() {
        GradientDrawable d = new GradientDrawable();
        d.setColor(solidColor);
        d.setCornerRadius(radius);
        d.setStroke((int) Math.ceil(strokeWidth), strokeColor);
        view.setBackground(d);
    }
}
