/*
 * Holds one product line of a B2B order parsed by Gson, with numeric prices and quantity so the
 * client can compute the line total. getTotal and getTotalStr derive the same sum from buynum,
 * price, shipPrice and handPrice. setBuynum lets the quantity change before that sum is read.
 */
package com.sytalix.ec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sytalix.ec.tool.CommonUtils;

/**
 * B2B商品
 *
 */
public class OrderInfoProductB2B {

	@Expose
	@SerializedName("pid")
	private String pid;
	@Expose
	@SerializedName("name")
	private String name;
	@Expose
	@SerializedName("unit")
	private String unit;
	@Expose
	@SerializedName("pic_url")
	private String pic_url;
	@Expose
	@SerializedName("price")
	private double price = 0;
	@Expose
	@SerializedName("shipPrice")
	private double shipPrice = 0;
	@Expose
	@SerializedName("handPrice")
	private double handPrice = 0;
	@Expose
	@SerializedName("buynum")
	private double buynum = 0;
	@Expose
	@SerializedName("money")
	private double money;

	@Expose
	@SerializedName("cement")
	private String cement = "";
	
	
	public String getPid() {
		return pid;
	}

	public String getName() {
		return name;
	}

	public String getUnit() {
		return unit;
	}

	public String getPic_url() {
		return pic_url;
	}

	public double getPrice() {
		return price;
	}

	public double getShipPrice() {
		return shipPrice;
	}

	public double getHandPrice() {
		return handPrice;
	}

	public void setBuynum(double buynum) {
		this.buynum = buynum;
	}

	public double getBuynum() {
		return buynum;
	}
	
	public double getMoney() {
		return money;
	}

	/**
	 * Shipping and handling are added once, not per unit. For example, buynum 2, price 300,
	 * shipPrice 20 and handPrice 10 give 2*300+20+10 = 640. The money field sent by the server is
	 * not used here.
	 */
	public double getTotal(){
		return buynum * price + shipPrice + handPrice;
	}
	public String getTotalStr(){
		return CommonUtils.numberN(buynum * price + shipPrice + handPrice, 2);
	}

	public String getCement() {
		return cement;
	}

	public void setCement(String cement) {
		this.cement = cement;
	}
	
}
