/*
 * Plain ScrollView subclass adding no behaviour; both constructors only pass through, so it can be
 * built in code or inflated from XML.
 */
package com.user_defined.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 预收款页面的滚动容器
 */
public class MyScrollView extends ScrollView {

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
