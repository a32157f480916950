/*
 * Holds B2C order-confirmation data parsed from JSON by Gson: the product list, cost totals, the
 * buyer's delivery contact, seller details and shipping options. Apart from the product list,
 * every value stays a string. Only getters exist, so an instance is read-only after parsing.
 */
package com.sytalix.ec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 确认下单(B2C)
 *
 */
public class OrderConfirmB2C {

	/**
	 * Initialized empty so the getter returns a list even when the JSON has no product_list key;
	 * an explicit null still overwrites it.
	 */
	@Expose
	@SerializedName("product_list")
	private ArrayList<ProductB2C> product_list = new ArrayList<ProductB2C>();
	/**
	 * The cost strings are stored exactly as sent. Nothing here checks that orderTotalPrice equals
	 * productTotalPrice plus handcost and shipcost.
	 */
	@Expose
	@SerializedName("handcost")
	private String handcost;
	@Expose
	@SerializedName("shipcost")
	private String shipcost;
	
	@Expose
	@SerializedName("buycount")
	private String buycount;
	@Expose
	@SerializedName("orderTotalPrice")
	private String orderTotalPrice;
	@Expose
	@SerializedName("productTotalPrice")
	private String productTotalPrice;

	/**
	 * Buyer contact and address. regionId and regionInfo arrive as separate keys and are returned
	 * unchanged.
	 */
	@Expose
	@SerializedName("mobile")
	private String mobile;
	@Expose
	@SerializedName("consignee")
	private String consignee;
	@Expose
	@SerializedName("regionId")
	private String regionId;
	@Expose
	@SerializedName("regionInfo")
	private String regionInfo;
	@Expose
	@SerializedName("detailAddress")
	private String detailAddress;


	/**
	 * Seller details. They have no initial values, so any absent key leaves its field null.
	 */
	@Expose
	@SerializedName("salerid")
	private String salerid;
	@Expose
	@SerializedName("saId")
	private String saId;
	@Expose
	@SerializedName("salername")
	private String salername;
	@Expose
	@SerializedName("saleraddress")
	private String saleraddress;
	
	@Expose
	@SerializedName("salercontacts")
	private String salercontacts;
	@Expose
	@SerializedName("salercontacts_begin")
	private String salercontacts_begin;
	@Expose
	@SerializedName("salerworktime_end")
	private String salerworktime_end;
	
	
	@Expose
	@SerializedName("ship_ways")
	private String ship_ways;
	
	public String getOrderTotalPrice(){
		return orderTotalPrice;
	}
	public String getHandcost() {
		return handcost;
	}
	public String getShipcost() {
		return shipcost;
	}
	public String getBuycount() {
		return buycount;
	}
	public String getProductTotalPrice() {
		return productTotalPrice;
	}
	public String getSalerid() {
		return salerid;
	}
	public String getConsignee() {
		return consignee;
	}
	public String getRegionInfo() {
		return regionInfo;
	}
	public String getRegionId() {
		return regionId;
	}
	public String getDetailAddress() {
		return detailAddress;
	}
	public String getMobile() {
		return mobile;
	}
	public String getSaId() {
		return saId;
	}
	public ArrayList<ProductB2C> getProduct_list() {
		return product_list;
	}
	public String getSalername() {
		return salername;
	}
	public String getSaleraddress() {
		return saleraddress;
	}
	public String getSalercontacts_begin() {
		return salercontacts_begin;
	}
	public String getSalerworktime_end() {
		return salerworktime_end;
	}
	public String getSalercontacts() {
		return salercontacts;
	}
	public String getShip_ways() {
		return ship_ways;
	}
	
}
