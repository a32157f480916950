/*
 * Wraps android.util.Log in static helpers. The short e/w/i/d/v methods always log under the fixed
 * tag, while verbose, debug, warn and error log only while the static isDebug switch is on. Those
 * switched methods build their tag from debugTag plus an optional "-suffix", and append a short
 * caller trace that getTraceElement builds with _getStackOffset. Throwable overloads turn
 * exceptions into capped text through toStackTraceString. LogShitou splits long text into numbered
 * chunks, guarded by isPrintLog. All settings are static fields that every caller shares.
 */
package com.sytalix.finance.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtil {
	public static final int ERROR = 1;
	public static final int WARN = 2;
	public static final int INFO = 3;
	public static final int DEBUG = 4;
	public static final int VERBOS = 5;
	public static final int LOG_LEVEL = 6;

	/**
	 * 调用栈中输出的方法层数
	 */
	private static final int METHOD_COUNT = 2;

	/**
	 * 打印日志时使用的Tag前缀
	 */
	private static String debugTag = "work";

	/**
	 * Instance method that reads FLAG_DEBUGGABLE from the app's ApplicationInfo; it is independent
	 * of the static isDebug switch and returns false if the lookup throws.
	 */
	public boolean isDebug(Context context) {
		try {
			ApplicationInfo info = context.getApplicationInfo();

			return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}



	/**
	 * These five bypass isDebug, so they log even after setIsDebug(false).
	 */
	public static void e(String msg) { // error错误
		Log.e(tag, msg);
	}

	public static void w(String msg) { // warn警告
		Log.w(tag, msg);
	}

	public static void i(String msg) { // info信息
		Log.i(tag, msg);
	}

	public static void d(String msg) { // debug调试
		Log.d(tag, msg);
	}

	public static void v(String msg) { // verbose verbose
		Log.v(tag, msg);
	}
	/**
	 * 日志输出时的TAG
	 */
	public final static String tag = "网络数据";
	/**
	 * 日志打印的开关，影响 verbose、debug、warn、error 系列方法及方法追踪
	 */
	private static boolean isDebug = true;

	/**
	 * 控制日志打印的开关
	 * 
	 * @param isDebug
	 */
	public static void setIsDebug(boolean isDebug) {
		// Turning this off silences verbose, debug, warn, error and method tracing, but not
		// e/w/i/d/v or LogShitou.
		LogUtil.isDebug = isDebug;
	}

	/**
	 * 获得当前日志打印的开关
	 * 
	 * @return
	 */
	public static boolean isDebug() {
		return isDebug;
	}

	/**
	 * 设置打印日志时使用的Tag前缀
	 * 
	 * @param debugTag
	 */
	public static void setDebugTag(String debugTag) {
		LogUtil.debugTag = debugTag;
	}

	/**
	 * 获取打印日志时使用的Tag前缀
	 * 
	 * @return
	 */
	public static String getDebugTag() {
		return debugTag;
	}

	public static void verbose(String msg) {
		verbose("", msg);
	}

	/**
	 * The suffix is the simple name of the object's runtime class; a null object throws
	 * NullPointerException here.
	 */
	public static void verbose(Object tag, String msg) {
		verbose(tag.getClass().getSimpleName(), msg);
	}

	public static void verbose(String tag, String msg) {
		if (isDebug) {
			// With debugTag "work", tag "Pay" gives "work-Pay", while an empty tag gives just
			// "work".
			Log.v(debugTag + (tag == null || tag.trim().length() == 0 ? "" : "-") + tag, msg + getTraceElement());
		}
	}

	public static void debug(String msg) {
		debug("", msg);
	}

	public static void debug(Object tag, String msg) {
		debug(tag.getClass().getSimpleName(), msg);
	}

	public static void debug(String tag, String msg) {
		if (isDebug) {
			tag = debugTag + (tag == null || tag.trim().length() == 0 ? "" : "-") + tag;
			msg = msg + getTraceElement();
			Log.d(tag, msg);
		}
	}

	public static void warn(Throwable e) {
		warn(toStackTraceString(e));
	}

	public static void warn(String msg) {
		warn("", msg);
	}

	public static void warn(Object tag, String msg) {
		warn(tag.getClass().getSimpleName(), msg);
	}

	public static void warn(Object tag, Throwable e) {
		warn(tag.getClass().getSimpleName(), toStackTraceString(e));
	}

	/**
	 * 输出警告信息到日志中
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void warn(String tag, String msg) {
		if (isDebug) {
			Log.w(debugTag + (tag == null || tag.trim().length() == 0 ? "" : "-") + tag, msg + getTraceElement());
		}
	}

	public static void error(Throwable e) {
		error(toStackTraceString(e));
	}

	public static void error(String msg) {
		error("", msg);
	}

	public static void error(Object tag, String msg) {
		error(tag.getClass().getSimpleName(), msg);
	}

	public static void error(Object tag, Throwable e) {
		error(tag.getClass().getSimpleName(), toStackTraceString(e));
	}

	public static void error(String tag, String msg) {
		if (isDebug) {
			Log.e(debugTag + (tag == null || tag.trim().length() == 0 ? "" : "-") + tag, msg + getTraceElement());
		}
	}
	
	public static void startMethodTracing() {
		if (isDebug) {
			// The trace file is debugTag + ".trace" at the external storage root;
			// stopMethodTracing ends it, and both calls do nothing while isDebug is off.
			Debug.startMethodTracing(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
					+ debugTag + ".trace");
		}
	}

	public static void stopMethodTracing() {
		if (isDebug) {
			Debug.stopMethodTracing();
		}
	}

	public static String toStackTraceString(Throwable e) {
		StringWriter stringWriter = new StringWriter();
		PrintWriter writer = new PrintWriter(stringWriter);
		e.printStackTrace(writer);
		StringBuffer buffer = stringWriter.getBuffer();
		// The limit 0x1FFFF is 131071 chars; longer text is cut to 131047 chars and the 24-char
		// marker is appended, so the result is exactly 131071 chars.
		if (buffer.length() > MAX_STACK_TRACE_SIZE) {
			buffer.delete(MAX_STACK_TRACE_SIZE - 24, buffer.length());
			buffer.append(" [stack trace too large]");
		}
		String result = buffer.toString();
		writer.close();
		return result;
	}

	/**
	 * 获取调用函数所在的函数堆栈位置
	 * 
	 * @return
	 */
	private static String getTraceElement() {
		try {
			int methodCount = METHOD_COUNT;
			StackTraceElement[] traces = Thread.currentThread().getStackTrace();
			// stackOffset is the index of the last LogUtil frame, so the frames just above it
			// belong to the code that called the logger.
			int stackOffset = _getStackOffset(traces);

			// corresponding method count with the current stack may exceeds the
			// stack trace. Trims the count
			if (methodCount + stackOffset > traces.length) {
				methodCount = traces.length - stackOffset - 1;
			}

			String level = "    ";
			StringBuilder builder = new StringBuilder();
			// Walks from the farther caller (offset+2) to the direct caller (offset+1), indenting
			// each line four more spaces, so the direct caller is printed last and deepest.
			for (int i = methodCount; i > 0; i--) {
				int stackIndex = i + stackOffset;
				if (stackIndex >= traces.length) {
					continue;
				}
				builder.append("\n");
				builder.append(level);
				builder.append(_getSimpleClassName(traces[stackIndex].getClassName()));
				builder.append(".");
				builder.append(traces[stackIndex].getMethodName());
				builder.append(" ");
				builder.append("(");
				builder.append(traces[stackIndex].getFileName());
				builder.append(":");
				builder.append(traces[stackIndex].getLineNumber());
				builder.append(")");
				level += "    ";
			}
			return builder.toString();
		} catch (Exception ex) {
			// Any failure still lets the message log, just with an empty trace suffix.
			Log.w(debugTag, ex);
		}
		return "";
	}

	/**
	 * 确定 log 方法在堆栈中的位置
	 * 
	 * @param trace
	 * @return
	 */
	private static int _getStackOffset(StackTraceElement[] trace) {
		// The scan starts at index 3 and returns the index just before the first non-LogUtil
		// frame; for example, LogUtil at 3 and 4 with the caller at 5 gives 4, and -1 means only
		// LogUtil frames were found.
		for (int i = MIN_STACK_OFFSET; i < trace.length; i++) {
			if (!trace[i].getClassName().equals(LogUtil.class.getName())) {
				return i - 1;
			}
		}
		return -1;
	}

	/**
	 * 获取类的短名称
	 * 
	 * @param className
	 * @return
	 */
	private static String _getSimpleClassName(String className) {
		// With no dot, lastIndexOf gives -1 and the whole name is kept, and a nested class keeps
		// its "Outer$Inner" form.
		int lastIndex = className.lastIndexOf(".");
		return className.substring(lastIndex + 1);
	}

	/**
	 * 方法调用栈索引量
	 */
	private static final int MIN_STACK_OFFSET = 3;

	/**
	 * 堆栈信息的最大长度
	 */
	private static final int MAX_STACK_TRACE_SIZE = 0x1FFFF; // 128KB
	/**
	 * Chunk size in chars for LogShitou.
	 */
	private static int LOG_MAXLENGTH = 2000;
	private static boolean isPrintLog = true;

	/**
	 * When the text exceeds 4k, Android Studio is divided into multiple lines
	 * in one row. Want to print a large piece of text, you need to cut with
	 * line breaks within the text, print enters a paragraph. Arbitrary between
	 * two line breaks 4k has been unable to print, which generally do not occur
	 */
	public static void LogShitou(String msg) {
		if (!isPrintLog) {
			return;
		}
		// For 4500 chars this logs [0,2000) as shitou___0, [2000,4000) as shitou___1 and
		// [4000,4500) as shitou___2; after 100 chunks (200000 chars) the rest is dropped, and
		// empty text logs one empty chunk.
		int strLength = msg.length();
		int start = 0;
		int end = LOG_MAXLENGTH;
		for (int i = 0; i < 100; i++) {
			// 剩下的文本还是大于规定长度
			if (strLength > end) {
				Log.d("shitou___" + i, msg.substring(start, end));
				start = end;
				end = end + LOG_MAXLENGTH;
			} else {
				Log.d("shitou___" + i, msg.substring(start, strLength));
				break;
			}
		}
	}

	/**
	 * 网络日志打印
	 * 
	 * @param tag
	 * @param msg
	 */
	public static void LogShitou(String tag, String msg) {
		if (!isPrintLog) {
			return;
		}
		// Same chunking as above, but each chunk's tag is the caller's tag plus "___" and the
		// chunk index.
		int strLength = msg.length();
		int start = 0;
		int end = LOG_MAXLENGTH;
		for (int i = 0; i < 100; i++) {
			// 剩下的文本还是大于规定长度
			if (strLength > end) {
				Log.d(tag + "___" + i, msg.substring(start, end));
				start = end;
				end = end + LOG_MAXLENGTH;
			} else {
				Log.d(tag + "___" + i, msg.substring(start, strLength));
				break;
			}
		}
	}
}
