/*
 * Wraps one Animation loaded from a resource. Each setter changes that same instance and returns
 * this for chaining, and startAnimation plays it on a view.
 */
package com.prinerio.yjimageselector.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * @类描述：从动画资源加载一个动画，设置后播放在某个控件上
 */
public class AnimationUtil {
	/**
	 * Shared by every startAnimation call, so settings apply to every view it is started on.
	 */
	private final Animation animation;

	public AnimationUtil(Context context, int animRes) {
		animation = AnimationUtils.loadAnimation(context, animRes);
	}

	public AnimationUtil setLinearInterpolator() {
		animation.setInterpolator(new LinearInterpolator());
		return this;
	}

	public AnimationUtil setInterpolator(Interpolator interpolator) {
		animation.setInterpolator(interpolator);
		return this;
	}

	public AnimationUtil setFillAfter(boolean fillAfter) {
		animation.setFillAfter(fillAfter);
		return this;
	}

	public void startAnimation(View view) {
		view.startAnimation(animation);
	}
}
