/*
 * Keeps the logged-in user's data in public static fields, shared by every caller in the process
 * without synchronization; values last only as long as the process.
 */
package com.sytalix.ec.bean;

/**
 * 当前登录用户的信息
 */
public class UserBean {
	public static boolean deBug = false;
	/**
	 * Strings start as "" rather than null, so string calls on them do not throw until someone
	 * assigns null.
	 */
	public static String token = "";
	public static String role = "";
	public static String user_id = "";
	public static String cust_code = "";
	public static String custname = "";
	public static String is_moneypay = "";
	public static String is_agent_user = "";
	public static String dis_flag = "";
	public static String reg_name = "";
	public static String regionid = "";
	public static String regioninfo = "";
	public static String pin = "";
}
