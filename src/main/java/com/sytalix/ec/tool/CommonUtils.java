/*
 * Static helpers for formatting numbers and dates, checking input formats and limiting an amount
 * field to two decimals. They also read or clear the login kept in the shared preferences file
 * config_hssn. isLogin only checks that a token is stored there, and clearData removes the login
 * keys from that same file and resets the in-memory user fields.
 */
package com.sytalix.ec.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.sytalix.ec.app.UserManager;
import com.sytalix.ec.bean.UserBean;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 常用工具
 */
public class CommonUtils {

	/** 保留n位小数（四舍五入） */
	public static String numberN(double d, int n) {
		// BigDecimal.valueOf goes through the double's shortest text, so 2.675 with n = 2 gives
		// 2.68 rather than the binary value's 2.67; toPlainString avoids exponent form.
		return BigDecimal.valueOf(d).setScale(n, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	public static String numberN(Double d, int n) {
		// A null Double counts as 0, e.g. numberN(null, 2) gives "0.00".
		return numberN(d == null ? 0 : d.doubleValue(), n);
	}

	/** 规则校验：1 手机号，2 身份证号，3 邮箱，4 注册用户名（4-20位汉字、字母、数字、-、_） */
	public static boolean ruleMatching(String str, int rule) {
		if (str == null) {
			return false;
		}
		switch (rule) {
		case 1:
			// Rule 1 needs 11 digits, a 1 and then 3 to 9: 13812345678 passes, 12812345678 fails.
			return str.matches("^1[3-9]\\d{9}$");
		case 2:
			// Rule 2 needs 15 digits, or 17 digits followed by a digit or X in either case.
			return str.matches("^(\\d{15}|\\d{17}[\\dXx])$");
		case 3:
			return str.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
		case 4:
			// \w already covers letters, digits and _, so only - is added; any unknown rule number
			// gives false.
			return str.matches("^[\\u4e00-\\u9fa5\\w-]{4,20}$");
		default:
			return false;
		}
	}

	/** 当前时间：3 年-月-日，8 年，9 月 */
	public static String getSystemTime(int type) {
		return getSystemTime(type, new Date());
	}

	public static String getSystemTime(int type, Date date) {
		String pattern;
		switch (type) {
		case 8:
			pattern = "yyyy";
			break;
		case 9:
			pattern = "MM";
			break;
		// Any type other than 8 or 9, not only 3, gives year-month-day.
		default:
			pattern = "yyyy-MM-dd";
			break;
		}
		// Formats in the device's default time zone.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	public static String getSystemDate() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	/** 毫秒时间转日期 */
	public static String getDate(String millis) {
		return getDate(millis, "yyyy-MM-dd");
	}

	public static String getDate(String millis, String pattern) {
		if (TextUtils.isEmpty(millis)) {
			return "";
		}
		try {
			// millis is epoch milliseconds as text, with surrounding spaces trimmed first.
			return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(millis.trim())));
		} catch (NumberFormatException e) {
			// Text that is not a number comes back unchanged, e.g. "abc".
			return millis;
		}
	}

	/** 列表中某项的下标，没有时为0 */
	public static int getListIndex(List<String> list, String item) {
		// A missing item gives 0, the same as the first item, so the result cannot tell the two
		// apart.
		int index = list.indexOf(item);
		return index < 0 ? 0 : index;
	}

	/** 金额输入：最多两位小数 */
	public static void setEdittextAmount(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				int dot = text.indexOf('.');
				// More than two digits after the dot are cut: "12.345" becomes "12.34". The edit
				// calls the watcher again, and the second pass then finds nothing to cut.
				if (dot >= 0 && text.length() - dot - 1 > 2) {
					s.delete(dot + 3, s.length());
				} else if (dot == 0) {
					s.insert(0, "0");
				}
			}
		});
	}

	public static boolean isLogin(Context context) {
		SharedPreferences sp = context.getSharedPreferences("config_hssn", Context.MODE_PRIVATE);
		// Only a non-empty stored token counts; nothing here checks it with the server.
		return !TextUtils.isEmpty(sp.getString("token", ""));
	}

	/** 清除登录信息（保留服务器地址等设置） */
	public static void clearData(Context context) {
		if (context == null) {
			return;
		}
		// Only these keys are removed and the rest of the file stays; apply writes in the
		// background.
		context.getSharedPreferences("config_hssn", Context.MODE_PRIVATE).edit()
				.remove("token").remove("user_id").remove("role").remove("userInfo").remove("mobileUserStr")
				.remove("cust_code").remove("custname").remove("is_moneypay").remove("dis_flag")
				.remove("is_agent_user").apply();
		UserBean.user_id = "";
		UserBean.role = "";
		UserManager.getInstance().setLogin(false);
	}

	public static String getSDPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static int getWidthPixels(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static boolean isNull(String str) {
		// Text of only whitespace counts as empty, as does null.
		return str == null || str.trim().length() == 0;
	}

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
