/*
 * Builds the full URLs of the server's mobile endpoints by adding fixed paths to a base address
 * from getServerAddress. That base is looked up in order: the application-wide global variable
 * "server_address" (skipped when UserBean.deBug is set), then the SERVER_ADDRESS preference, then
 * a fixed default that is saved back to both. Every URL getter calls getServerAddress again, so a
 * change made through setServerAddress or the preference shows up in the next URL built.
 */
package com.app.hs.util.httputil.inter;

import android.content.Context;

import com.app.hs.util.PreferencesUtil;
import com.sytalix.ec.app.MyApplication;
import com.sytalix.ec.bean.UserBean;

public class CommonServers {

	/**
	 * Holds only the relative servlet path, with no server address; getWAServlet returns the same
	 * path with the address in front.
	 */
	public static String SERVER_SERVLET_WA = "/HSSN/mobile/WAServlet.action";

	/**
	 * Returns the same URL as getABCMsgPayment.
	 */
	public static String getBankABC(Context context) {
		return getServerAddress(context) + "/HSSN/mobile/ABCMsgPayment.action";
	}

	public static String getABCApply(Context context) {
		return getServerAddress(context) + "/HSSN/mobile/ABCBankSign.action";
	}
	
	public static String getfeedbackAction_add(Context context) {
		return getServerAddress(context) + "/HSSN/mobile/addFeedback.action";
	}
	
	public static String gethistoryFeedback(Context context) {
		return getServerAddress(context) + "/HSSN/mobile/historyFeedback.action";
	}

	public static String getLoginUrl(Context context) {
		return getServerAddress(context) + "/HSSN/mobile/userLogin.action";
	}

	/**
	 * Returns the same URL as getActionUrlV5.
	 */
	public static String getBankCardInfoUrl(Context context) {
		return getServerAddress(context) + "/HSSN/mobile/WAServlet.action?ncversion=5.0";
	}

	public static String getContactHSUrl(Context context) {
		return getServerAddress(context) + "/HSSN/mobile/queryPhoneSet.action";
	}

	public static String getProtocolContentUrl(Context context) {
		return getServerAddress(context) + "/HSSN/mobile/queryAPPinstrutionSet.action";
	}

	public static String getActionUrlV5(Context context) {
		return getServerAddress(context) + "/HSSN/mobile/WAServlet.action?ncversion=5.0";
	}

	public static String getUpdateAppUrl(Context context) {
		return getServerAddress(context) + "/HSSN/download_Android.action";
	}

	public static String getCheckAppUrl(Context context) {
		return getServerAddress(context) + "/HSSN/mobile/checkAppUpdate.action?flag=Android";
	}
	
	public static String getDownloadImagesUrl(Context context){
		return getServerAddress(context) + "/HSSN/appimage/";
	}
	
	public static String getImagesListUrl(Context context){
		return getServerAddress(context) + "/HSSN/mobile/appImageDownload.action";
	}
	
	public static String getMessageUrl(Context context){
		return getServerAddress(context) + "/HSSN/mobile/queryMessage.action";
	}
	public static String getUpdateMessageUrl(Context context){
		return getServerAddress(context) + "/HSSN/mobile/updateMessage.action";
	}
	public static String getSendMessageUrl(Context context){
		return getServerAddress(context) + "/HSSN/mobile/returnMessage.action";
	}

	/**
	 * The uri is appended as given, with no separator added, so "report.action" gives
	 * <address>/HSSN/mobile/report.action.
	 */
	public static String getReportUrl(Context context, String uri) {
		return getServerAddress(context) + "/HSSN/mobile/" + uri;
	}

	/*获取WAServlet地址*/
	public static String getWAServlet(Context context) {
		return getServerAddress(context) + "/HSSN/mobile/WAServlet.action";
	}
	
	public static String getABCMsgPayment(Context context) {
		return getServerAddress(context) + "/HSSN/mobile/ABCMsgPayment.action";
	}
	
	/**
	 * In debug mode the global variable is never read, so every call goes on to the preferences.
	 */
	public static String getServerAddress(Context context) {
		String address = UserBean.deBug ? null : (String) ((MyApplication)context.getApplicationContext()).getGlobalVariables("server_address");
		if (address == null || "".equals(address)) {
			address = PreferencesUtil.readPreference(context, "SERVER_ADDRESS");
			// A blank or whitespace-only preference counts as missing and falls through to the
			// defaults.
			if (address == null || address.trim().length() == 0) {
				String ip;
				String port;
				// Debug builds the address from a fixed IP and port; other builds use a fixed host
				// URL, and the IP and port saved with it are not part of that URL.
				if (UserBean.deBug) {
					ip = "192.168.10.21";
					port = "8010";
					address = "http://" + ip + ":" + port;
				} else {
					ip = "203.0.113.10";
					port = "9999";
					address = "http://app-server.example";
				}
				// The defaults are written to preferences so later calls find SERVER_ADDRESS
				// instead of falling back again.
				setServerAddress(context, address);
				PreferencesUtil.writePreference(context, "SERVER_IP", ip);
				PreferencesUtil.writePreference(context, "SERVER_PORT", port);
				PreferencesUtil.writePreference(context, "SERVER_ADDRESS", address);
			}
			((MyApplication)context.getApplicationContext()).addGlobalVariable("server_address", address);
		}
		return address;
	}

	public static void setServerAddress(Context context, String address) {
		((MyApplication)context.getApplicationContext()).addGlobalVariable("server_address", address);
	}
}
