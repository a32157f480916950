/*
 * Pairs skuname with its list of SKU entries from JSON, and keeps selSKU beside them so the chosen
 * entry can be tracked.
 */
package com.sytalix.ec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SKUInfo {
	
	@Expose
	@SerializedName("skuname")
	private String skuname;
	@Expose
	@SerializedName("skuvalue")
	private ArrayList<SKU> skuvalue;
	public String getSkuname() {
		return skuname;
	}
	public ArrayList<SKU> getSkuvalue() {
		return skuvalue;
	}
	private int selSKU=0;
	public int getSelSKU() {
		return selSKU;
	}
	public void setSelSKU(int selSKU) {
		this.selSKU = selSKU;
	}
	
	
	
}
