/*
 * Static methods, one per screen name, each take a source context and return an Intent. Every one
 * returns null and ignores the context.
 */
package com.sytalix.ec.copy.util;

import android.content.Context;
import android.content.Intent;

/**
 * 主要的APP的窗口切换
 */
public class CommonWAIntents {
	public static Intent getWELCOME_ACTIVITY(Context srcContext) {
		return null;
	}

	public static Intent getLOGIN_ACTIVITY(Context srcContext) {
		return null;
	}

	public static Intent getForceLoginActivity(Context srcContext) {
		return null;
	}

	public static Intent getSETTING_ACTIVITY(Context srcContext) {
		return null;
	}

	public static Intent getSETCONNECTION_ACTIVITY(Context srcContext) {
		return null;
	}

	public static Intent getABOUT_ACTIVITY(Context srcContext) {
		return null;
	}
}
