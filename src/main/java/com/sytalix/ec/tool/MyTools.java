/*
 * Static helpers for UI and text: the screen size is stored into G.PHONE_W and G.PHONE_H, and
 * other helpers color a keyword in a TextView, look up the app version, show a centered toast and
 * build a progress dialog. Further helpers slice and pad strings, size a ListView to its rows,
 * compare a time with now and turn order state codes into labels. No state is shared except the G
 * fields written by getPhoneSize, which must run before anything reads them.
 */
package com.sytalix.ec.tool;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sytalix.ec.app.G;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MyTools {
	/**
	 * 获取手机屏幕的高宽
	 */
	public static void getPhoneSize(Context context) {
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// Sizes come from the default display in pixels and are copied into static fields rather
		// than returned.
		G.PHONE_W = display.getWidth();
		G.PHONE_H = display.getHeight();
	}
	
	public void getData(){
	}

	/**
	 * 关键字变色,颜色参数为颜色资源id
	 */
	public static void setText(Context context, final String value,
			String keyWord, TextView tx, int color) {
		// Only the first occurrence is colored, and keyWord must occur in value, because a missing
		// keyword gives start -1 and setSpan rejects it. For value "abc123" and keyWord "12",
		// start is 3 and end is 5.
		int start = value.indexOf(keyWord);
		int end = start + keyWord.length();
		SpannableStringBuilder style = new SpannableStringBuilder(value);
		style.setSpan(
				new ForegroundColorSpan(context.getResources()
						.getColor(color)), start, end,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tx.setText(style);
	}

	/**
	 * 获取软件的版本号
	 */
	public static int getVersionCode(Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo = null;
		// Stays -1 if the package lookup fails.
		int versionCode = -1;
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(),
					0);
			versionCode = packInfo.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 获取软件的版本名称
	 */
	public static String getVersionName(Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo = null;
		String versionName = "";
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(),
					0);
			versionName = packInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 居中显示提示信息
	 */
	public static void toMSG(Context context, String value) {
		Toast shortToast = Toast.makeText(context, value,
				1000);
		shortToast.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL, 0, 0);
		shortToast.show();
	}

	/**
	 * 进度条dialog
	 */
	public static ProgressDialog getProgressDialog(Context context,
			String value) {
		// Spins with no progress value. The back key can cancel it, but a touch outside can't. The
		// caller still has to call show().
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setTitle(null);
		progressDialog.setMessage(value);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		return progressDialog;
	}

	/**
	 * 取字符串后两位
	 */
	public static String getLastTwo(String str) {
		// Null, or a string shorter than two characters, gives "". "abc" gives "bc".
		if (str == null) {
			return "";
		}
		if (str.length() < 2) {
			return "";
		}
		return str.substring(str.length() - 2);
	}
	/**
	 * 取字符串后四位
	 */
	public static String getLastFour(String str) {
		// There is no null check. Strings of four characters or fewer come back unchanged, and
		// "123456" gives "3456".
		if (str.length() > 4) {
			return str.substring(str.length() - 4,str.length());
		}
		return str;
	}

	/**
	 * 小于十前面加0
	 */
	public static String addToZero(int value) {
		// 7 gives "07" and 12 gives "12".
		if (value < 10) {
			return "0" + value;
		}
		return "" + value;
	}
/**
 * Returns the text between the first start marker and the first end marker, or "" if either is
 * missing. "a[xy]b" with "[" and "]" gives s 1, e 4 and "xy". The end marker must come after the
 * start marker or substring throws.
 */
public static String getComString(String value, String start, String end) {
		int s = value.indexOf(start);
		int e = value.indexOf(end);
		String Start = "";
		String End = "";
		if (s >= 0 && e >= 0) {
			Start = start;
			End = value.substring(s + Start.length(), e);
		}
		return End;
	}

	public static String getString(String value, String start, String end) {
		int s = value.indexOf(start);
		int e = value.indexOf(end);
		String End = "";
		if (s >= 0 && e >= 0) {
			// Skips a fixed seven characters from where start begins instead of start's own
			// length. getString_one does the same with nine.
			End = value.substring(s + 7, e);
		}
		return End;
	}

	public static String getString_one(String value, String start, String end) {
		int s = value.indexOf(start);
		int e = value.indexOf(end);
		String End = "";
		if (s >= 0 && e >= 0) {
			End = value.substring(s + 9, e);
		}
		return End;
	}
	 /*
	   * 动态设置ListView的高度
	   */
	  public static void setListViewHeightBasedOnChildren(ListView listView) {
	      if (listView == null) return;

	      ListAdapter adapter = listView.getAdapter();
	      if (adapter == null) {
	          return;
	      }
	      int totalHeight = 0;
	      // measure(0, 0) passes unspecified specs, so each row reports its natural height. Three
	      // rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304.
	      for (int i = 0; i < adapter.getCount(); i++) {
	          View listItem = adapter.getView(i, null, listView);
	          listItem.measure(0, 0);
	          totalHeight += listItem.getMeasuredHeight();
	      }

	      // getLayoutParams must return non-null, so the ListView has to be inside a parent layout
	      // before this runs.
	      ViewGroup.LayoutParams params = listView.getLayoutParams();
	      params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
	      listView.setLayoutParams(params);
	  }
	  /*
	   * 取小数点后两位
	   * */
	  public static String getSaveTwo(String str){
		  String strone="";
			// Truncates rather than rounds: "5" gives "5.00", "5.1" gives "5.10" and "5.127" gives
			// "5.12". A trailing dot with no digits, as in "5.", matches none of the cases and
			// gives "".
			int dot=str.indexOf(".");
			if (dot==-1) 
				return str+".00";
			int decimals=str.length()-dot-1;
			if (decimals==1) 
				strone=str+"0";
			if (decimals==2) 
				strone=str;
			if (decimals>2) 
				strone=str.substring(0, dot+3);
		  return strone;
	  }
	  /**
		 * 时间比较
		 */
		public static int comPareTime(String time) {
			SimpleDateFormat sDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			// The current time is formatted and parsed back with the same pattern, so both sides
			// drop milliseconds and a time equal to the current second compares as 0. time must
			// match yyyy-MM-dd HH:mm:ss.
			String Time = sDateFormat.format(new Date());
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Calendar c1 = Calendar.getInstance();
			Calendar c2 = Calendar.getInstance();
			try {
				c1.setTime(df.parse(time));
				c2.setTime(df.parse(Time));
			} catch (ParseException e) {
				System.err.println("格式不正确");
			}
			return c1.compareTo(c2); // 1: time>Time,0: time=Time,-1:time<Time;

		}
		/*
		 * 订单状态
		 * */
		public static String  getOrderState(String state) {
			// Codes "0" to "21" map to labels. Any other code gives "", and state must not be
			// null.
			if(state.equals("0")){
				return "待确认";
			}
			if(state.equals("1")){
				return "已确认";
			}
			if(state.equals("2")){
				return "待验证";
			}
			if(state.equals("3")){
				return "已验证";
			}
			if(state.equals("4")){
				return "待支付";
			}
			if(state.equals("5")){
				return "已支付";
			}
			if(state.equals("6")){
				return "待发货";
			}
			if(state.equals("7")){
				return "已发货";
			}
			if(state.equals("8")){
				return "待确认收货";
			}
			if(state.equals("9")){
				return "已收货";
			}
			if(state.equals("10")){
				return "待评价";
			}
			if(state.equals("11")){
				return "已评价";
			}
			if(state.equals("12")){
				return "锁定";
			}
			if(state.equals("13")){
				return "已失效";
			}
			if(state.equals("14")){
				return "已取消";
			}
			if(state.equals("15")){
				return "待收款";
			}
			if(state.equals("16")){
				return "待付款";
			}
			if(state.equals("17")){
				return "等待上传回单";
			}
			if(state.equals("18")){
				return "待审核回单";
			}
			if(state.equals("19")){
				return "回单审核不通过";
			}
			if(state.equals("20")){
				return "审核回单通过";
			}
			if(state.equals("21")){
				return "未上传回单";
			}
			return "";
		}

}
