/*
 * Maps the active network to a small integer code; only a connected network counts, so connecting
 * or disconnected states report 0.
 */
package com.sytalix.finance.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkTool {

	/**
	 * @return 0 无网络，1 WIFI，2 移动网络，3 其他
	 */
	public static int getNetWorkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service is treated the same as having no active network.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 1;
		}
		// Any connected type other than WIFI or MOBILE, such as ethernet, maps to 3.
		return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
	}
}
