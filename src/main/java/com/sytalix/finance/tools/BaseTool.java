/*
 * Static helpers for toasts from any thread, screen size and version lookup, and dumping form
 * bodies. Also covers string masking and stripping, date formatting, and lenient number parsing.
 * The masking helpers chain: getBankLast4No strips spaces, then dots, then keeps the last four
 * characters. A null string gives "" in each string helper, and unparsable numbers give 0.
 */
package com.sytalix.finance.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.sytalix.finance.base.G;
import com.sytalix.finance.base.HSSNApplication;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * @Description: 常用工具
 */
public class BaseTool {

	/**
	 * 提示；在没有Looper的线程(网络回调)里调用时转到主线程
	 */
	public static void toMSG(final Context context, final String msg) {
		// A thread without a Looper cannot show a Toast, so the call re-posts itself to the main
		// looper, where the second pass shows it.
		if (Looper.myLooper() == null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					toMSG(context, msg);
				}
			});
			return;
		}
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static HSSNApplication getApp(Context context) {
		return HSSNApplication.getInstance(context);
	}

	/**
	 * 屏幕宽高存入G
	 */
	public static void getPhoneSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Raw pixels from the display metrics, stored in G for other code to read.
		G.PHONE_W = dm.widthPixels;
		G.PHONE_H = dm.heightPixels;
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			// Any lookup failure returns "".
			return "";
		}
	}

	/**
	 * 表单参数拼成 a=1&b=2
	 */
	public static String getParam(RequestBody body) {
		StringBuilder sb = new StringBuilder();
		if (body instanceof FormBody) {
			FormBody fb = (FormBody) body;
			for (int i = 0; i < fb.size(); i++) {
				// For example, token=abc and type "" give "token=abc&type="; a body that is not a
				// FormBody gives "".
				sb.append(i == 0 ? "" : "&").append(fb.name(i)).append("=").append(fb.value(i));
			}
		}
		return sb.toString();
	}

	/**
	 * 去掉空格
	 */
	public static String filterStr(String str) {
		return filterStr(str, " ");
	}

	/**
	 * 去掉str中所有的word
	 */
	public static String filterStr(String str, String word) {
		// Removes every occurrence, not just the first: filterStr("1,234,567", ",") is "1234567".
		return str == null ? "" : str.replace(word, "");
	}

	public static String getStringOUtWord(String str, String word, String replace) {
		// Like filterStr, but substitutes replace instead of removing.
		return str == null ? "" : str.replace(word, replace);
	}

	/**
	 * 前n位，后接****
	 */
	public static String getBeforeStr(String str, int n) {
		if (str == null) {
			return "";
		}
		// Strings shorter than n are kept whole: getBeforeStr("abc", 6) is "abc****".
		return str.substring(0, Math.min(n, str.length())) + "****";
	}

	/**
	 * 后n位
	 */
	public static String getLastStr(String str, int n) {
		if (str == null) {
			return "";
		}
		// Strings shorter than n are returned whole: getLastStr("12", 4) is "12".
		return str.substring(Math.max(0, str.length() - n));
	}

	public static String getWithOutDotLastStr(String str, int n) {
		// Spaces go first, then dots, before the tail is taken.
		return getLastStr(filterStr(filterStr(str), "."), n);
	}

	public static String getBankLast4No(String bankNo) {
		return getWithOutDotLastStr(bankNo, 4);
	}

	/**
	 * 今天加day天，yyyy-MM-dd
	 */
	public static String getDate(int day) {
		Calendar c = Calendar.getInstance();
		// A negative day goes back; Calendar carries across month and year ends.
		c.add(Calendar.DATE, day);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
	}

	/**
	 * 时间戳或日期时间取日期部分 yyyy-MM-dd
	 */
	public static String getDayOfYear(String time) {
		if (time == null) {
			return "";
		}
		// Ten or more digits are read as an epoch time, seconds when exactly ten digits (times
		// 1000) and milliseconds when longer. Other text keeps its first ten characters, so
		// "yyyy-MM-dd HH:mm" input loses its time.
		if (time.matches("\\d{10,}")) {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time.length() == 10 ? Long.parseLong(time) * 1000L : Long.parseLong(time)));
		}
		return time.length() > 10 ? time.substring(0, 10) : time;
	}

	public static double isNumtoDouble(String str) {
		try {
			// Thousands commas are removed first, so "1,234.5" gives 1234.5; null, empty or
			// unparsable text gives 0.
			return Double.parseDouble(filterStr(str, ","));
		} catch (Exception e) {
			return 0;
		}
	}

	public static float isNumtoFloat(String str) {
		return (float) isNumtoDouble(str);
	}

	/**
	 * 保留两位小数
	 */
	public static String saveTwo(double d) {
		// BigDecimal.valueOf uses the double's shortest decimal form, so 2.675 rounds HALF_UP to
		// "2.68", and 1.5 gives "1.50".
		return BigDecimal.valueOf(d).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	public static String getSaveTwo(String str) {
		// For example, "1,234.5" gives "1234.50"; unparsable text gives "0.00".
		return saveTwo(isNumtoDouble(str));
	}
}
