/*
 * String constants for a storage file name, an NC version, NC method names and message tab labels,
 * plus three mutable static flags.
 */
package com.app.hs.constants;

public class WholeConstants {
	
	/** 用户信息保存工具类存储文件名 **/
	public static final String STORAGE_NAME = "userInfo";
	
	/**
	 * Not final: any code may switch these, and both start true.
	 */
	public static boolean isShowAdver = true;
	public static boolean isShowSurveyAdver = true;
	
	/** NC版本号 **/
	public static final String NC_VERSION = "5.0";
	
	/** NC获取临时收入方法名 **/
	public static final String TEMP_INCOME = "getReceiptDetail";
	
	/** NC获取定期定额收入方法名 **/
	public static final String FIXED_INCOME = "getFixAccountInfo";
	
	/** NC查询当天临时收入方法名 **/
	public static final String NC_METHOD_INCOME = "getCurReceiptInfos";
	
	/*** NC获取转账账户查询方法名 **/
	public static final String TRANSFER_ACCOUNT = "getAccountAppDetail"; 
	public static final String STATUS_MSG_UNREAD = "已接收";// 我的消息页签状态
	public static final String STATUS_MSG_READ = "已查看";// 我的消息页签状态
	public static final String STATUS_MSG_ALL = "all";// 我的消息页签状态
	
	/**
	 * Not final despite its name; it is false until some code sets it.
	 */
	public static boolean HAS_OPEN_TRANSREGION;//是否开通跨区域销售
	
}
