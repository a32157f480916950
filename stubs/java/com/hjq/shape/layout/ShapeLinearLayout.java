// Stand-in for the ShapeView library (com.hjq.shape): only the members this app calls.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.hjq.shape.builder.ShapeDrawableBuilder;

public class ShapeLinearLayout extends LinearLayout {

	public ShapeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		new ShapeDrawableBuilder(this, attrs);
	}
}
