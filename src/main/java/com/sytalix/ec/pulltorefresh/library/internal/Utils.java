/*
 * Holds a shared log tag and one helper that logs a warning naming a deprecated attribute and the
 * attribute to use instead.
 */
package com.sytalix.ec.pulltorefresh.library.internal;

import android.util.Log;

public class Utils {

    static final String LOG_TAG = "PullToRefresh";

    public static void warnDeprecation(String depreacted, String replacement) {
        Log.w(LOG_TAG, "You're using the deprecated " + depreacted + " attr, please switch over to "
                + replacement);
    }

}
