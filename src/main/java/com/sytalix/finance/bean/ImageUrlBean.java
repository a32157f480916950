/*
 * Process-wide static storage for lists of image addresses and single image addresses.
 */
package com.sytalix.finance.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 初始化(/app/init)返回的图片地址：轮播图列表，其余各取第一张
 */
public class ImageUrlBean {
	/**
	 * The lists are created when the class loads and are not final, so code may either add to them
	 * or replace them, and either change is seen by every reader.
	 */
	public static List<String> banner = new ArrayList<String>();
	public static List<String> kt_banner = new ArrayList<String>();
	public static List<String> url_30 = new ArrayList<String>();
	/**
	 * These strings stay null until they are assigned.
	 */
	public static String url_5, url_6, url_7, url_8, url_9, url_10, url_11;
	public static String url_19, url_20, url_21, url_22, url_23;
}
