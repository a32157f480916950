/*
 * Keeps a weak reference to the latest created or resumed activity through lifecycle callbacks, so
 * other code can reach the current screen without keeping it alive. registerActivityListener must
 * run before currentActivity can return anything but null.
 */
package com.sytalix.ec.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * 记录当前显示的Activity
 */
public class ActivityManagerUtils {

	private static WeakReference<Activity> current;

	public static void registerActivityListener(Application application) {
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				// Set on creation as well as on resume, so a screen counts as current even before
				// it resumes.
				current = new WeakReference<Activity>(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
				current = new WeakReference<Activity>(activity);
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				// Cleared only if the destroyed activity is still the tracked one; destroying an
				// older screen leaves the newer reference alone.
				if (current != null && current.get() == activity) {
					current.clear();
				}
			}
		});
	}

	public static Activity currentActivity() {
		// Null before registration, after the tracked activity is destroyed, or once it has been
		// garbage collected.
		return current == null ? null : current.get();
	}

	public static void finishActivity(Activity activity) {
		// An activity that is already finishing is skipped, so finish is not called on it twice.
		if (activity != null && !activity.isFinishing()) {
			activity.finish();
		}
	}
}
