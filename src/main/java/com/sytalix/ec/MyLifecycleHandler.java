/*
 * Counts activity resumes and pauses across the app in static fields. It must be registered with
 * the Application to receive those events.
 */
package com.sytalix.ec;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 记录应用是否在前台
 */
public class MyLifecycleHandler implements Application.ActivityLifecycleCallbacks {

	private static int resumed;
	private static int paused;

	public static boolean isApplicationInForeground() {
		// The app is in the foreground while resumes outnumber pauses. For example: A resumed
		// gives 1 > 0; A paused gives 1 = 1, so background; B resumed gives 2 > 1.
		return resumed > paused;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
		++resumed;
	}

	@Override
	public void onActivityPaused(Activity activity) {
		++paused;
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
