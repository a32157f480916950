// Stand-in for the ShapeView library (com.hjq.shape): only the members this app calls.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.support.constraint.ConstraintLayout;

import com.hjq.shape.builder.ShapeDrawableBuilder;

public class ShapeConstraintLayout extends ConstraintLayout {

	public ShapeConstraintLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		new ShapeDrawableBuilder(this, attrs);
	}
}
