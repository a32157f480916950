/*
 * Receives the B2B order-confirmation payload from JSON through Gson. It declares no accessors, so
 * its fields can be reached only by reflection.
 */
package com.sytalix.ec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 确认下单(B2B)
 *
 */
public class OrderConfirm {

	/**
	 * Starts as an empty list, so an absent key leaves it empty; an explicit JSON null replaces it
	 * with null.
	 */
	@Expose
	@SerializedName("product_list")
	private ArrayList<ProductB2C> product_list = new ArrayList<ProductB2C>();
	
	@Expose
	@SerializedName("factoryinfo_list")
	private ArrayList<FactoryInfo> factoryinfo_list;
	
	@Expose
	@SerializedName("storeinfo_list")
	private ArrayList<StoreInfo> storeinfo_list;
	
	
	@Expose
	@SerializedName("buycount")
	private String buycount;
	@Expose
	@SerializedName("orderTotalPrice")
	private String orderTotalPrice;
	@Expose
	@SerializedName("handcost")
	private String handcost;
	@Expose
	@SerializedName("shipcost")
	private String shipcost;
	@Expose
	@SerializedName("salerid")
	private String salerid;
	@Expose
	@SerializedName("productTotalPrice")
	private String productTotalPrice;
}
