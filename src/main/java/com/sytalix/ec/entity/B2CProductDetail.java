/*
 * Gson target for a product detail response: name and prices, region and seller ids, page links,
 * review summary, shipping settings, purchase quantity bounds, and nested lists of prices,
 * transport and handling costs, attributes, SKUs, factories, stores and pictures. It has only
 * getters, so every value is set by deserialization. Scalar values other than the six buynum
 * bounds are strings kept as received. Lists left out of the JSON stay null, so a caller iterating
 * one should handle null.
 */
package com.sytalix.ec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class B2CProductDetail {

	@Expose
	@SerializedName("pname")
	private String pname;

	@Expose
	@SerializedName("price")
	private String price;

	/**
	 * Filled from its own key, separately from the single price string; nothing here keeps the two
	 * consistent.
	 */
	@Expose
	@SerializedName("price_list")
	private ArrayList<Price> price_list;

	@Expose
	@SerializedName("unitdesc")
	private String unitdesc;

	@Expose
	@SerializedName("regionid")
	private String regionid;

	@Expose
	@SerializedName("regioninfo")
	private String regioninfo;

	@Expose
	@SerializedName("salerid")
	private String salerid;

	@Expose
	@SerializedName("factorystore_url")
	private String factorystore_url;

	@Expose
	@SerializedName("productdetail_url")
	private String productdetail_url;

	@Expose
	@SerializedName("aftersale_url")
	private String aftersale_url;

	@Expose
	@SerializedName("favorite")
	private String favorite;

	@Expose
	@SerializedName("goodrate")
	private String goodrate;

	/**
	 * Gson builds this class through its implicit no-argument constructor, so this initializer
	 * runs and the empty string remains when the JSON omits evaluatecount.
	 */
	@Expose
	@SerializedName("evaluatecount")
	private String evaluatecount = "";

	@Expose
	@SerializedName("evaluatescore")
	private String evaluatescore;

	@Expose
	@SerializedName("evaluatecomment")
	private String evaluatecomment;

	@Expose
	@SerializedName("evaluatetime")
	private String evaluatetime;

	@Expose
	@SerializedName("usernick")
	private String usernick;

	/**
	 * Defaults to the string "0" when the key is absent, so the getter never returns null for a
	 * missing flag.
	 */
	@Expose
	@SerializedName("isanonymous")
	private String isanonymous = "0";

	/**
	 * Defaults to "0.0" when startShipPrice is missing; a value present in the JSON replaces it
	 * as-is, without parsing.
	 */
	@Expose
	@SerializedName("startShipPrice")
	private String startShipPrice = "0.0";

	@Expose
	@SerializedName("ship_ways")
	private String ship_ways;
	
	/**
	 * The six quantity bounds are primitive doubles, so Gson reads them as numbers. A missing key
	 * leaves 0.0, which cannot be told apart from a real zero, and a non-numeric value makes
	 * deserialization fail.
	 */
	@Expose
	@SerializedName("buynumMinFactory")
	private double buynumMinFactory;
	
	/**
	 * Nothing in this class enforces min <= max for any of the three pairs; both are stored as
	 * received, e.g. 5.0 and 2.0.
	 */
	@Expose
	@SerializedName("buynumMaxFactory")
	private double buynumMaxFactory;
	
	@Expose
	@SerializedName("buynumMinStore")
	private double buynumMinStore;
	
	@Expose
	@SerializedName("buynumMaxStore")
	private double buynumMaxStore;
	
	@Expose
	@SerializedName("buynumMinStoreSend")
	private double buynumMinStoreSend;
	
	@Expose
	@SerializedName("buynumMaxStoreSend")
	private double buynumMaxStoreSend;
	
	/**
	 * The transport and handling cost lists are each null rather than empty when their key is
	 * missing.
	 */
	@Expose
	@SerializedName("transprice_list")
	private ArrayList<TransportCosts> transprice_list;
	
	@Expose
	@SerializedName("handprice_list")
	private ArrayList<StevedoringCosts> handprice_list;
	
	/**
	 * Elements are the Parcelable AttrB2C, so this ArrayList can be put into a Bundle with
	 * putParcelableArrayList as it is.
	 */
	@Expose
	@SerializedName("attr_list")
	private ArrayList<AttrB2C> attr_list;
	
	@Expose
	@SerializedName("skuinfo_list")
	private ArrayList<SKUInfo> skuinfo_list;
	
	@Expose
	@SerializedName("factoryinfo_list")
	private ArrayList<FactoryInfo> factoryinfo_list;
	
	@Expose
	@SerializedName("storeinfo_list")
	private ArrayList<StoreInfo> storeinfo_list;

	@Expose
	@SerializedName("pic_list")
	private ArrayList<B2CPic> pic_list;

	/**
	 * @return the pname
	 */
	public String getPname() {
		return pname;
	}

	/**
	 * @return the price
	 */
	public String getPrice() {
		return price;
	}

	/**
	 * @return the price_list
	 */
	public ArrayList<Price> getPrice_list() {
		return price_list;
	}

	/**
	 * @return the unitdesc
	 */
	public String getUnitdesc() {
		return unitdesc;
	}

	/**
	 * @return the regionid
	 */
	public String getRegionid() {
		return regionid;
	}

	/**
	 * @return the regioninfo
	 */
	public String getRegioninfo() {
		return regioninfo;
	}

	/**
	 * @return the salerid
	 */
	public String getSalerid() {
		return salerid;
	}

	/**
	 * @return the productdetail_url
	 */
	public String getProductdetail_url() {
		return productdetail_url;
	}

	/**
	 * @return the factorystore_url
	 */
	public String getFactorystore_url() {
		return factorystore_url;
	}

	/**
	 * @return the aftersale_url
	 */
	public String getAftersale_url() {
		return aftersale_url;
	}

	/**
	 * Returns favorite exactly as received; it is not parsed into a boolean.
	 */
	public String getFavorite() {
		return favorite;
	}

	/**
	 * @return the goodrate
	 */
	public String getGoodrate() {
		return goodrate;
	}

	/**
	 * @return the evaluatecount
	 */
	public String getEvaluatecount() {
		return evaluatecount;
	}

	/**
	 * @return the evaluatescore
	 */
	public String getEvaluatescore() {
		return evaluatescore;
	}

	/**
	 * @return the evaluatecomment
	 */
	public String getEvaluatecomment() {
		return evaluatecomment;
	}

	/**
	 * @return the evaluatetime
	 */
	public String getEvaluatetime() {
		return evaluatetime;
	}

	/**
	 * @return the usernick
	 */
	public String getUsernick() {
		return usernick;
	}

	/**
	 * @return the isanonymous
	 */
	public String getIsanonymous() {
		return isanonymous;
	}

	/**
	 * @return the startShipPrice
	 */
	public String getStartShipPrice() {
		return startShipPrice;
	}

	/**
	 * @return the ship_ways
	 */
	public String getShip_ways() {
		return ship_ways;
	}

	

	/**
	 * @return the buynumMinFactory
	 */
	public double getBuynumMinFactory() {
		return buynumMinFactory;
	}

	/**
	 * @return the buynumMaxFactory
	 */
	public double getBuynumMaxFactory() {
		return buynumMaxFactory;
	}

	/**
	 * @return the buynumMinStore
	 */
	public double getBuynumMinStore() {
		return buynumMinStore;
	}

	/**
	 * @return the buynumMaxStore
	 */
	public double getBuynumMaxStore() {
		return buynumMaxStore;
	}

	/**
	 * @return the buynumMinStoreSend
	 */
	public double getBuynumMinStoreSend() {
		return buynumMinStoreSend;
	}

	/**
	 * @return the buynumMaxStoreSend
	 */
	public double getBuynumMaxStoreSend() {
		return buynumMaxStoreSend;
	}

	/**
	 * @return the transprice_list
	 */
	public ArrayList<TransportCosts> getTransprice_list() {
		return transprice_list;
	}

	/**
	 * @return the handprice_list
	 */
	public ArrayList<StevedoringCosts> getHandprice_list() {
		return handprice_list;
	}

	/**
	 * @return the attr_list
	 */
	public ArrayList<AttrB2C> getAttr_list() {
		return attr_list;
	}

	/**
	 * @return the skuinfo_list
	 */
	public ArrayList<SKUInfo> getSkuinfo_list() {
		return skuinfo_list;
	}

	/**
	 * @return the factoryinfo_list
	 */
	public ArrayList<FactoryInfo> getFactoryinfo_list() {
		return factoryinfo_list;
	}

	/**
	 * @return the storeinfo_list
	 */
	public ArrayList<StoreInfo> getStoreinfo_list() {
		return storeinfo_list;
	}

	/**
	 * @return the pic_list
	 */
	public ArrayList<B2CPic> getPic_list() {
		return pic_list;
	}


}
