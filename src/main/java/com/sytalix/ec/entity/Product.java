/*
 * Holds one product list entry as six text fields, price and state included, exposed through
 * getters only.
 */
package com.sytalix.ec.entity;

/**
 * 商品（列表项）
 */
public class Product {

	private String pid;
	private String name;
	private String pic_url;
	/**
	 * Price is text, so any arithmetic on it needs parsing first.
	 */
	private String price;
	private String unit;
	private String state;

	public String getPid() {
		return pid;
	}

	public String getName() {
		return name;
	}

	public String getPic_url() {
		return pic_url;
	}

	public String getPrice() {
		return price;
	}

	public String getUnit() {
		return unit;
	}

	public String getState() {
		return state;
	}
}
