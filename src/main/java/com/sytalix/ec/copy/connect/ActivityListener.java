/*
 * Defines the callback contract for backend requests: six failure codes numbered 0 to 5 by
 * chaining each constant to the previous one plus one, and success callbacks that receive either a
 * parsed object list or a raw string, tagged with the action type.
 */
package com.sytalix.ec.copy.connect;

import java.util.List;

/**
 * 描述：请求监听接口
 */
public interface ActivityListener {
	// 失败
	public final static int REQUEST_FAILED = 0;
	// 失败//错误请求网址
	public final static int REQUEST_FAILED_WRONGURL = REQUEST_FAILED + 1;

	// 失败//获取数据超时
	public final static int REQUEST_FAILED_TIMEOUT = REQUEST_FAILED_WRONGURL + 1;
	// 失败//连接错误
	public final static int REQUEST_FAILED_CONNECTION = REQUEST_FAILED_TIMEOUT
			+ 1;

	/**
	 * 请求失败
	 */
	public final static int REQUEST_FAILED_DATA = REQUEST_FAILED_CONNECTION + 1;

	/**
	 * 请求失败
	 */
	public final static int REQUEST_FAILED_SESSIONTIMEOUT = REQUEST_FAILED_DATA + 1;

	public void doRequestSucessed(String pactiontype, List<Object> m_Listvo);

	public void doRequestSucessedStr(String pactiontype, String m_Listvo);

	/**
	 * nerrorid is one of the REQUEST_FAILED codes above; since each is the previous plus one,
	 * inserting a constant shifts every later value.
	 */
	public void doRequestFailed(int nerrorid);
}
