/*
 * Represents one product in a shopping cart as Gson reads it: pname, pid, pcount, prototalprice,
 * showimg, the market prices, iscanbuy and a price_list of Price entries, plus a selected flag.
 * Only pcount, selected and itemMarketpriceA have setters, so these are the only values that can
 * change after parsing. Everything else stays as received.
 */
package com.sytalix.ec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ShopCarProduct {
	
	@Expose
	@SerializedName("price_list")
	private ArrayList<Price> price_list;
	@Expose
	@SerializedName("iscanbuy")
	private String iscanbuy;
	/**
	 * An int rather than a boolean; it starts at 0 and keeps that value if the JSON has no
	 * selected key.
	 */
	@Expose
	@SerializedName("selected")
	private int selected=0;//是否默认选择的变量
	public String getPname() {
		return pname;
	}

	public String getPid() {
		return pid;
	}

	public String getPcount() {
		return pcount;
	}

	public String getPrototalprice() {
		return prototalprice;
	}

	public String getShowimg() {
		return showimg;
	}

	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public void setPcount(String pcount) {
		this.pcount = pcount;
	}

	@Expose
	@SerializedName("pname")
	private String pname;
	@Expose
	@SerializedName("pid")
	private String pid;
	/**
	 * Kept as a string, so changing the quantity means formatting the number back to text before
	 * calling setPcount.
	 */
	@Expose
	@SerializedName("pcount")
	private String pcount;
	@Expose
	@SerializedName("prototalprice")
	private String prototalprice;
	@Expose
	@SerializedName("showimg")
	private String showimg;
	@Expose
	@SerializedName("itemunitdesc")
	private String itemunitdesc;
	@Expose
	@SerializedName("itemMarketprice")
	private String itemMarketprice;
	@Expose
	@SerializedName("itemMarketpriceA")
	private String itemMarketpriceA;
	
	public String getItemunitdesc() {
		return itemunitdesc;
	}

	public String getItemMarketprice() {
		return itemMarketprice;
	}

	public String getItemMarketpriceA() {
		return itemMarketpriceA;
	}

	public void setItemMarketpriceA(String itemMarketpriceA) {
		this.itemMarketpriceA = itemMarketpriceA;
	}

	public String getIscanbuy() {
		return iscanbuy;
	}

	public ArrayList<Price> getPrice_list() {
		return price_list;
	}
	
	
}
