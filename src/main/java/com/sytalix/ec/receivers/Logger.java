/*
 * Thin wrappers over android.util.Log at the info, verbose, debug, warning and error levels, all
 * gated by one constant flag.
 */
package com.sytalix.ec.receivers;

import android.util.Log;

/**
 * 日志控制类
 *
 */
public class Logger {
    /**
     * Because this is a constant true, every wrapper forwards to Log. Setting it to false silences
     * all five levels at once.
     */
    private static final boolean LOG_ENABLE = true;

    public static void i(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.i(tag, msg);
        }
    }


    public static void v(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.e(tag, msg);
        }
    }
}
