/*
 * Colours the given activity's status bar from a colour resource, only on API level LOLLIPOP or
 * later. On older systems, or with false, it does nothing and leaves any colour set earlier.
 */
package com.sytalix.ec.systembar;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import com.sytalix.ec.R;

/**
 * 状态栏着色
 */
public class SystemBarTintManager {

	private final Activity activity;

	public SystemBarTintManager(Activity activity) {
		this.activity = activity;
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		if (enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// The window has to draw the system bar backgrounds for setStatusBarColor to take
			// effect.
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.status_bar_tint));
		}
	}
}
