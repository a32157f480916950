/*
 * Holds one B2C order summary that Gson parses from JSON, exposed through read-only getters.
 * Prices, states and the creation time stay strings as received, and the products arrive as a list
 * of ProductB2C.
 */
package com.sytalix.ec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 订单（B2C）
 *
 */
public class OrderB2C {

	@Expose
	@SerializedName("osn")
	private String osn;
	@Expose
	@SerializedName("orderTotalPrice")
	private String orderTotalPrice;
	@Expose
	@SerializedName("carnumber")
	private String carnumber;
	@Expose
	@SerializedName("order_createtime")
	private String order_createtime;
	@Expose
	@SerializedName("orderstate")
	private String orderstate;
	@Expose
	@SerializedName("paystate")
	private String paystate;
	/**
	 * No default list is assigned, so this is null when the JSON has no product_list key.
	 */
	@Expose
	@SerializedName("product_list")
	private ArrayList<ProductB2C> product_list;
	
	
	public String getOsn() {
		return osn;
	}
	public String getOrderstate() {
		return orderstate;
	}
	public String getPaystate() {
		return paystate;
	}
	public String getCarnumber() {
		return carnumber;
	}
	public String getOrderTotalPrice() {
		return orderTotalPrice;
	}
	public String getOrder_createtime() {
		return order_createtime;
	}
	public ArrayList<ProductB2C> getProduct_list() {
		return product_list;
	}
}
