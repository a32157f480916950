// Stand-in for the ShapeView library (com.hjq.shape): only the members this app calls.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hjq.shape.builder.ShapeDrawableBuilder;

public class ShapeTextView extends TextView {
	private final ShapeDrawableBuilder builder;

	public ShapeTextView(Context context) {
		this(context, null);
	}

	public ShapeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		builder = new ShapeDrawableBuilder(this, attrs);
	}

	public ShapeDrawableBuilder getShapeDrawableBuilder() {
		return builder;
	}
}
