/*
 * Holds the fixed web addresses of the terms agreement and privacy policy pages.
 */
package com.sytalix.ec;

/**
 * 常量配置
 */
public class Const {

	/**
	 * 条款协议
	 */
	public static final String TKXY_URL =  "http://shop.example/static/h5/agreement.html";

	public static final String PRIVACY_POLICY =   "http://portal.example/app/privacyPolicy.html";

}
