/*
 * Plain mutable holder of four strings and an int, each with a getter and a setter that store and
 * return the value unchanged.
 */
package com.sytalix.finance.base;

/**
 * 首页入口项
 */
public class MainBean {
	private String name;
	private String sm;
	private String ll;
	private String day;
	/**
	 * This is a primitive int, so it reads 0 until setIm is called, while the String fields read
	 * null.
	 */
	private int im;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSm() {
		return sm;
	}

	public void setSm(String sm) {
		this.sm = sm;
	}

	public String getLl() {
		return ll;
	}

	public void setLl(String ll) {
		this.ll = ll;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public int getIm() {
		return im;
	}

	public void setIm(int im) {
		this.im = im;
	}
}
