/*
 * Read-only holder of one advertisement's picture URL, open type, title and URL; the class exposes
 * getters only, so nothing here sets them.
 */
package com.sytalix.ec.entity;

/**
 * 首页广告：open_type 1-3 打开网页，4 交给主页处理，5 url为商品id
 */
public class Advertisement {

	private String picurl;
	private int open_type;
	private String title;
	private String url;

	public String getPicurl() {
		return picurl;
	}

	public int getOpen_type() {
		return open_type;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
