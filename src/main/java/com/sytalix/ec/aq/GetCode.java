/*
 * Exposes a native string lookup for a Context from the getcode library, which is loaded at class
 * initialization.
 */
package com.sytalix.ec.aq;

import android.content.Context;

/**
 * 通过native库获取code
 * 
 */
public class GetCode {

	static {
		System.loadLibrary("getcode");
	}

	public static native String getCode(Context context);
}
